// Stand-in for PayPassView (com.lzj.pass.dialog), which is not served here: a six-digit password
// entry with its own number pad. When six digits are in, they go to the listener's
// onPassFinish(psw) while a password is being set (setSettingPassword(true)); while checking, only
// when they equal the password given by setPassword, else the entry is cleared with a "wrong
// password" toast. Of the listener's three callbacks only onPassFinish is called here.
package com.lzj.pass.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PayPassView extends LinearLayout {

    public interface OnPayClickListener {
        void onPayClose();

        /** The six digits entered. */
        void onPassFinish(String psw);

        void onPayForget();
    }

    private static final int LENGTH = 6;

    private final StringBuilder input = new StringBuilder();
    private final TextView tvHint;
    private final TextView tvDots;
    private OnPayClickListener listener;
    private boolean settingPassword;
    private String password;

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvHint = new TextView(context);
        tvHint.setTextSize(16);
        tvHint.setTextColor(Color.parseColor("#333333"));
        addView(tvHint);
        tvDots = new TextView(context);
        tvDots.setTextSize(24);
        tvDots.setTextColor(Color.parseColor("#333333"));
        tvDots.setPadding(0, 24, 0, 24);
        addView(tvDots);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "删除"}};
        for (String[] keys : rows) {
            LinearLayout row = new LinearLayout(context);
            for (final String key : keys) {
                View cell;
                if (key.isEmpty()) {
                    cell = new View(context);
                } else {
                    Button button = new Button(context);
                    button.setText(key);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                    cell = button;
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setSettingPassword(false);
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    public void setSettingPassword(boolean settingPassword) {
        this.settingPassword = settingPassword;
        tvHint.setText(settingPassword ? "请设置六位数字密码" : "请输入六位数字密码");
        clear();
    }

    /** The password that a check compares with. */
    public void setPassword(String password) {
        this.password = password;
    }

    private void onKey(String key) {
        if ("删除".equals(key)) {
            if (input.length() > 0) input.deleteCharAt(input.length() - 1);
            showDots();
            return;
        }
        if (input.length() >= LENGTH) return;
        input.append(key);
        showDots();
        if (input.length() < LENGTH) return;
        String psw = input.toString();
        clear();
        if (settingPassword || psw.equals(password)) {
            if (listener != null) listener.onPassFinish(psw);
        } else {
            Toast.makeText(getContext(), "密码错误，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    private void clear() {
        input.setLength(0);
        showDots();
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            dots.append(i < input.length() ? "● " : "○ ");
        }
        tvDots.setText(dots.toString().trim());
    }
}
