/*
 * Rounds and checks decimal strings with BigDecimal, so money values avoid binary floating point
 * errors.
 */
package com.seldafen.haitao.util;

import java.math.BigDecimal;

public class FormatTools {

    private static final FormatTools INSTANCE = new FormatTools();

    public static FormatTools getInstance() {
        return INSTANCE;
    }

    /** 保留两位小数 */
    public static String formatDouble(double value) {
        // Going through Double.toString keeps the short decimal form: 2.675 rounds to 2.68, while
        // new BigDecimal(2.675) would hold 2.67499… and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 数值为空或为0时返回true */
    public boolean compareTo(String value) {
        try {
            // Text that isn't a number also counts as zero.
            return value == null || new BigDecimal(value.trim()).compareTo(BigDecimal.ZERO) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * 保留指定小数位
     *
     * @param round true 四舍五入, false 截断
     */
    public String formatDecimalPoint(String value, int scale, boolean round) {
        try {
            // Null input throws inside the try and is caught, so null comes back; with round
            // false, "3.789" at scale 2 gives "3.78".
            return new BigDecimal(value.trim()).setScale(scale, round ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN).toPlainString();
        } catch (RuntimeException e) {
            return value;
        }
    }
}
