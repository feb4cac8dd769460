/*
 * Holds the account-type codes and two checks: accountType sorts a login string into phone, e-mail
 * or sub-account, and checkRibbonText validates the '/' and '*' markup of ribbon text before
 * layout.
 */
package com.torvoza.btprinter.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Saved as the pref "account_type" by LoginActivity; SettingActivity compares it with
     * ACCOUNT_TYPE_SUB.
     */
    public static final String ACCOUNT_TYPE_PHONE = "phone";
    public static final String ACCOUNT_TYPE_EMAIL = "email";
    public static final String ACCOUNT_TYPE_SUB = "sub";

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Needs at least one dot after the '@', so "a@b" is not an e-mail, and because it holds '@' it
     * is not a sub-account either, so it gives "".
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Null-safe, the same as TextUtils.isEmpty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Never null. Sub-accounts are free-typed usernames (SubUserActivity), so any other non-empty
     * account without '@' that is not all digits counts as one. Anything else (empty, a malformed
     * e-mail, digits that are no mobile number) gives "", which matches none of the three types.
     */
    public static String accountType(String account) {
        if (isEmpty(account)) return "";
        // Checked in this order: "13800000000" is a phone, "12345" is all digits but not a mobile
        // number and gives "", and "bob" is a sub-account.
        if (PHONE.matcher(account).matches()) return ACCOUNT_TYPE_PHONE;
        if (EMAIL.matcher(account).matches()) return ACCOUNT_TYPE_EMAIL;
        if (account.indexOf('@') < 0 && !account.matches("\\d+")) return ACCOUNT_TYPE_SUB;
        return "";
    }

    /**
     * The ribbon text grammar of BaseTextModel.initModel: "/" come in pairs, each "/…/" group holds
     * one or two "*" (two or three columns), and no "*" stands outside a group. Text that breaks
     * this would make the layout index a column that does not exist.
     */
    public static boolean checkRibbonText(String text) {
        if (text == null) return false;
        boolean inGroup = false;
        int stars = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '/') {
                // Trace: "/a*b/" closes its group with 1 star and passes; "/ab/" closes with 0 and
                // fails; "a*b" fails at the star; "/a*b" ends inside a group and fails.
                if (inGroup && (stars < 1 || stars > 2)) return false;
                inGroup = !inGroup;
                stars = 0;
            } else if (c == '*') {
                if (!inGroup) return false;
                stars++;
            }
        }
        return !inGroup;
    }
}
