/*
 * Handles miss-orders, which are orders the host app still has to be told about, in two ways:
 * through commands sent with CommandClient, and through HTTP requests. requestMissOrders builds a
 * form of device and account fields and posts it. QueryOrderDataParser then passes the returned
 * array to handleQueryResult, which turns each entry into an OrderResultInfo for the
 * MissOrderEventHandler. sendCompleteOrders and reportCompleteOrders both use joinItems to turn
 * finished order ids into one delimited string, capped at 100 items. The first sends it as a
 * command and the second posts it with CompleteOrderCallback.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.cookie.AccountCookies;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

/**
 * 补单管理类
 */
public class MissOrderManager {
    /**
     * Used for the package name, device identifiers and reporting, so it must be non-null before
     * any public method runs.
     */
    private Context context;
    /**
     * May be null. handleQueryResult then drops the query results without parsing or reporting
     * them.
     */
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 拼接字符串
     *
     * @param orders 需要拼接的数据list
     * @return 拼接后的字符串
     */
    private String joinItems(List<String> orders) {
        // Stays null when the list is null or empty. Callers treat null and "" the same through
        // TextUtils.isEmpty.
        String result = null;
        if (orders != null && !orders.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            // 上传不超过100条，取前100条的数据
            int size = Math.min(orders.size(), 100);
            for (int i = 0; i < size; i++) {
                // Null or empty entries are skipped but still count toward the 100-item cap. If
                // every entry is empty, the result is "" rather than null.
                if (!TextUtils.isEmpty(orders.get(i))) {
                    // The separator goes in only once something has been appended, so skipped
                    // entries leave no leading or doubled separators. For example, ["a", "", "b"]
                    // gives a, separator, b.
                    if (buffer.length() > 0) {
                        buffer.append(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 88));
                    }
                    buffer.append(orders.get(i));
                }
            }
            result = buffer.toString();
        }

        return result;
    }

    /**
     * 通知插件查询补单
     */
    public void queryOrders() {
        // Sent through the CommandClient singleton and addressed with the host app's package name.
        // This method does not wait for a reply.
        QueryOrderCommand cmd = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    /**
     * 处理补单查询结果并回调给handler
     *
     * @param productInfoArray 补单信息，json格式字符串
     */
    public void handleQueryResult(String productInfoArray) {
        if (TextUtils.isEmpty(productInfoArray)) {
            return;
        }

        // Without a handler nothing is parsed, reported or delivered.
        if (handler != null) {
            try {
                List<OrderResultInfo> orderInfo = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(productInfoArray);
                StringBuilder order = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A missing field makes getString throw JSONException. The catch below then
                    // ends the whole batch, so neither the report nor the handler runs even for
                    // entries parsed earlier.
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    orderInfo.add(new OrderResultInfo.Builder()
                            .cpOrderNumber(json.getString(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 33)))
                            .transNo(json.getString(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 62))).build());
                    order.append(json.getString(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 124)));
                    // The separator goes between entries only. For three entries it is appended at
                    // i = 0 and i = 1, giving two separators.
                    if (i < jsonArray.length() - 1) {
                        order.append(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 232));
                    }
                }

                // An empty JSON array ends here, so an empty list is neither reported nor passed
                // to the handler.
                if (orderInfo.isEmpty()) {
                    return;
                }

                String[] params = {order.toString()};
                // The report is sent before the handler runs. It is sent only once every entry has
                // parsed.
                ReportHelper.reportArgs(context, u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 7), params);

                handler.process(orderInfo);
            } catch (JSONException e) {
                Logger.error(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 245), e.getMessage());
            }
        }
    }

    /**
     * 向服务器查询补单
     *
     * @param openId 未使用
     * @param ssoId sso id
     */
    public void requestMissOrders(String openId, String ssoId) {
        // openId is not read. The form holds the identifiers from ReportManager plus the SDK
        // version, a fixed value, the package name, IMEI, model, the account display name when
        // there is one, and ssoId.
        Map<String, String> map = new HashMap<>();
        ReportManager.putIdentifiers(map, context);

        String sdkVersion = CommonUtils.getSdkVersion(context);
        map.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 104), sdkVersion);
        map.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 84), u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 21));
        String packageName = context.getPackageName();
        map.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 82), packageName);
        String imei = DeviceUtils.getImei(context);
        map.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 235), imei);
        String model = DeviceUtils.getModel();
        map.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 249), model);

        // Account info comes from AccountManager here. If it is null, the display-name key is left
        // out of the form.
        PluginEntry ssoInfo = AccountManager.getInstance().getAccountInfo();
        if (null != ssoInfo) {
            String userName = ssoInfo.getDisplayName();
            map.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 220), userName);
        }

        map.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 104), ssoId);

        // The orders come back through QueryOrderDataParser, which calls handleQueryResult.
        // QueryOrderCallback only logs the outcome.
        HttpRequest.request(ResUtil.QUERY_ORDER_URL, map, new QueryOrderCallback(this), new QueryOrderDataParser(this));
    }

    /**
     * 发送已完成的补单
     *
     * @param orders 已完成的补单
     */
    public void sendCompleteOrders(List<String> orders) {
        String params = joinItems(orders);
        // If joinItems gives null or "", because the list is null, empty or holds only empty ids,
        // no command is sent.
        if (!TextUtils.isEmpty(params)) {
            SendCompleteOrderCommand cmd = new SendCompleteOrderCommand();
            cmd.setParams(params);

            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
    }

    /**
     * 上报已完成的补单
     * @param orders 补单信息
     * @param ssoId sso id
     */
    public void reportCompleteOrders(List<String> orders, String ssoId) {
        // The joined string holds at most the first 100 ids. Any beyond that are not uploaded by
        // this call.
        String params = joinItems(orders);
        if (TextUtils.isEmpty(params)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        ReportManager.putIdentifiers(map, context);

        String sdkVersion = CommonUtils.getSdkVersion(context);
        map.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 57), sdkVersion);
        map.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 30), u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 238));
        String packageName = context.getPackageName();
        map.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 80), packageName);
        String imei = DeviceUtils.getImei(context);
        map.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 171), imei);
        String model = DeviceUtils.getModel();
        map.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 13), model);
        // The joined order ids travel as one form value rather than one value per order.
        map.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 0), params);

        // Unlike requestMissOrders, the account here is parsed from the AccountCookies entry
        // stored under ACCOUNT_INFO_KEY.
        PluginEntry ssoInfo = AccountCookies.parseAccountInfo(ResUtil.ACCOUNT_INFO_KEY);
        if (null != ssoInfo) {
            String userName = ssoInfo.getDisplayName();
            map.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 185), userName);
        }

        map.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 126), ssoId);

        // CompleteOrderCallback only logs the result, so a failed upload is not retried by this
        // class.
        HttpRequest.request(ResUtil.COMPLETE_ORDER_URL, map, new CompleteOrderCallback(this), new CompleteOrderDataParser(this));
    }

}
