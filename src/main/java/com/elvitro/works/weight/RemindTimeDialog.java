/*
 * Shows a centred dialog with today's date and two looping wheels for hour (0 to 23) and minute (0
 * to 59). The wheels start at the given time after it is clamped into range. Wheel changes update
 * hourIndex and minuteIndex. The OK button reports those values through OnTimePicked, and Cancel
 * only dismisses. The binding flag keeps setup-time wheel events from changing the indices before
 * the user touches the wheels.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.elvitro.works.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RemindTimeDialog extends Dialog {
    public interface OnTimePicked {
        void onTimePicked(int hour, int minute);
    }

    private final OnTimePicked listener;
    /**
     * Holds the hour itself, because the wheel item at index i reads i.
     */
    private int hourIndex;
    private int minuteIndex;
    /**
     * Stays true until both wheels are configured, and wheel callbacks are ignored while it is
     * set.
     */
    private boolean binding = true;

    public RemindTimeDialog(@NonNull Context context, int hour, int minute, OnTimePicked listener) {
        super(context, R.style.RemindTimeDialog);
        this.listener = listener;
        init(hour, minute);
    }

    private void init(int hour, int minute) {
        setContentView(R.layout.dialog_remind_time);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 86% of the screen; on a 1080-pixel-wide display that is 928.8,
            // truncated to 928.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.86f);
            params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setDimAmount(0.45f);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        TextView tvDate = findViewById(R.id.tv_remind_date);
        // The pattern uses the Chinese locale, so the weekday name comes out in Chinese; the label
        // always shows the current date, not the date of the reminder.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日EEEE", Locale.CHINA);
        tvDate.setText(dateFormat.format(new Date()));
        WheelView hourWheel = findViewById(R.id.wheel_hour);
        WheelView minuteWheel = findViewById(R.id.wheel_minute);
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        // Clamping keeps out-of-range input valid for the wheel: an hour of 25 becomes 23, and a
        // minute of -3 becomes 0.
        hourIndex = clamp(hour, 0, 23);
        minuteIndex = clamp(minute, 0, 59);
        bindWheel(hourWheel, hours, hourIndex, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (!binding) {
                    // floorMod folds any index a cyclic wheel reports back into 0 to 23; for
                    // example -1 maps to 23 and 24 maps to 0.
                    hourIndex = Math.floorMod(index, 24);
                }
            }
        });
        bindWheel(minuteWheel, minutes, minuteIndex, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (!binding) {
                    minuteIndex = Math.floorMod(index, 60);
                }
            }
        });
        // Cleared only after both wheels have their start position, so the user's later scrolls
        // are the only ones recorded.
        binding = false;
        findViewById(R.id.tv_remind_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_remind_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the last recorded indices; if the user never scrolls, these are the
                // clamped start values.
                if (listener != null) {
                    listener.onTimePicked(hourIndex, minuteIndex);
                }
                dismiss();
            }
        });
    }

    /**
     * Applies the shared look to a wheel, then its items and start position, and only then the
     * listener, so setting the start item cannot reach the listener.
     */
    private void bindWheel(WheelView wheelView, List<String> items, int currentIndex, OnItemSelectedListener listener) {
        // Cyclic mode lets the list wrap from the last item to the first, which is why the
        // listeners normalise the index.
        wheelView.setCyclic(true);
        wheelView.setItemsVisibleCount(5);
        wheelView.setAlphaGradient(true);
        wheelView.setTextSize(20f);
        wheelView.setLineSpacingMultiplier(2.4f);
        wheelView.setTextColorCenter(getContext().getResources().getColor(R.color.color_theme));
        wheelView.setTextColorOut(Color.parseColor("#C8C8C8"));
        wheelView.setDividerColor(Color.parseColor("#E6E6E6"));
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        wheelView.setCurrentItem(currentIndex);
        wheelView.setOnItemSelectedListener(listener);
    }

    /**
     * Returns min for values below min and max for values above max; otherwise it returns the
     * value unchanged.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return Math.min(value, max);
    }
}
