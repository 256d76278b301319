/*
 * Formats millisecond timestamps and dates as strings in fixed patterns and builds relative labels
 * such as minutes or days ago. Every format call creates a new SimpleDateFormat in the China
 * locale with the default time zone. The relative-time methods first try getAgo's labels for
 * anything under one day, then fall back to a day count, a calendar comparison or a plain date.
 */
package aldevel.appbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，时间戳单位为毫秒
 */
public class TimeUtils {
    public static final String YEAR = "yyyy";
    public static final String MONTH_DAY = "MMdd";
    public static final String DATE = "yyyy-MM-dd";
    public static final String DATE1 = "yyyyMMdd";
    public static final String DATE2 = "MM月dd日";
    public static final String TOTAL_DATE_TIME_1 = "yyyy-MM-dd HH:mm";
    public static final String TOTAL_DATE_TIME_5 = "yyyy年MM月dd日 HH:mm";
    public static final String TOTAL_DATE_TIME_6 = "yyyy-MM-dd HH:mm:ss";

    /**
     * These are millisecond spans, matching System.currentTimeMillis. DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getTime(Date date, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. Locale.CHINA fixes localized names; for example, EEEE renders the weekday in
        // Chinese.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getCurTime(String pattern) {
        return getTime(new Date(), pattern);
    }

    /**
     * 录制视频的文件名
     */
    public static String getCurTimeForVideo() {
        return getCurTime("yyyyMMddHHmmss");
    }

    /**
     * 今天的日期，如 03月15日 星期一
     */
    public static String getCurrentDate() {
        return getCurTime("MM月dd日 EEEE");
    }

    /**
     * 时间戳是否是今天
     */
    public static boolean isSameDay(long time) {
        // Compares the yyyy-MM-dd strings of the timestamp and of now in the local time zone. This
        // tests for the same calendar day, not for being within 24 hours.
        return getTime(new Date(time), DATE).equals(getCurTime(DATE));
    }

    /**
     * 秒数转为时长，如 1小时5分钟、12分钟
     */
    public static String secToTime(int seconds) {
        // Rounds up to whole minutes: 61 seconds gives 2, 60 gives 1, and 0 gives 0分钟.
        int minutes = (seconds + 59) / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // For example, 3661 seconds rounds to 62 minutes, which gives 1小时2分钟. Exactly 3600 gives
        // 60 minutes and so 1小时, with no minutes part.
        return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /**
     * 日期字符串从 fromPattern 转为 toPattern
     */
    public static String conversion(String time, String fromPattern, String toPattern) throws ParseException {
        // Throws ParseException when time does not match fromPattern.
        return getTime(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time), toPattern);
    }

    public static String timeStampTo(long time) {
        return getTime(new Date(time), TOTAL_DATE_TIME_6);
    }

    public static String timeStampTo1(long time) {
        return getTime(new Date(time), "yyyy.MM.dd");
    }

    public static String timeStampToAll(long time) {
        return getTime(new Date(time), TOTAL_DATE_TIME_1);
    }

    public static String timeStampToDate(long time) {
        return getTime(new Date(time), DATE);
    }

    public static String timeStampToDateChina(long time) {
        return getTime(new Date(time), "yyyy年MM月dd日");
    }

    /**
     * 刚刚、N分钟前、N小时前，一天以上显示日期
     */
    public static String getTimeAgo(long time) {
        String ago = getAgo(time);
        return ago != null ? ago : timeStampToDate(time);
    }

    /**
     * 刚刚、N分钟前、N小时前、N天前，30天以上显示日期
     */
    public static String getTimeAgo1(long time) {
        String ago = getAgo(time);
        if (ago != null) {
            return ago;
        }
        // Reached only when the difference is at least one day. Integer division floors, so 47
        // hours gives 1天前.
        long days = (System.currentTimeMillis() - time) / DAY;
        return days < 30 ? days + "天前" : timeStampToDate(time);
    }

    /**
     * 刚刚、N分钟前、N小时前、昨天 HH:mm、今年的 MM-dd HH:mm，更早的显示日期
     */
    public static String getTimeAgoDynamic(long time) {
        String ago = getAgo(time);
        if (ago != null) {
            return ago;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Moving now back one day means that a matching year and day-of-year identifies a
        // timestamp from yesterday.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + getTime(then.getTime(), "HH:mm");
        }
        // Other timestamps in the same year as the shifted now show month, day and time without
        // the year.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return getTime(then.getTime(), "MM-dd HH:mm");
        }
        return timeStampToDate(time);
    }

    private static String getAgo(long time) {
        // A future timestamp gives a negative diff and so falls into 刚刚. Null is returned from one
        // day upward, leaving the fallback to each caller.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return null;
    }
}
