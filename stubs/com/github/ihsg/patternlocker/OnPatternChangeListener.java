// Stand-in for OnPatternChangeListener of PatternLocker (com.github.ihsg.patternlocker), which is
// not served here: what PatternLockerView reports while a pattern is drawn; the list holds the dot
// indexes (0-8, row by row) in drawing order.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {

    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitList);

    void onComplete(PatternLockerView view, List<Integer> hitList);

    void onClear(PatternLockerView view);
}
