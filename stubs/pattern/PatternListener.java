// Stand-in for the pattern listener of the app lock (top-level package pattern, not served here):
// what PatternLockerView reports while a pattern is drawn; the list holds the dot indexes (0-8,
// row by row) in drawing order.
package pattern;

import com.github.ihsg.patternlocker.PatternLockerView;

import java.util.List;

public interface PatternListener {

    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitList);

    void onComplete(PatternLockerView view, List<Integer> hitList);

    void onClear(PatternLockerView view);
}
