/*
 * Shows one saved pay sheet, handed in under the intent key "data": its month as the title,
 * corporation and remark lines that are hidden when blank, the take-home amount, and the attached
 * photo when its file exists. Tapping the photo fills the full-screen ZoomImageView overlay, and
 * back or the close icon hides that overlay before back can finish the screen. Delete asks for
 * confirmation, removes the row by id with LitePal, posts a new PaySheetBean on the EventBus so
 * subscribers reload, and finishes; edit opens EditPaySheetActivity with the same bean. A posted
 * PaySheetBean replaces the shown one and reruns initViewData.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.works.R;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.PaySheetBean;
import com.elvitro.works.weight.ZoomImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 描述：工资单详情
 */
public class PaySheetDetActivity extends BaseActivity {

    ImageView actionBack;
    TextView actionTitle;
    RelativeLayout rlTitle;
    TextView tvMoney;
    TextView tvHint;
    ImageView ivImg;
    LinearLayout llEmpty;
    TextView tvCorporation;
    TextView tvRemarks;
    TextView tvDeleted;
    TextView tvEdit;
    ZoomImageView ivScaleImg;
    ImageView ivClose;
    FrameLayout flScaleImg;

    /**
     * The record on display, set from the intent in initContentView and replaced by EventBus
     * events; every click handler and initViewData read it.
     */
    PaySheetBean paySheetBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_sheet_det;
    }

    /**
     * Back first closes the zoom overlay if it is open; only a second back press leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (flScaleImg.getVisibility() == View.VISIBLE) {
            flScaleImg.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        rlTitle = findViewById(R.id.rl_title);
        tvMoney = findViewById(R.id.tv_money);
        tvHint = findViewById(R.id.tv_hint);
        ivImg = findViewById(R.id.iv_img);
        llEmpty = findViewById(R.id.ll_empty);
        tvCorporation = findViewById(R.id.tv_corporation);
        tvRemarks = findViewById(R.id.tv_remarks);
        tvDeleted = findViewById(R.id.tv_deleted);
        tvEdit = findViewById(R.id.tv_edit);
        ivScaleImg = findViewById(R.id.iv_scale_img);
        ivClose = findViewById(R.id.iv_close);
        flScaleImg = findViewById(R.id.fl_scale_img);
        // Cast from the "data" extra that PaySheetActivity's row click puts in; initViewData
        // dereferences it without a null check, so this screen needs that extra to be present.
        paySheetBean = (PaySheetBean)getIntent().getSerializableExtra("data");
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is not checked here because ivImg is made visible in initViewData only
                // when the file exists, so this handler can only be reached for an existing image.
                Glide.with(PaySheetDetActivity.this)
                        .load(new File(paySheetBean.getImagePath()))
                        .into(ivScaleImg);
                flScaleImg.setVisibility(View.VISIBLE);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flScaleImg.setVisibility(View.GONE);
            }
        });
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvDeleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog commonDialog = new CommonDialog(PaySheetDetActivity.this);
                commonDialog.setDialogContentText("确定删除本月工资条？")
                        .setDialogCancelText("取消")
                        .setDialogConfirmText("确定");
                commonDialog.setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        Log.e("findPaySheetTagYear",new Gson().toJson(paySheetBean));
                        // Deletes by the record's database id; the posted bean is a fresh empty
                        // instance, and PaySheetActivity's subscriber ignores its contents and
                        // just reloads the year.
                        LitePal.delete(PaySheetBean.class,paySheetBean.getId());
                        EventBus.getDefault().post(new PaySheetBean());
                        finish();
                    }
                });
                commonDialog.showDialog();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaySheetDetActivity.this,EditPaySheetActivity.class);
                // Hands the same bean to the editor under the same "data" key.
                intent.putExtra("data",paySheetBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViewData() {
        super.initViewData();
        actionTitle.setText(paySheetBean.getMonth()+"月份工资");
        if (!TextUtils.isEmpty(paySheetBean.getCorporation())) {
            tvCorporation.setText(paySheetBean.getCorporation());
            tvCorporation.setVisibility(View.VISIBLE);
        } else {
            tvCorporation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(paySheetBean.getRemark())) {
            tvRemarks.setText("备注："+paySheetBean.getRemark());
            tvRemarks.setVisibility(View.VISIBLE);
        } else {
            tvRemarks.setVisibility(View.GONE);
        }

        // The amount is shown as the raw number with the 元 suffix appended, while the list screen
        // formats its total with DataUtils.formatDouble.
        tvMoney.setText(paySheetBean.getWorkMoney()+"元");
        tvHint.setText(paySheetBean.getYear()+"年"+paySheetBean.getMonth()+"月份实发工资（元）");
        // Three cases: a blank path or a path whose file is gone both show the empty placeholder
        // instead of the image, and only an existing file is loaded with Glide.
        if (!TextUtils.isEmpty(paySheetBean.getImagePath())) {
            File file = new File(paySheetBean.getImagePath());
            if (file.exists()) {
                Glide.with(this).load(file).into(ivImg);
                llEmpty.setVisibility(View.GONE);
                ivImg.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                ivImg.setVisibility(View.GONE);
            }

        } else {
            ivImg.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Main-thread EventBus handler: whatever bean is posted becomes the shown record and every
     * field is redrawn from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPaySheetBean(PaySheetBean paySheetBean) {
        this.paySheetBean = paySheetBean;
        initViewData();
    }
}
