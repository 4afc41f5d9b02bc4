package account.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's remote account server (sign-up, password reset, real-name login), which
 * is not reachable here. Accounts live in memory for the life of the process. Sign-up refuses a taken
 * account; a reset needs the ID number the account was registered with; a login answers a token, or
 * "-4" (no such account), "-5" (wrong password), "-6" (the ID number says the player is under 18).
 */
public final class AccountServer {
    private static final Map<String, String[]> accounts = new HashMap<>();

    private AccountServer() {
    }

    /** 0, or -1 when the account is taken. */
    public static synchronized int register(String account, String password, String realName, String idNumber) {
        if (accounts.containsKey(account)) return -1;
        accounts.put(account, new String[]{password, realName, idNumber});
        return 0;
    }

    /** 0, -1 when there is no such account, -2 when the ID number is not the account's. */
    public static synchronized int reset(String account, String password, String idNumber) {
        String[] record = accounts.get(account);
        if (record == null) return -1;
        if (!record[2].equalsIgnoreCase(idNumber)) return -2;
        record[0] = password;
        return 0;
    }

    public static synchronized String login(String account, String password, int year) {
        String[] record = accounts.get(account);
        if (record == null) return "-4";
        if (!record[0].equals(password)) return "-5";
        int born = Integer.parseInt(record[2].substring(6, 10));
        if (year - born < 18) return "-6";
        return UUID.nameUUIDFromBytes((account + ":" + password).getBytes()).toString();
    }

    public static synchronized void clear() {
        accounts.clear();
    }
}
