// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A wheel for each field of year, month, day, hour, minute, second that the builder's type shows,
 * kept within the builder's range. With setLayoutRes the caller's layout is the content: the
 * wheels go into its view tagged "timepicker", else at the end of its root. returnData hands the
 * wheels' date to the listener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final View content;
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final Calendar date, start, end;

    public TimePickerView(PickerOptions options) {
        super(options);
        content = options.layoutRes != 0
                ? LayoutInflater.from(options.context).inflate(options.layoutRes, new LinearLayout(options.context), false)
                : new LinearLayout(options.context);
        // This stub makes its own wheels and puts them into the view tagged "timepicker", or at
        // the end of the root. With a custom layout, the library looks up the wheels that the
        // layout already holds, by the library's own ids.
        View box = content.findViewWithTag("timepicker");
        LinearLayout row = new LinearLayout(options.context);
        ((ViewGroup) (box instanceof ViewGroup ? box : content)).addView(row,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        start = options.startDate != null ? (Calendar) options.startDate.clone() : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : at(2100, 11, 31, 23, 59, 59);
        date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        put(0, date.get(Calendar.YEAR));
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                WheelView wheel = new WheelView(options.context);
                wheel.setStyle(options.textSizeSp, options.lineSpacing, options.dividerColor, options.textXOffsets[i]);
                wheel.setLabel(options.labels[i], options.centerLabel);
                wheel.setOnItemSelectedListener(index -> readWheels());
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                wheels[i] = wheel;
            }
        }
        showWheels();
        if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
        setContent(content);
    }

    /** Hands the date on the wheels to the select listener. */
    public void returnData() {
        readWheels();
        if (options.timeSelectListener != null) {
            // The library passes the view given to show(View) here, or null, rather than the
            // content view.
            options.timeSelectListener.onTimeSelect(date.getTime(), content);
        }
    }

    private void readWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            put(i, wheels[i] != null ? min(i) + wheels[i].getCurrentItem() : date.get(FIELDS[i]));
        }
        showWheels();
    }

    private void showWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                List<Integer> values = new ArrayList<>();
                for (int v = min(i); v <= max(i); v++) {
                    values.add(FIELDS[i] == Calendar.MONTH ? v + 1 : v);
                }
                wheels[i].setItems(values);
                wheels[i].setCurrentItem(date.get(FIELDS[i]) - min(i));
            }
        }
    }

    /**
     * Sets field i within its range, keeping the day of month valid while the month changes, then
     * brings the fields below it within theirs.
     */
    private void put(int i, int value) {
        value = Math.max(min(i), Math.min(max(i), value));
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(FIELDS[i], value);
        date.set(Calendar.DAY_OF_MONTH, FIELDS[i] == Calendar.DAY_OF_MONTH ? value
                : Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (i + 1 < FIELDS.length) {
            put(i + 1, date.get(FIELDS[i + 1]));
        }
    }

    private int min(int i) {
        return sameAbove(start, i) ? start.get(FIELDS[i]) : date.getActualMinimum(FIELDS[i]);
    }

    private int max(int i) {
        return sameAbove(end, i) ? end.get(FIELDS[i]) : date.getActualMaximum(FIELDS[i]);
    }

    private boolean sameAbove(Calendar bound, int i) {
        for (int j = 0; j < i; j++) {
            if (bound.get(FIELDS[j]) != date.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }

    private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }
}
