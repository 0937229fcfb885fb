// Stand-in for the toast helper PasswordActivity imports (top-level package toast, not served
// here): shows the text in a short toast.
package toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
