/*
 * Adds a new pay rate, or edits one passed in under the "data" extra, with wording chosen by the
 * current account book type: hourly wage or piece rate. initViewEvent binds the views and fills
 * the form when a rate was passed. It then sets up the back and save handlers. Save checks both
 * fields and clears the default flag on the other rates of the same kind when the switch is on. It
 * then pads a bare decimal point, inserts or updates the bean, posts an event and closes the
 * screen.
 */
package com.elvitro.works.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitro.common.util.DisplayUtils;
import com.elvitro.works.R;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.HourMoneyBean;
import com.elvitro.works.weight.CustomizeBtnView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HourManagerEditActivity extends BaseActivity {

    private ImageView actionBack;
    private TextView actionTitle;
    private EditText etName;
    private EditText etMoney;
    private RelativeLayout rlTitle;
    private Switch swChecked;
    private CustomizeBtnView tvSave;
    private TextView tvCheckedHint;
    private LinearLayout llChecked;
    private TextView tvName;
    private TextView tvMoney;
    /**
     * Null means add mode and non-null means edit mode; the save handler replaces a null value
     * with a new bean before writing.
     */
    HourMoneyBean hourMoneyBean;
    /**
     * Read once per initViewEvent; only DataBean.HOURLY_WORKER selects hourly wording, and every
     * other value is treated as piece-rate.
     */
    private int bookType;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_hour_manager_edit;
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        rlTitle = findViewById(R.id.rl_title);
        etName = findViewById(R.id.et_name);
        etMoney = findViewById(R.id.et_money);
        swChecked = findViewById(R.id.sw_checked);
        llChecked = findViewById(R.id.ll_checked);
        tvSave = findViewById(R.id.tv_save);
        tvCheckedHint = findViewById(R.id.tv_checked_hint);
        tvName = findViewById(R.id.tv_name);
        tvMoney = findViewById(R.id.tv_money);

        // Absent extra leaves this null, which switches the whole screen into add mode.
        hourMoneyBean = (HourMoneyBean) getIntent().getSerializableExtra("data");
        bookType = DataBean.getBookType(DataBean.getAccountBook());

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayUtils.closeKeybord(HourManagerEditActivity.this, etMoney);
                finish();
            }
        });

        if (hourMoneyBean == null) {
            if (bookType == DataBean.HOURLY_WORKER) {
                actionTitle.setText("添加小时工单价");
                tvName.setText("工时名称");
                tvMoney.setText("时薪(元/小时)");
            } else {
                actionTitle.setText("添加计件单价");
                tvName.setText("产品名称");
                tvMoney.setText("单价(元/件)");
            }
        } else {
            etName.setText(hourMoneyBean.getTitle());
            // String concatenation turns the stored amount into text for the field.
            etMoney.setText("" + hourMoneyBean.getMoney());
            // A selectedPos of 1 marks the default rate; any other value leaves the switch off.
            swChecked.setChecked(hourMoneyBean.getSelectedPos() == 1);

            if (bookType == DataBean.HOURLY_WORKER) {
                actionTitle.setText("修改小时工单价");
                tvName.setText("工时名称");
                tvMoney.setText("时薪(元/小时)");
            } else {
                tvName.setText("产品名称");
                tvMoney.setText("单价(元/件)");
                actionTitle.setText("修改计件单价");
            }
        }

        if (bookType == DataBean.HOURLY_WORKER) {
            tvCheckedHint.setText("(打开默认选择，记工时的时候默认选择此时薪)");
        } else {
            tvCheckedHint.setText("(打开默认选择，记工时的时候默认选择此单价)");
        }

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayUtils.closeKeybord(HourManagerEditActivity.this, etMoney);

                if (TextUtils.isEmpty(etName.getText().toString())) {
                    Toast.makeText(HourManagerEditActivity.this, "请输入名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    Toast.makeText(HourManagerEditActivity.this, "请输入单价", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Captured before hourMoneyBean is replaced below, so the final step still knows
                // whether to insert or update.
                boolean isAdd = hourMoneyBean == null;

                // Keeps a single default per kind: every rate the matching DataBean query returns
                // gets selectedPos 0 and is written back by id before this bean is saved with 1.
                if (swChecked.isChecked()) {
                    List<HourMoneyBean> selectedRates =
                            bookType == DataBean.HOURLY_WORKER ? DataBean.findHourMoneySel()
                                    : DataBean.findByThePieceSel();
                    for (HourMoneyBean bean : selectedRates) {
                        bean.setSelectedPos(0);
                        bean.saveOrUpdate("id = ?", bean.getId() + "");
                    }
                }

                if (isAdd) {
                    hourMoneyBean = new HourMoneyBean();
                }

                // Pads a leading point, e.g. ".5" becomes "0.5"; the next check pads a trailing
                // one, e.g. "5." becomes "5.0". Input "." goes through both and becomes "0.0".
                if (etMoney.getText().toString().startsWith(".")) {
                    etMoney.setText("0" + etMoney.getText().toString());
                }

                if (etMoney.getText().toString().endsWith(".")) {
                    etMoney.setText(etMoney.getText().toString() + "0");
                }

                // 计件模式下，标记为计件数据
                if (bookType != DataBean.HOURLY_WORKER) {
                    hourMoneyBean.setIsByThePiece(1);
                }

                hourMoneyBean.setTitle(etName.getText().toString());
                // Parses the padded text, e.g. "0.5" gives 0.5f.
                hourMoneyBean.setMoney(Float.valueOf(etMoney.getText().toString()));
                hourMoneyBean.setSelectedPos(swChecked.isChecked() ? 1 : 0);

                // New beans are inserted; edited ones are updated by their id.
                if (isAdd) {
                    hourMoneyBean.save();
                } else {
                    hourMoneyBean.saveOrUpdate("id = ?", hourMoneyBean.getId() + "");
                }

                // An empty HourMoneyBean is posted as a change signal, so subscribers get a fresh
                // instance, not the saved record.
                EventBus.getDefault().post(new HourMoneyBean());

                finish();
            }
        });
    }
}
