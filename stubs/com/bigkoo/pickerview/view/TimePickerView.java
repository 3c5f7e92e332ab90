// Stand-in for Android-PickerView's TimePickerView (the library is not served here): a small own
// picker made of platform NumberPicker wheels (year, month, day, hour, minute, second as the type
// says) under the custom layout, shown at the bottom of the decor view over a dimmed backdrop.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Calendar start;
    private final Calendar end;
    private final FrameLayout root;
    private final ViewGroup decorView;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        start = options.startDate != null ? options.startDate : yearStart(1900);
        end = options.endDate != null ? options.endDate : yearStart(2100);
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);

        root = new FrameLayout(context);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.bgColor);
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
            content.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateRanges());
            wheels[i] = wheel;
            row.addView(wheel);
            TextView label = new TextView(context);
            label.setText(options.labels[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
            row.addView(label);
        }
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int value = c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                // Wide bounds first, so the value fits before updateRanges narrows them.
                wheels[i].setMinValue(0);
                wheels[i].setMaxValue(Math.max(value, i == 0 ? end.get(Calendar.YEAR) : 59));
                wheels[i].setValue(value);
            }
        }
        updateRanges();
    }

    public void show() {
        if (root.getParent() == null) {
            decorView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Hands the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected().getTime(), null);
        }
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int[] values = {value(0, start.get(Calendar.YEAR)), value(1, 1), value(2, 1), value(3, 0), value(4, 0), value(5, 0)};
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return c;
    }

    private int value(int i, int fallback) {
        return wheels[i] != null ? wheels[i].getValue() : fallback;
    }

    /** Keeps each wheel inside the range date and the month's length. */
    private void updateRanges() {
        int y = value(0, start.get(Calendar.YEAR));
        boolean atStartYear = y == start.get(Calendar.YEAR);
        boolean atEndYear = y == end.get(Calendar.YEAR);
        setRange(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        setRange(1, atStartYear ? start.get(Calendar.MONTH) + 1 : 1, atEndYear ? end.get(Calendar.MONTH) + 1 : 12);
        int m = value(1, 1);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(y, m - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean atStartMonth = atStartYear && m == start.get(Calendar.MONTH) + 1;
        boolean atEndMonth = atEndYear && m == end.get(Calendar.MONTH) + 1;
        setRange(2, atStartMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEndMonth ? Math.min(days, end.get(Calendar.DAY_OF_MONTH)) : days);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
    }

    private void setRange(int i, int min, int max) {
        NumberPicker wheel = wheels[i];
        if (wheel == null) {
            return;
        }
        int value = Math.max(min, Math.min(max, wheel.getValue()));
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setValue(value);
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }
}
