// Stand-in for the contrarywind WheelView library (com.contrarywind, used by Android-PickerView),
// which is not served here: a framework NumberPicker (so it inflates from XML) that shows the
// adapter's items and reports the selected index. Visible count, line spacing, alpha gradient,
// outer text colour and divider styling are kept but not drawn; text size and centre colour apply
// from API 29, where NumberPicker can set them.
package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    public enum DividerType {FILL}

    private boolean cyclic = true;
    private int itemsVisibleCount = 7;
    private boolean alphaGradient;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorOut;
    private int dividerColor;
    private DividerType dividerType = DividerType.FILL;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    /** Size in dp, as the library takes it. */
    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextSize(size * getResources().getDisplayMetrics().density);
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
    }

    public void setTextColorCenter(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextColor(color);
        }
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setDividerType(DividerType type) {
        this.dividerType = type;
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] items = new String[Math.max(count, 1)];
        for (int i = 0; i < items.length; i++) {
            items[i] = i < count ? String.valueOf(adapter.getItem(i)) : "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }
}
