/*
 * Format checks on plain strings, with no state.
 */
package com.welvorix.worker.utils;

/**
 * 格式校验工具
 */
public class RegularUtils {

    /**
     * 银行卡号：13-19 位数字，且通过 Luhn 校验
     */
    public static boolean isBank(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleDigit = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int digit = cardNo.charAt(i) - '0';
            if (doubleDigit) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            // Every second digit from the right is doubled. For example, 4111111111111111 gives
            // doubled digits 8 + 7×2 = 22 plus undoubled digits 8, a sum of 30, so it passes.
            doubleDigit = !doubleDigit;
        }
        return sum % 10 == 0;
    }
}
