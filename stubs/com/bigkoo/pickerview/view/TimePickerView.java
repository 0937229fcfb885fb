// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: a date/time
// picker dialog built in code from the framework's NumberPicker, one column for each entry that
// setType switched on (year, month, day, hour, minute, second). It opens on setDate's Calendar;
// columns that are not shown keep that Calendar's values (the day is clamped to the picked month).
// Confirm calls onTimeSelect(Date, View); every column change calls onTimeSelectChanged(Date).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context context;
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final boolean[] type;
    private final Calendar start;
    private final Integer cancelColor;
    private final Integer submitColor;
    private final NumberPicker[] pickers = new NumberPicker[6];

    /** Used by TimePickerBuilder.build(). */
    public TimePickerView(Context context, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, boolean[] type, Calendar date,
                          Integer cancelColor, Integer submitColor) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.type = type;
        this.start = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
    }

    public void show() {
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);

        int year = start.get(Calendar.YEAR);
        int[] min = {Math.min(MIN_YEAR, year), 1, 1, 0, 0, 0};
        int[] max = {Math.max(MAX_YEAR, year), 12, start.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] value = {year, start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH),
                start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND)};

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (pickers[2] != null && picker != pickers[2]) {
                    pickers[2].setMaxValue(monthDays());
                }
                if (changeListener != null) {
                    changeListener.onTimeSelectChanged(currentDate());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(value[i]);
            // Here the year column never wraps and the other columns do. In Android-PickerView, by
            // default, no wheel is cyclic.
            picker.setWrapSelectorWheel(i != 0);
            picker.setOnValueChangedListener(onChange);
            pickers[i] = picker;
            content.addView(picker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setPadding(pad / 4, 0, pad / 2, 0);
            content.addView(label);
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (selectListener != null) {
                            selectListener.onTimeSelect(currentDate(), content);
                        }
                    }
                })
                .create();
        dialog.show();
        if (cancelColor != null && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
        if (submitColor != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
    }

    /** Days in the month the year and month columns (or the start date) point at. */
    private int monthDays() {
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) c.set(Calendar.YEAR, pickers[0].getValue());
        if (pickers[1] != null) c.set(Calendar.MONTH, pickers[1].getValue() - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The start Calendar with every shown column applied. */
    private Date currentDate() {
        Calendar c = (Calendar) start.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : start.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null || i == 2) {
                continue;
            }
            c.set(FIELDS[i], i == 1 ? pickers[i].getValue() - 1 : pickers[i].getValue());
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }
}
