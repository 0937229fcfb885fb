/*
 * A consent dialog that the back key and outside taps cannot cancel. The constructor builds all of
 * it: it links the two agreement names to ArticleBrowserActivity with the URLs below and fills in
 * a fixed data-use notice. Cancel and Confirm both dismiss the dialog, then call the matching
 * method of the OnPrivacyClick given to setOnPrivacyClick, if one is set.
 */
package com.elvitro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.activity.ArticleBrowserActivity;

public class PrivacyDialog extends Dialog {

    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvContent;
    private TextView tv_content1;
    private Context context;
    private OnPrivacyClick onPrivacyClick;

    /**
     * These fields are public and not final. The link handlers read them when tapped, so whatever
     * value is assigned before the tap is the one opened.
     */
    public static String PRIVACY_AGREEMENT = "http://www.agreements.example/xieyi/yWorks.html";
    public static String USER_AGREEMENT = "http://www.agreements.example/xieyi/uWorks.html";

    public PrivacyDialog(Context context) {
        super(context);
        // The context is kept so the link handlers can start the browser activity from it.
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景颜色为透明
        window.setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tvContent = window.findViewById(R.id.tv_content);
        tv_content1 = window.findViewById(R.id.tv_content1);
        tvConfirm = window.findViewById(R.id.tv_confirm);
        tvCancel = window.findViewById(R.id.tv_cancel);


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("你可阅读《隐私政策》与《用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

        // Offsets count characters of the literal. 4..8 is 《隐私政策 without its closing 》 at index 9,
        // and 11..16 is 《用户协议》 with both brackets.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivity.openBrowserActicity(context, PRIVACY_AGREEMENT, "隐私政策");
            }
        }, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivity.openBrowserActicity(context, USER_AGREEMENT, "用户协议");
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 给两个协议名加上超链接颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 4, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped link from showing a coloured background.
        tv_content1.setHighlightColor(Color.parseColor("#00000000"));
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content1.setText(spannableStringBuilder);
        tvContent.setText("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供记加班、友盟统计APP分析等服务，我们需要收集或使用你的设备信息、设备序列号、读取WIFI的BSSID、收集软件安装列表、MAC地址、获取定位、收集(IMSI、ICCID、OAID、IMSI、MAC、应用列表、设备序列号)、相机权限、使用传感器、收集传感器、获取Android ID、使用自启动和关联启动。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before calling the listener. With no listener set, a tap
                // only closes the dialog.
                dismiss();
                if(onPrivacyClick != null){
                    onPrivacyClick.onCancelClick();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onPrivacyClick != null){
                    onPrivacyClick.onConfirmClick();
                }
            }
        });
    }

    public void setOnPrivacyClick(OnPrivacyClick onPrivacyClick) {
        this.onPrivacyClick = onPrivacyClick;
    }

    /**
     * The default bodies let a caller override just the button it needs.
     */
    public interface OnPrivacyClick{
        default void onCancelClick(){}
        default void onConfirmClick(){}
    }
}
