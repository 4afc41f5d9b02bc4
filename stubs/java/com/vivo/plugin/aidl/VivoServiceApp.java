package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vivo game service app that the union SDK binds by AIDL. It answers the SDK's
 * commands as that app does for a user who is not logged in and has not paid: logins wait on the
 * login page, pays come back unpaid (-1), the exit dialog is confirmed. Only a test's own call
 * logs a user in (loginUser) or marks an order paid (markPaid).
 */
public class VivoServiceApp extends ExecuteServiceAIDL.Stub {
    // commands from the game (keys of the command protocol)
    static final int CLIENT_REQUEST_LOGOUT = 10004;
    static final int MISS_ORDER_HANDLER = 10008;
    static final int REGISTER_SECRETARY = 10009;
    static final int GET_REAL_NAME_INFO = 10014;
    static final int QUERY_ORDER = 10016;
    static final int SEND_COMPLETE_ORDER = 10017;
    static final int JUMP = 10018;
    static final int UNION_COMMAND = 10019;
    static final int VIBRATE_STATUS = 10020;
    static final int VERIFY = 10021;
    static final int PAY_REQUEST = 10022;
    // answers to the game
    static final int LOGIN_RESULT = 20001;
    static final int LOGOUT = 20002;
    static final int PAY_RESULT = 20003;
    static final int PAY_STATE = 20004;
    static final int SIGN_PAY_RESULT = 20005;
    static final int EXIT_RESULT = 20006;
    static final int REAL_NAME_RESULT = 20007;
    static final int COMMAND_RESULT = 20008;
    static final int MISS_ORDER_RESULT = 20009;
    static final int STATUS_NOTIFY = 20010;
    static final int VERIFY_RESULT = 50202;
    static final int PAY_INFO = 50203;

    private final Map<String, IClient> clients = new HashMap<>();
    private final Map<String, IAccountCallBack> accountCallBacks = new HashMap<>();
    private final Map<String, IPayAndRechargeCallBack> payCallBacks = new HashMap<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final Map<String, String> unconfirmedOrders = new LinkedHashMap<>();
    private final List<Integer> received = new ArrayList<>();
    private final List<String> receivedArgs = new ArrayList<>();
    private String openId;
    private String authToken;
    private String userName;
    private int age = -1;

    /** A test's call: the user logs in on the service app; every registered game is told. */
    public void loginUser(String openId, String authToken, String userName) throws RemoteException {
        this.openId = openId;
        this.authToken = authToken;
        this.userName = userName;
        for (String pkg : new ArrayList<>(pkgs())) {
            sendLogin(pkg);
        }
    }

    /** A test's call: as above, for a user whose real-name record gives this age. */
    public void loginUser(String openId, String authToken, String userName, int age) throws RemoteException {
        this.age = age;
        loginUser(openId, authToken, userName);
    }

    /** A test's call: the order (cp order number, transNo or agreement number) gets paid. */
    public void markPaid(String orderKey) {
        paidOrders.add(orderKey);
    }

    /** Command keys received so far, in order. */
    public List<Integer> getReceived() {
        return received;
    }

    /** JSON args of the last command with this key, or null. */
    public String lastArgs(int key) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i) == key) {
                return receivedArgs.get(i);
            }
        }
        return null;
    }

    private Set<String> pkgs() {
        Set<String> all = new HashSet<>(clients.keySet());
        all.addAll(accountCallBacks.keySet());
        return all;
    }

    private void sendLogin(String pkg) throws RemoteException {
        IClient client = clients.get(pkg);
        if (client != null) {
            reply(pkg, LOGIN_RESULT, "result", "0", "openId", openId, "authToken", authToken, "userName", userName, "userId", openId);
        } else if (accountCallBacks.get(pkg) != null) {
            accountCallBacks.get(pkg).onAccountLogin(openId, authToken, userName);
        }
    }

    private void reply(String pkg, int key, String... kv) throws RemoteException {
        IClient client = clients.get(pkg);
        if (client == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                json.put(kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new RemoteException(e.toString());
        }
        client.doCommand(key, json.toString());
    }

    @Override
    public boolean checkApkAbility(String ability, String arg1, String arg2) {
        return true;
    }

    @Override
    public void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation, ISinglePayCallBack singlePay) {
        accountCallBacks.put(pkg, account);
        payCallBacks.put(pkg, pay);
    }

    @Override
    public void registerClient(IClient client, String pkg, String channel, int registerType, int sdkVersion) {
        clients.put(pkg, client);
    }

    @Override
    public void registerProcessDeath(IBinder token, String pkg) {
    }

    @Override
    public void doCommand(int key, String jsonArgs, String pkg, int sdkVersion) throws RemoteException {
        received.add(key);
        receivedArgs.add(jsonArgs);
        JSONObject args;
        try {
            args = new JSONObject(jsonArgs == null ? "{}" : jsonArgs);
        } catch (JSONException e) {
            throw new RemoteException("bad args: " + jsonArgs);
        }
        switch (key) {
            case JUMP:
                jump(pkg, args.optInt("jumpType", -1), args);
                break;
            case CLIENT_REQUEST_LOGOUT:
                if (openId != null) {
                    openId = null;
                    reply(pkg, LOGOUT, "code", "0");
                }
                break;
            case GET_REAL_NAME_INFO:
                // no real-name record unless a logged-in user's login gave an age
                boolean known = openId != null && age >= 0;
                reply(pkg, REAL_NAME_RESULT, "kind", "info", "adult", String.valueOf(known && age >= 18), "age", String.valueOf(known ? age : -1));
                break;
            case UNION_COMMAND:
                reply(pkg, COMMAND_RESULT, "name", args.optString("name"), "code", "-1", "result", "");
                break;
            case MISS_ORDER_HANDLER:
            case QUERY_ORDER:
                JSONArray orders = new JSONArray();
                for (Map.Entry<String, String> order : unconfirmedOrders.entrySet()) {
                    orders.put(new JSONObject(Map.of("cpOrderNumber", order.getKey(), "transNo", order.getValue())));
                }
                reply(pkg, MISS_ORDER_RESULT, "orders", orders.toString());
                break;
            case SEND_COMPLETE_ORDER:
                for (String order : args.optString("orders").split(",")) {
                    unconfirmedOrders.remove(order);
                }
                break;
            case REGISTER_SECRETARY:
                reply(pkg, STATUS_NOTIFY, "what", "secretaryEnable", "enable", String.valueOf(openId != null), "value", openId != null ? "0" : "3");
                break;
            case VERIFY:
                // the game is verified only for a logged-in user who bought it (a test's markPaid of the package)
                reply(pkg, VERIFY_RESULT, "status", openId != null && paidOrders.contains(pkg) ? "0" : "-1");
                break;
            case PAY_REQUEST:
                // no purchase order is set up for the game here
                reply(pkg, PAY_INFO);
                break;
            case VIBRATE_STATUS:
                reply(pkg, STATUS_NOTIFY, "what", "vibrate", "value", "0");
                break;
            default:
                break;
        }
    }

    private void jump(String pkg, int jumpType, JSONObject args) throws RemoteException {
        String cpOrder = args.optString("cpOrderNumber");
        String transNo = args.optString("transNo");
        switch (jumpType) {
            case 1:
            case 2:
                // login page / user center: a logged-in user is passed back, else the page waits
                if (openId != null) {
                    sendLogin(pkg);
                }
                break;
            case 25:
                reply(pkg, PAY_STATE, "stepTwo", "false", "error", "false", "response", "0");
                break;
            case 3:
            case 13:
            case 27:
            case 39:
            case 40:
            case 45:
                boolean byCp = !cpOrder.isEmpty();
                boolean paid = paidOrders.contains(byCp ? cpOrder : transNo);
                if (paid && byCp) {
                    unconfirmedOrders.put(cpOrder, transNo);
                }
                if (clients.get(pkg) == null && payCallBacks.get(pkg) != null) {
                    payCallBacks.get(pkg).onPayResult(transNo, args.optString("orderAmount", args.optString("amount")), paid ? 0 : -1);
                } else {
                    reply(pkg, PAY_RESULT, "transNo", transNo, "cpOrderNumber", cpOrder, "price", args.optString("orderAmount", args.optString("amount")),
                            "code", paid ? "0" : "-1", "byCpOrder", String.valueOf(byCp));
                }
                break;
            case 49:
                String agreement = args.optString("cpAgreementNo");
                reply(pkg, SIGN_PAY_RESULT, "code", paidOrders.contains(agreement) ? "0" : "-1", "msg", "", "key", agreement);
                break;
            case 31:
                reply(pkg, EXIT_RESULT, "confirm", "true");
                break;
            case 53:
                reply(pkg, REAL_NAME_RESULT, "kind", "verify", "state", "0", "verified", "false");
                break;
            default:
                break;
        }
    }
}
