/*
 * Builds a year, month and day wheel picker from an inflated layout and keeps the chosen date in
 * three int fields. initView fills the year wheel from an inclusive range and the month wheel with
 * 1 to 12. updateDays then fills the day wheel through the shared Calendar, and defaultChoose
 * scrolls each wheel to the fields after a delay. Every wheel reports back through onItemSelected,
 * which updates the fields, rebuilds the day list when the year or month changes, and passes the
 * getDate string to the listener. setYearRange and setDefaultCheck change the range or fields from
 * outside and reuse the same rebuild and scroll steps.
 */
package top.telrenia.app.ui.widget.wheelpicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import top.telrenia.app.R;
import top.telrenia.app.ui.widget.wheelpicker.WheelPicker;
import top.telrenia.app.utils.DateUtils;

/**
 * 滚轮日期选择器
 */
public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    /**
     * Four-digit year, matching the values on the year wheel.
     */
    private int year;

    /**
     * Zero-based month index as Calendar uses it, 0 to 11; the wheel shows 1 to 12, so reads
     * subtract one and writes add one.
     */
    private int month;

    /**
     * Day of month, starting at 1.
     */
    private int day;

    /**
     * Inclusive bounds of the year wheel; the defaults give 2001 entries.
     */
    private int startYear = 1000;//开始的年份
    private int endYear = 3000;//结束的年份

    private WheelPicker yearPicker, monthPicker, dayPicker;

    /**
     * Shared with updateDays, which overwrites its day, year and month on every call.
     */
    private Calendar calendar;
    /**
     * Null until set; onItemSelected skips the callback while it is null.
     */
    private OnDateChangeListener onDateChangeListener;
    /**
     * Read once from the isNeedDay attribute in initView; when false the day wheel is hidden
     * and getDate returns only year and month.
     */
    public boolean isNeedDay = true;


    public WheelDatePicker(Context context) {
        super(context);
        initView(context, null);
    }


    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // Read before inflating, so the flag is known when the day wheel's visibility is
            // decided below.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelDatePicker);
            isNeedDay = typedArray.getBoolean(R.styleable.WheelDatePicker_isNeedDay, isNeedDay);
            typedArray.recycle();
        }

        // Inflates into this layout, so the three findViewById calls below depend on the ids in
        // that layout.
        LayoutInflater.from(context).inflate(R.layout.view_wheel_date_picker, this);

        yearPicker = findViewById(R.id.year_picker);
        monthPicker = findViewById(R.id.month_picker);
        dayPicker = findViewById(R.id.day_picker);

        if (!isNeedDay) {
            dayPicker.setVisibility(GONE);
        }

        // The fields are seeded with today before any wheel gets data, so updateDays builds the
        // current month's days and defaultChoose scrolls to today.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        List<Integer> yearList = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(i);
        }

        yearPicker.setData(yearList);

        List<Integer> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i);
        }

        monthPicker.setData(monthList);

        // Needs year and month already set, because the day count depends on both.
        updateDays();

        // The scroll is posted, so the listeners attached below are already in place when it runs.
        defaultChoose();

        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        // One listener serves all three wheels, so the view id decides which field changes.
        int id = picker.getId();

        if (id == R.id.year_picker) {

            year = (int) data;

            // The day list is rebuilt before day is read, so day comes from whatever position the
            // day wheel reports on the new list.
            updateDays();

            day = (int) dayPicker.getData().get(dayPicker.getSelectedItemPosition());
        } else if (id == R.id.month_picker) {
            // Wheel value 1 to 12 becomes index 0 to 11.
            month = (int) data - 1;

            updateDays();

            day = (int) dayPicker.getData().get(dayPicker.getSelectedItemPosition());
        } else if (id == R.id.day_picker) {
            day = (int) data;
        }

        // Fires after every selection, day-only changes included, with the full date string.
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChange(getDate());
        }
    }

    /**
     * After 200 ms on a Handler tied to the calling thread's looper, each list is scanned for its
     * field's value and that index is selected; a value not in the list, such as a year outside
     * the range, leaves that wheel where it was.
     */
    private void defaultChoose() {
        new Handler().postDelayed(() -> {

            for (int i = 0; i < yearPicker.getData().size(); i++) {
                if (year == (int) yearPicker.getData().get(i)) {
                    yearPicker.setSelectedItemPosition(i, false);
                }
            }

            for (int i = 0; i < monthPicker.getData().size(); i++) {
                if (month + 1 == (int) monthPicker.getData().get(i)) {
                    monthPicker.setSelectedItemPosition(i, false);
                }
            }

            for (int i = 0; i < dayPicker.getData().size(); i++) {
                if (day == (int) dayPicker.getData().get(i)) {
                    dayPicker.setSelectedItemPosition(i, false);
                }
            }

        }, 200);

    }


    /**
     * 更新天数
     */
    private void updateDays() {

        // Reuses the shared calendar; its day of month is set to 1 first, so a 31st cannot roll
        // February or a 30-day month into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);

        calendar.set(Calendar.MONTH, month);

        // For example, month index 1 gives 29 in a leap year and 28 otherwise.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<Integer> dayList = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            dayList.add(i);
        }

        // Replaces the whole day list each time, so onItemSelected and defaultChoose work on the
        // new list.
        dayPicker.setData(dayList);
    }


    /**
     * Builds the year, a dash and the two-digit month from getDoubleDigit, plus a dash and the day
     * when the day wheel is used; the day is not padded, so month index 2 with day 5 ends in
     * "-03-5".
     */
    public String getDate() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year).append("-")
                .append(DateUtils.getDoubleDigit(month + 1))
                .append(isNeedDay ? "-" + day : "");
        return stringBuilder.toString();
    }


    /**
     * Throws when the start is after the end; equal bounds give a one-year wheel. The year list is
     * rebuilt and the wheels are scrolled back to the current fields.
     */
    public void setYearRange(int startYear, int endYear) {
        if (startYear > endYear) {
            throw new RuntimeException("开始年份不能大于结束年份");
        }
        this.startYear = startYear;
        this.endYear = endYear;
        updateYears();
    }


    private void updateYears() {
        List<Integer> yearList = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(i);
        }
        yearPicker.setData(yearList);
        defaultChoose();
    }


    /**
     * Expects "year-month-day" with a 1-based month; empty input, a part count other than three,
     * or a part that is not a number returns without any change.
     */
    public void setDefaultCheck(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) return;

        String[] split = dataStr.split("-");
        if (split.length != 3) return;
        try {
            // Parsed first, so a non-number part leaves the date as it was.
            int y = Integer.parseInt(split[0]), m = Integer.parseInt(split[1]) - 1, d = Integer.parseInt(split[2]);
            year = y;
            month = m;
            day = d;
            // The day list is rebuilt for the new year and month before the wheels are scrolled to
            // the new fields.
            updateDays();
            defaultChoose();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }


    public interface OnDateChangeListener {
        void onDateChange(String date);
    }

}
