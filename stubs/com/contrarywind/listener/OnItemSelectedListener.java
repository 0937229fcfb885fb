// Stand-in for the contrarywind WheelView library (com.contrarywind, used by Android-PickerView),
// which is not served here: reports the index a WheelView settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
