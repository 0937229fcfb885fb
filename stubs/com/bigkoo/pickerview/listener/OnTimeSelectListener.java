// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: the confirm
// callback of TimePickerView, as its callers implement it.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** Called on confirm with the picked date; v is the picker's content view. */
    void onTimeSelect(Date date, View v);
}
