/*
 * Formats a price to exactly two decimals with half-up rounding; for example, 3.145 gives "3.15"
 * and 2 gives "2.00".
 */
package com.telbevio.drivecar.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtils {

    /**
     * 价格（元）保留两位小数，四舍五入
     */
    public static String getPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
