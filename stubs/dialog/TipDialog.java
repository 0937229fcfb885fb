// Stand-in for the app lock's tip dialog (top-level package dialog, not served here): a message
// and one button that closes it. PasswordActivity fills it with setContent/setDismissible/display,
// PasswordSettingActivity with setMessage/setCancelable/show.
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends Dialog {

    private final TextView tvMessage;
    private final Button btnOk;

    public TipDialog(Context context) {
        super(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad / 2);
        tvMessage = new TextView(context);
        tvMessage.setTextSize(16);
        root.addView(tvMessage);
        btnOk = new Button(context);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(btnOk);
        setContentView(root);
    }

    public void setButtonText(String text) {
        btnOk.setText(text);
    }

    public void setContent(String content) {
        tvMessage.setText(content);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void display() {
        show();
    }
}
