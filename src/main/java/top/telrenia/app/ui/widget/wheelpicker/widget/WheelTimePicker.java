/*
 * Shows hour, minute and optional second wheels from an inflated layout and keeps the chosen time
 * as three ints. initView fills the wheels from string-array resources, with the second wheel
 * reusing the minute list. It then sets the fields from the current clock and posts defaultChoose
 * to scroll each wheel to them. onItemSelected parses the chosen entry back into the matching
 * field, and getTime joins the fields into a zero-padded string. The second wheel and its colon
 * are shown or hidden together: at start from the styleable's first attribute, and later through
 * setNeedSecond.
 */
package top.telrenia.app.ui.widget.wheelpicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import top.telrenia.app.R;
import top.telrenia.app.ui.widget.wheelpicker.WheelPicker;

/**
 * 滚轮时间选择器
 */
public class WheelTimePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    /**
     * Starts at the clock's 0 to 23 hour, then holds the parsed value of the chosen hour entry.
     */
    private int hour;

    private int minute;

    private int second;


    private WheelPicker hourPicker;

    private WheelPicker minutePicker;

    private WheelPicker secondPicker;

    /**
     * Separator before the second wheel; it is always shown or hidden together with that wheel.
     */
    private TextView secondColon;

    /**
     * getTime reads this for the seconds part; writing the field directly leaves the views
     * unchanged, unlike setNeedSecond.
     */
    public boolean isNeedSecond = true;


    public WheelTimePicker(Context context) {
        super(context);
        initView(context, null);
    }

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public WheelTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    public WheelTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelTimePicker);
            // Reads index 0 of the WheelTimePicker styleable, so the attribute order in that
            // styleable decides which flag this is.
            isNeedSecond = typedArray.getBoolean(0, isNeedSecond);
            typedArray.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_wheel_time_picker, this);

        hourPicker = findViewById(R.id.hour_picker);

        minutePicker = findViewById(R.id.minute_picker);

        secondPicker = findViewById(R.id.second_picker);

        secondColon = findViewById(R.id.second_colon);

        // Each entry must parse as an int, because defaultChoose and onItemSelected run
        // Integer.parseInt on them.
        String[] hourArray = context.getResources().getStringArray(R.array.HourArray);

        List<String> hourList = Arrays.asList(hourArray);

        hourPicker.setData(hourList);

        String[] minuteArray = context.getResources().getStringArray(R.array.MinuteArray);

        List<String> minuteList = Arrays.asList(minuteArray);


        minutePicker.setData(minuteList);

        // The seconds wheel shares the minute entries.
        secondPicker.setData(minuteList);

        if (isNeedSecond) {
            secondPicker.setVisibility(VISIBLE);
            secondColon.setVisibility(VISIBLE);
        } else {
            secondPicker.setVisibility(GONE);
            secondColon.setVisibility(GONE);
        }

        // Gives the local clock's hour, minute and second for the starting selection.
        Time time = new Time();
        time.setToNow();

        hour = time.hour;
        minute = time.minute;
        second = time.second;

        defaultChoose();

        hourPicker.setOnItemSelectedListener(this);
        minutePicker.setOnItemSelectedListener(this);
        secondPicker.setOnItemSelectedListener(this);
    }


    /**
     * After 50 ms on a Handler tied to the calling thread's looper, each list is scanned for the
     * entry whose int value equals its field, and that index is selected; an entry such as "07"
     * still matches 7.
     */
    private void defaultChoose() {
        new Handler().postDelayed(() -> {

            for (int i = 0; i < hourPicker.getData().size(); i++) {
                String s = (String) hourPicker.getData().get(i);
                if (hour == Integer.parseInt(s)) {
                    hourPicker.setSelectedItemPosition(i);
                }
            }

            for (int i = 0; i < minutePicker.getData().size(); i++) {
                String s = (String) minutePicker.getData().get(i);
                if (minute == Integer.parseInt(s)) {
                    minutePicker.setSelectedItemPosition(i);
                }
            }

            for (int i = 0; i < secondPicker.getData().size(); i++) {
                String s = (String) secondPicker.getData().get(i);
                if (second == Integer.parseInt(s)) {
                    secondPicker.setSelectedItemPosition(i);
                }
            }

        }, 50);
    }


    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        // One listener serves all three wheels, so the view id decides which field changes;
        // nothing is passed on, and callers read the result through getTime.
        int id = picker.getId();

        if (id == R.id.hour_picker) {
            hour = Integer.parseInt(data.toString());
        } else if (id == R.id.minute_picker) {
            minute = Integer.parseInt(data.toString());
        } else if (id == R.id.second_picker) {
            second = Integer.parseInt(data.toString());
        }
    }


    /**
     * Keeps the flag and both views in step; getTime follows the new flag straight away.
     */
    public void setNeedSecond(boolean needSecond) {
        isNeedSecond = needSecond;
        if (isNeedSecond) {
            secondPicker.setVisibility(VISIBLE);
            secondColon.setVisibility(VISIBLE);
        } else {
            secondPicker.setVisibility(GONE);
            secondColon.setVisibility(GONE);
        }
    }


    /**
     * Pads each part below 10 with a zero, so hour 7, minute 5 and second 30 give "07:05:30", or
     * "07:05" without seconds.
     */
    public String getTime() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(hour < 10 ? "0" + hour : hour)
                .append(":")
                .append(minute < 10 ? "0" + minute : minute);
        if (isNeedSecond) {
            stringBuilder.append(":")
                    .append(second < 10 ? "0" + second : second);
        }
        return stringBuilder.toString();
    }
}
