/*
 * Binds VIP plan rows from OrderBean objects into the item_order layout. Each row shows the title,
 * the price, the struck-through original price, an average monthly price, an optional colored tag,
 * and an ad-removal label chosen by the plan's day count. One row is marked selected by comparing
 * its layout position with curPos, which setCurPos updates before redrawing every row. When
 * setItemWidth has stored a positive width, each bound row is forced to that width.
 */
package com.elvitro.userlibrary;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Locale;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {


    /**
     * The four static arrays are parallel: index i in each describes one plan, so index 0 means
     * 19.9 now, 109.9 before discount and 1116 days.
     */
    public static String[] titles = new String[]{"3年VIP", "1年VIP", "1月VIP"};
    public static float[] money = new float[]{19.9f, 15.9f, 5.9f};
    public static int[] dayNum = new int[]{1116, 372, 31};
    public static float[] moneyBeforeDiscount = new float[]{109.9f, 69.9f, 29.9f};

    /**
     * Starts at 0, so the first row is selected until setCurPos is called.
     */
    private int curPos;
    private int itemWidth;

    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean orderBean) {

        View itemView = holder.itemView;
        // Zero or negative keeps the layout's own width; the value is applied during each bind, so
        // it must be set before rows are bound to affect them.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = itemWidth;
                itemView.setLayoutParams(layoutParams);
            }
        }

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_moneyBeforeDiscount = holder.getView(R.id.tv_moneyBeforeDiscount);
        TextView tv_month = holder.getView(R.id.tv_month);
        TextView tv_tag = holder.getView(R.id.tv_tag);
        TextView tv_ad = holder.getView(R.id.tv_ad);
        LinearLayout ll_layout = holder.getView(R.id.ll_layout);
        int layoutPosition = holder.getLayoutPosition();
        tv_title.setText(orderBean.getTitle());
        tv_money.setText("¥" + orderBean.getMoney());
        // OR-ing keeps the paint's existing flags while adding strike-through, and repeating it on
        // every bind is harmless because setting the flag twice changes nothing.
        tv_moneyBeforeDiscount.getPaint().setFlags(tv_moneyBeforeDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_moneyBeforeDiscount.setText("原价 ¥" + orderBean.getMoneyBeforeDiscount());
        tv_month.setText(monthHint(orderBean));
        String highlight = orderBean.getHighlight();
        // A null or empty highlight hides the tag; otherwise the tag is made visible again because
        // a reused holder may come from a row that hid it.
        if (TextUtils.isEmpty(highlight)) {
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(highlight);
            GradientDrawable tagBg = new GradientDrawable();
            int tagColor = parseHighlightColor(orderBean.getHighlightBgColor());
            tagBg.setColor(tagColor);
            // Converts 8dp to pixels, e.g. a density of 3.0 gives a 24px corner radius.
            float dp8 = tv_tag.getResources().getDisplayMetrics().density * 8f;
            tagBg.setCornerRadius(dp8);
            tv_tag.setBackground(tagBg);
        }

        // Same 300-day threshold that monthHint uses for yearly plans; of the static day counts,
        // 1116 and 372 pass it and 31 does not.
        if (orderBean.getDayNum() >= 300) {
            tv_ad.setText("含去广告");
            tv_ad.setTextColor(0xFF2E9B6A);
        } else {
            tv_ad.setText("不含去广告");
            tv_ad.setTextColor(0xFFB0A28C);
        }

        ll_layout.setSelected(layoutPosition == curPos);

    }

    /** 按 3 年 /36 月、1 年 /12 月计算月均价，低于 1 元保留两位小数 */
    private String monthHint(OrderBean orderBean) {
        // With the static plans, 1116 days divides by 36, 372 by 12 and 31 by 1.
        int divisor;
        if (orderBean.getDayNum() >= 1000) {
            divisor = 36;
        } else if (orderBean.getDayNum() >= 300) {
            divisor = 12;
        } else {
            divisor = 1;
        }
        float monthPrice = orderBean.getMoney() / divisor;
        // E.g. 19.9/36 ≈ 0.553 prints as 0.55, while 15.9/12 = 1.325 takes the one-decimal branch.
        if (monthPrice < 1f) {
            return String.format(Locale.CHINA, "约 ¥%.2f/月", monthPrice);
        }
        return String.format(Locale.CHINA, "约 ¥%.1f/月", monthPrice);
    }

    private int parseHighlightColor(String colorStr) {
        // A missing color and a color that fails to parse both end with the same default red.
        String s = TextUtils.isEmpty(colorStr) ? "#E25B4A" : colorStr.trim();
        if (!s.startsWith("#")) {
            s = "#" + s;
        }
        try {
            return Color.parseColor(s);
        } catch (Exception e) {
            return Color.parseColor("#E25B4A");
        }
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
        // Rebinds all rows so both the previously selected and the newly selected rows update.
        notifyDataSetChanged();
    }

    public int getCurPos() {
        return curPos;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
