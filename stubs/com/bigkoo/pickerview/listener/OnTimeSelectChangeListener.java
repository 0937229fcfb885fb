// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: the callback
// TimePickerView fires each time a column changes, before confirm.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
