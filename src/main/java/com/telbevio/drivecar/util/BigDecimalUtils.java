/*
 * Static helpers that turn numbers into display strings and do decimal arithmetic. The formatters
 * either scale a value into 万 (10^4) or 亿 (10^8) units, pick a DecimalFormat pattern by magnitude,
 * or render a signed percentage. The arithmetic methods pass doubles or numeric strings through
 * BigDecimal and return a double. Each call builds its own DecimalFormat, so calls do not depend
 * on one another.
 */
package com.telbevio.drivecar.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BigDecimalUtils {

    /**
     * 大于等于1万时换算为万，大于等于1亿时换算为亿；
     * 换算后大于等于100则不保留小数，否则保留两位小数
     * @param num
     * @return
     */
    public static String formatNum2(double num){
        String unit = "";
        // Only positive values reach the unit branches, so a negative number is never scaled.
        if (num >= 100000000){
            num = num / 100000000;
            unit = "亿";
        }else if (num >= 10000){
            num = num / 10000;
            unit = "万";
        }

        // The pattern is chosen after scaling: 123456 becomes 12.3456 with unit 万, which is below
        // 100, so it prints as "12.35万".
        if (num >= 100){
            return new DecimalFormat("###,###,###").format(num) + unit;
        }else {
            return new DecimalFormat("###,###,##0.00").format(num) + unit;
        }
    }

    public static String formatNum6(int num){
        if (num >= 100000000){
            // Integer division truncates, so 123456 gives "12万" with no fraction.
            return num / 100000000 + "亿";
        }else if (num >= 10000){
            return num / 10000 + "万";
        }
        return String.valueOf(num);
    }


    public static String getNum4(double d) {
        return formatNum1(d);
    }

    public static String formatNum0(int d) {
        String s = "";
        // The input is an int, so no branch needs decimals, and only grouping differs: 12345 gives
        // "12,345" and 50 gives "50".
        double abse = Math.abs(d);

        if (abse >= 100000) {
            s = "###,###,###";
        } else if (abse >= 1000) {
            s = "###,###";
        } else if (abse >= 100) {
            s = "###,###";
        } else {
            s = "##";
        }

        DecimalFormat df = new DecimalFormat(s);
        String n = df.format(d);

        return n;
    }
    private static long thousand = 1000l;
    private static long mTenThousand = 10000l;
    private static long million = 1000000l;
    private static long mOneHundredMillion = 100000000l;
    private static long billion = 1000000000l;



    public static String formatNum1(double d) {
        String s = "";
        double abse = Math.abs(d);

        // Fewer places are shown as magnitude grows. For example, 12.3 gives "12.3000" and 0.05
        // gives "0.050000", while anything below 1e-8, including zero, gives five decimals, such
        // as "0.00000".
        if (abse >= 100000) {
            s = "###,###,###";
        } else if (abse >= 1000) {
            s = "###,###.00";
        } else if (abse >= 100) {
            s = "###,###.000";
        } else if (abse >= 10) {
            s = "##.0000";
        } else if (abse >= 0.1) {
            s = "0.00000";
        } else if (abse >= 0.001) {
            s = "0.000000";
        } else if (abse >= 0.00000001) {
            s = "0.00000000";
        } else {
            s = "0.00000";
        }

        DecimalFormat df = new DecimalFormat(s);
        String n = df.format(d);

        return n;
    }

    public static String formatNum3(double d) {
        String t = "";

        // The input is read as a fraction: 0.1234 gives "+12.34%". A tiny nonzero value that
        // rounds to zero, such as 0.00001, is shown as "+0.01%" or "-0.01%" so it never reads as
        // zero.
        if (d > 0) {
            DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
            t = df.format(d * 100);

            if (t.compareToIgnoreCase("0.00") == 0) {
                t = "+0.01%";
            } else {
                t = "+" + t + "%";
            }
        } else if (d < 0) {
            DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
            t = df.format(d * 100);

            if (t.compareToIgnoreCase("-0.00") == 0) {
                t = "-0.01%";
            } else {
                t = t + "%";
            }
        } else {
            t = "0.00%";
        }

        return t;
    }

    public static String formatNum4(double d) {

        String n;
        boolean neg = false;
        // Scaling uses the absolute value so negatives also get units, and the sign is restored
        // afterwards. The later >= 100 test sees the signed value, so -5,000,000 becomes -500 with
        // 万 and prints "-500.00万".
        if (d < 0) {
            neg = true;
            d = Math.abs(d);
        }
        String unit = "";
        if (d >= 100000000) {
            d = d / 100000000;
            unit = "亿";
        } else if (d >= 10000) {
            d = d / 10000;
            unit = "万";
        }

        if (neg) {
          d = -d;
        }


        if (d >= 100) {
            DecimalFormat df = new DecimalFormat("###,###,###");
            n = df.format(d) + unit;
        } else {
            DecimalFormat df = new DecimalFormat("###,###,##0.00");
            n = df.format(d) + unit;
        }

        return n;
    }

    public static String formatNum5(double d) {

        String n;
        boolean neg = false;
        if (d < 0) {
            neg = true;
            d = Math.abs(d);
        }
        String unit = "";
        if (d >= 100000000) {
            d = d / 100000000;
            unit = "亿";
        } else if (d >= 10000) {
            d = d / 10000;
            unit = "万";
        }

        if (neg) {
            d = -d;
        }

        // Unlike formatNum4, two decimals are kept at every size: 1234567 gives "123.46万".
        DecimalFormat df = new DecimalFormat("###,###,##0.00");
        n = df.format(d) + unit;

        return n;
    }

    public static double add(double d1, double d2) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so add(0.1, 0.2) returns
        // 0.3 instead of 0.30000000000000004.
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);

        return bd1.add(bd2).doubleValue();
    }

    public static double sub(double d1, double d2) {
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);

        return bd1.subtract(bd2).doubleValue();
    }

    public static double mul(double d1, double d2) {
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);

        return bd1.multiply(bd2).doubleValue();
    }

    public static double add(String d1, String d2) {
        // The strings are parsed exactly, and a non-numeric or null argument throws instead of
        // returning a value.
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);

        return bd1.add(bd2).doubleValue();
    }

    public static double sub(String d1, String d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);

        return bd1.subtract(bd2).doubleValue();
    }

    public static double mul(String d1, String d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);

        return bd1.multiply(bd2).doubleValue();
    }

    public static double mulString(String d1, String d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);

        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * This is the default number of decimal places for the two-argument div.
     */
    static final int location = 10;

    public static double div(double d1, double d2) {
        return div(d1, d2, location);
    }

    public static double div(double d1, double d2, int loc) {
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);

        // The quotient is rounded half up to loc places, so div(1, 3) gives 0.3333333333. A zero
        // divisor throws ArithmeticException.
        return bd1.divide(bd2, loc, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 使用DecimalFormat，根据用户需求自动保存几个小数点,超过指定位数的四舍五入
     *
     * @param d
     * @param format 保存位数，"#0.0000"则会保存4位小数
     * @return
     */
    public static String saveDecimal(double d, String format) {
        // A malformed pattern makes the DecimalFormat constructor throw, and the catch then falls
        // back to the plain String.valueOf form of d.
        try {
            DecimalFormat decimalFormat = new DecimalFormat(format);
            return decimalFormat.format(d);
        } catch (Exception e) {
            return String.valueOf(d);
        }
    }
}
