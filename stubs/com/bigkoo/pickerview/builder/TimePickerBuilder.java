// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: collects the
// options its callers set and builds a TimePickerView. Only setType, setDate, the two listeners and
// the button colours change what is shown; the wheel styling options are kept but have no effect
// on the framework NumberPickers the stand-in uses.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    final Context context;
    final OnTimeSelectListener selectListener;
    OnTimeSelectChangeListener changeListener;
    /** Columns shown: year, month, day, hour, minute, second. */
    boolean[] type = {true, true, true, false, false, false};
    Calendar date;
    int cancelColor;
    int submitColor;
    boolean hasCancelColor;
    boolean hasSubmitColor;
    int itemVisibleCount = 7;
    float lineSpacingMultiplier = 1.6f;
    boolean alphaGradient;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        if (type != null && type.length == 6) {
            this.type = type.clone();
        }
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        this.itemVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        this.hasCancelColor = true;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        this.hasSubmitColor = true;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, selectListener, changeListener, type, date,
                hasCancelColor ? cancelColor : null, hasSubmitColor ? submitColor : null);
    }
}
