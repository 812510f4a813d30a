/*
 * Static input checks for blank strings, mainland mobile numbers, ID card numbers and bank card
 * numbers.
 */
package com.zenrolia.android.worker.func.util;

/**
 * 输入校验工具
 */
public class Util {

    /**
     * The weighted sum of the first 17 ID digits, taken mod 11, indexes ID_CHECK, and the
     * character found must equal the last character.
     */
    private static final int[] ID_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final String ID_CHECK = "10X98765432";

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 数字（如页码）总有值，返回false
     */
    public static boolean isEmpty(double number) {
        return false;
    }

    /**
     * 大陆手机号：1开头的11位数字
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string, so spaces or a +86 prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 身份证号：18位（最后一位校验码，可为X）或15位数字
     */
    public static boolean isIDNumber(String id) {
        if (id == null) {
            return false;
        }
        // 15-digit numbers have no check character and pass on format alone.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // Example: a sum of 200 gives 200 % 11 = 2, so the last character must be X. A lowercase x
        // passes through toUpperCase.
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * 银行卡号：16到19位数字，通过Luhn校验
     */
    public static boolean isBankCard(String card) {
        if (card == null || !card.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Luhn check from the rightmost digit: every second digit is doubled, and 9 is subtracted
        // when the result is above 9. The total must be a multiple of 10. Example: a doubled 8
        // gives 16, which becomes 7.
        for (int i = card.length() - 1; i >= 0; i--) {
            int n = card.charAt(i) - '0';
            if (twice) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
