// Stand-in for the toast helper PasswordSettingActivity imports (top-level package util, not
// served here): shows the text in a short toast.
package util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
