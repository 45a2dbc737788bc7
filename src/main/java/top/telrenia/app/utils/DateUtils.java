/*
 * Static helpers that parse, compare and format date strings and move Date values by calendar
 * rules. Strings go through shared SimpleDateFormat constants built once with the default locale,
 * and comparisons use Calendar in the default time zone. Each method that parses catches the
 * failure and returns a fixed fallback (false, 0, true or the input string) instead of throwing.
 * The chat and China-date formatters pick a shorter pattern the closer the time is to today. The
 * week and month helpers move a Date to a boundary and keep its time of day.
 */
package top.telrenia.app.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import top.telrenia.app.R;

public class DateUtils {

    /**
     * Pattern strings for the formatters below; HH is the 0 to 23 hour, and the constant names
     * give the separator used.
     */
    public static final String yyyyMMdd = "yyyy-MM-dd";
    public static final String yyyyMMddWithSlant = "yyyy/MM/dd";
    public static final String yyyyMM = "yyyy-MM";
    public static final String yyyyMMWithSlant = "yyyy/MM";

    public static final String yyyyMMddWithPoint = "yyyy.MM.dd";
    public static final String yyyyMMWithSpot = "yyyy.MM";

    public static final String yyyyMMddHHmmWithSlant = "yyyy/MM/dd HH:mm";
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String hhmmWithColon = "HH:mm";
    public static final String hhmmss = "HH:mm:ss";

    /**
     * Built once with the default locale and shared by every caller of these constants.
     */
    public static final SimpleDateFormat yyyyMMddHHmmssSdf =
            new SimpleDateFormat(yyyyMMddHHmmss);
    public static final SimpleDateFormat yyyyMMddSdf =
            new SimpleDateFormat(yyyyMMdd);
    public static final SimpleDateFormat yyyyMMddWithSlantSdf =
            new SimpleDateFormat(yyyyMMddWithSlant);
    public static final SimpleDateFormat yyyyMMWithSlantSdf =
            new SimpleDateFormat(yyyyMMWithSlant);
    public static final SimpleDateFormat yyyyMMSdf =
            new SimpleDateFormat(yyyyMM);

    public static final SimpleDateFormat yyyyMMWithSpotSdf =
            new SimpleDateFormat(yyyyMMWithSpot);

    public static final SimpleDateFormat yyyyMMddHHmmWithSlantSdf =
            new SimpleDateFormat(yyyyMMddHHmmWithSlant);

    public static final SimpleDateFormat hhmmWithColonSdf =
            new SimpleDateFormat(hhmmWithColon);

    public static final SimpleDateFormat hhmmssSdf =
            new SimpleDateFormat(hhmmss);

    public static final SimpleDateFormat yyyyMMddWithPointSdf =
            new SimpleDateFormat(yyyyMMddWithPoint);


    /**
     * Expects "yyyy-MM-dd HH:mm:ss"; returns true when that instant is before now, and also when
     * the string cannot be parsed.
     */
    public static boolean isPassDateTime(String dateTime) {
        try {
            Date date = yyyyMMddHHmmssSdf.parse(dateTime);
            return date.getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 获取消息时间描述
     *
     * @param timeStamp 消息时间戳
     * @return 时间描述
     */
    public static String emchatTimeFormat(long timeStamp) {
        Calendar current = Calendar.getInstance();
        Calendar push = Calendar.getInstance();
        push.setTimeInMillis(timeStamp);
        String desc;
        // Today shows only the AM/PM marker with the 12-hour time; other days in the same year add
        // month and day, and other years add the year as well.
        if (current.get(Calendar.YEAR) == push.get(Calendar.YEAR)) {
            // Same month and date in the same year means the same day.
            if (current.get(Calendar.MONTH) == push.get(Calendar.MONTH) &&
                    current.get(Calendar.DATE) == push.get(Calendar.DATE)) {
                desc = "ah:mm";
            } else {
                desc = "MM月dd日 ah:mm";
            }
        } else {
            desc = "yyyy年MM月dd日 ah:mm";
        }
        // Locale.CHINA fixes the AM/PM marker text as 上午 or 下午, whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(desc, Locale.CHINA);
        return format.format(new Date(timeStamp));
    }

    /**
     * 获取国内标准时间
     *
     * @param date yyyy-MM-dd HH:mm:ss
     * @return HH:mm、MM月dd日 或 yyyy年MM月dd日
     */
    public static String getChinaDate(String date) {
        Calendar current = Calendar.getInstance();
        Calendar push = Calendar.getInstance();
        try {
            // Input that cannot be parsed is returned unchanged.
            push.setTimeInMillis(Objects.requireNonNull(yyyyMMddHHmmssSdf.parse(date)).getTime());
        } catch (ParseException e) {
            return date;
        }
        String desc;
        // Same tiers as emchatTimeFormat, but today shows the 24-hour time and earlier days show
        // no time at all.
        if (current.get(Calendar.YEAR) == push.get(Calendar.YEAR)) {
            if (current.get(Calendar.MONTH) == push.get(Calendar.MONTH) &&
                    current.get(Calendar.DATE) == push.get(Calendar.DATE)) {
                desc = "HH:mm";
            } else {
                desc = "MM月dd日";
            }
        } else {
            desc = "yyyy年MM月dd日";
        }
        SimpleDateFormat format = new SimpleDateFormat(desc, Locale.CHINA);
        return format.format(push.getTime());
    }


    /**
     * 通过生日计算年龄
     *
     * @param birth 输入生日 yyyy-MM-dd
     * @return 现在的年龄
     */
    public static int getAgeByBirth(String birth) {
        // Empty, unparseable or future birth dates all give 0.
        if (TextUtils.isEmpty(birth)) {
            return 0;
        }
        Date birthDate;
        try {
            birthDate = yyyyMMddSdf.parse(birth);
        } catch (ParseException e) {
            return 0;
        }
        int age;
        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calendarBirth = Calendar.getInstance();
        calendarBirth.setTime(birthDate);
        if (calendarCurrent.before(calendarBirth)) {
            //出生时间大于当前时间
            return 0;
        }
        int yearNow = calendarCurrent.get(Calendar.YEAR);
        int monthNow = calendarCurrent.get(Calendar.MONTH);
        int dayOfMonthNow = calendarCurrent.get(Calendar.DAY_OF_MONTH);

        int yearBirth = calendarBirth.get(Calendar.YEAR);
        int monthBirth = calendarBirth.get(Calendar.MONTH);
        int dayOfMonthBirth = calendarBirth.get(Calendar.DAY_OF_MONTH);

        // For example, with 30 years between the dates and a birthday at month index 5, day 10: at
        // month index 5, day 9 the age drops to 29, and from day 10 on it stays 30.
        age = yearNow - yearBirth;

        //若未到生日的月份
        if (monthNow < monthBirth) {
            age--;
        } else if (monthNow == monthBirth && dayOfMonthNow < dayOfMonthBirth) {
            //若当月但是没到日子
            age--;
        }

        return age;
    }


    /**
     * 当前时间时否在时间范围内
     *
     * @param startDate yyyy-MM-dd
     * @param endDate   yyyy-MM-dd
     * @return 结果
     */
    public static boolean todayInDateRange(String startDate, String endDate) {
        boolean inRange = false;
        try {
            Calendar current = Calendar.getInstance();
            Calendar start = Calendar.getInstance();
            // The start is taken at midnight and the end at 23:59:59, so the whole end day counts;
            // both checks are strict, and a parse failure gives false.
            start.setTimeInMillis(Objects.requireNonNull(yyyyMMddHHmmssSdf.parse(startDate + " 00:00:00")).getTime());
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(Objects.requireNonNull(yyyyMMddHHmmssSdf.parse(endDate + " 23:59:59")).getTime());
            if (start.before(current) && current.before(end)) {
                inRange = true;
            }
        } catch (ParseException ignored) {
        }
        return inRange;
    }


    /**
     * 日期是否在时间范围内
     *
     * @param date      yyyy-MM-dd
     * @param startDate yyyy-MM-dd
     * @param endDate   yyyy-MM-dd
     * @return 结果
     */
    public static boolean dateInDateRange(String date, String startDate, String endDate) {
        boolean inRange = false;
        try {
            Calendar calendar = Calendar.getInstance();
            // The date is taken at its own midnight and checked against the same day bounds as
            // todayInDateRange; any parse failure gives false.
            calendar.setTimeInMillis(Objects.requireNonNull(yyyyMMddSdf.parse(date)).getTime());
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(Objects.requireNonNull(yyyyMMddHHmmssSdf.parse(startDate + " 00:00:00")).getTime());
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(Objects.requireNonNull(yyyyMMddHHmmssSdf.parse(endDate + " 23:59:59")).getTime());
            if (start.before(calendar) && calendar.before(end)) {
                inRange = true;
            }
        } catch (ParseException ignored) {
        }
        return inRange;
    }


    /**
     * 判断日期是否为今天
     *
     * @param date yyyy-MM-dd
     * @return 结果
     */
    public static boolean isToday(String date) {
        Date parse;
        try {
            parse = yyyyMMddSdf.parse(date);
        } catch (ParseException e) {
            return false;
        }
        Calendar today = Calendar.getInstance();

        Calendar current = Calendar.getInstance();
        current.setTime(parse);

        // Fields are compared rather than milliseconds, so any instant on today's date matches.
        return today.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == current.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == current.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 判断两天是否是同一天
     *
     * @param date1 yyyy-MM-dd
     * @param date2 yyyy-MM-dd
     * @return 结果
     */
    public static boolean isSameDay(String date1, String date2) {
        Date parse1, parse2;

        try {
            parse1 = yyyyMMddSdf.parse(date1);
            parse2 = yyyyMMddSdf.parse(date2);
        } catch (ParseException e) {
            return false;
        }

        Calendar d1 = Calendar.getInstance();
        d1.setTime(parse1);

        Calendar d2 = Calendar.getInstance();
        d2.setTime(parse2);

        // Compares year, month and day only; if either string fails to parse, the result is false.
        return d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR) &&
                d1.get(Calendar.MONTH) == d2.get(Calendar.MONTH) &&
                d1.get(Calendar.DAY_OF_MONTH) == d2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 返回星期第一天
     *
     * @param date date
     * @return first day date
     */
    public static Date getWeekFirstDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        // 设置一个星期的第一天，按中国的习惯一个星期的第一天是周一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        // Moves to the Monday of the Monday-based week that holds the date, so a Sunday goes back
        // six days; the time of day is kept.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTime();
    }

    /**
     * 返回星期最后一天
     *
     * @param date date
     * @return last day date
     */
    public static Date getWeekLastDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        // 设置一个星期的第一天，按中国的习惯一个星期的第一天是周一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);
        return calendar.getTime();
    }


    /**
     * 返回月第一天
     *
     * @param date date
     * @return date
     */
    public static Date getMonthFirstDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the date changes; the input's time of day stays.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), 1);
        return calendar.getTime();
    }


    /**
     * 返回月最后一天
     *
     * @param date date
     * @return date
     */
    public static Date getMonthLastDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), 1);
        // roll on DATE from day 1 wraps within the month without changing it, so -1 lands on the
        // last day, for example 31 for month index 0.
        calendar.roll(Calendar.DATE, -1);
        return calendar.getTime();
    }


    /**
     * 返回上个月第一天
     *
     * @param date date
     * @return date
     */
    public static Date getPreviousMonthFirstDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar normalises month -1, so a January input gives the first of December in the year
        // before.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) - 1, 1);
        return calendar.getTime();
    }


    /**
     * 返回下个月第一天
     *
     * @param date date
     * @return date
     */
    public static Date getNextMonthFirstDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Month index 11 plus one becomes January of the next year.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, 1);
        return calendar.getTime();
    }


    /**
     * 将数字星期转成中文
     *
     * @param context   context
     * @param dayOfWeek 0 为星期日，1~6 为星期一至星期六
     * @return 星期几
     */
    public static String getWeekName(Context context, int dayOfWeek) {
        // 0 is Sunday here, while Calendar.SUNDAY is 1; values outside 0 to 6 give null.
        switch (dayOfWeek) {
            case 0:
                return context.getResources().getString(R.string.sunday);
            case 1:
                return context.getResources().getString(R.string.monday);
            case 2:
                return context.getResources().getString(R.string.tuesday);
            case 3:
                return context.getResources().getString(R.string.wednesday);
            case 4:
                return context.getResources().getString(R.string.thursday);
            case 5:
                return context.getResources().getString(R.string.friday);
            case 6:
                return context.getResources().getString(R.string.saturday);
        }
        return null;
    }


    /**
     * 1 to 9 get a leading zero, 10 and above pass through as they are, and 0 or negatives give
     * null; WheelDatePicker passes month + 1, which stays within 1 to 12.
     */
    public static String getDoubleDigit(int number) {
        if (number > 0 && number < 10) {
            return "0" + number;
        } else if (number >= 10) {
            return String.valueOf(number);
        }
        return null;
    }
}
