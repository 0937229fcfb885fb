// Stand-in for the pattern helper of the app lock (top-level package pattern, not served here).
// Setting: a pattern of at least 4 dots is drawn twice alike, then stored (SharedPreferences
// "pattern_lock"; ConfigBean keeps only the numeric password). Checking: the drawing must equal the
// stored pattern. After each drawing isOk, isFinished and getMessage tell the result.
package pattern;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class PatternHelper {

    private static final int MIN_DOTS = 4;
    private static final String KEY_PATTERN = "pattern";

    private final SharedPreferences prefs;
    /** While setting: the first drawing, waiting for its repeat. */
    private String firstPattern;
    private String message;
    private boolean ok;
    private boolean finished;

    public PatternHelper(Context context) {
        prefs = context.getSharedPreferences("pattern_lock", Context.MODE_PRIVATE);
    }

    public void validateForSetting(List<Integer> hitList) {
        ok = false;
        if (hitList == null || hitList.size() < MIN_DOTS) {
            message = "至少连接" + MIN_DOTS + "个点，请重新绘制";
            return;
        }
        String pattern = hitList.toString();
        if (firstPattern == null) {
            firstPattern = pattern;
            ok = true;
            message = "请再次绘制解锁图案";
        } else if (firstPattern.equals(pattern)) {
            prefs.edit().putString(KEY_PATTERN, pattern).apply();
            ok = true;
            finished = true;
            message = "图案设置成功";
        } else {
            firstPattern = null;
            message = "与上次绘制不一致，请重新设置";
        }
    }

    public void validateForChecking(List<Integer> hitList) {
        ok = hitList != null && hitList.toString().equals(prefs.getString(KEY_PATTERN, null));
        finished = ok;
        message = ok ? "图案正确" : "图案错误，请重新绘制";
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getMessage() {
        return message;
    }
}
