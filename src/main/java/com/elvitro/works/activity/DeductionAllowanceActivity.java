/*
 * Edits one month's list of deduction items or of subsidy items. The extras "curDate" and
 * "isSubsidySetting" pick the MonthBean and which of its JSON fields to use. That field is parsed
 * with Gson into the adapter's list. Adding an item, renaming an item or tapping save all call
 * save(). save() writes the adapter list back as JSON into the same field, stores the MonthBean by
 * id and posts RefreshData.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.elvitro.works.R;
import com.elvitro.works.adapter.DeductionAllowanceAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.bean.MonthBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.infcae.OnCallBackLinstenter;
import com.elvitro.works.weight.BudgetDialog;
import com.elvitro.works.weight.CustomizeBtnView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DeductionAllowanceActivity extends BaseActivity {
    /**
     * Created on the first tap of the add icon and reused afterwards.
     */
    BudgetDialog addBudgetDialog;
    DeductionAllowanceAdapter allowanceAdapter;
    /**
     * The row being renamed, captured in onCall so the edit dialog's callback can change that same
     * object.
     */
    DeductionAllowanceBean allowanceBean;
    AccountBookBean bookBean;
    String curDate;
    BudgetDialog editBudgetDialog;
    ImageView actionBack;
    TextView actionTitle;
    FrameLayout flAdd;
    ImageView ivAdd;
    RecyclerView rvList;
    CustomizeBtnView tvSave;
    RelativeLayout rlTitle;
    private boolean isSelected;
    private boolean isSubsidySetting;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_deduction_allowance;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        rlTitle = findViewById(R.id.rl_title);
        rvList = findViewById(R.id.rv_list);
        flAdd = findViewById(R.id.fl_add);
        ivAdd = findViewById(R.id.iv_add);
        tvSave = findViewById(R.id.tv_save);

        // curDate selects the MonthBean in both updateData and save.
        curDate = getIntent().getStringExtra("curDate");
        isSelected = getIntent().getBooleanExtra("isSelected", false);
        // When this extra is missing it defaults to false, so the screen works on deductions.
        isSubsidySetting = getIntent().getBooleanExtra("isSubsidySetting", false);

        allowanceAdapter = new DeductionAllowanceAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(allowanceAdapter);

        allowanceAdapter.setSelected(isSelected);
        allowanceAdapter.setSubsidySetting(isSubsidySetting);

        // Runs last, because it needs actionTitle and the adapter assigned above.
        updateData();
    }

    private void updateData() {
        MonthBean monthBean = DataBean.getMonthBean(curDate);
        // The TypeToken keeps the generic element type, so Gson builds DeductionAllowanceBean
        // objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<DeductionAllowanceBean>>() {}.getType();

        if (isSubsidySetting) {
            actionTitle.setText("补贴设置");
            ArrayList<DeductionAllowanceBean> subsidyList = monthBean.getGson().fromJson(monthBean.getSubsidy(), listType);
            allowanceAdapter.setNewData(subsidyList);
        } else {
            actionTitle.setText("扣款设置");
            ArrayList<DeductionAllowanceBean> deductList = monthBean.getGson().fromJson(monthBean.getDeductMoney(), listType);
            allowanceAdapter.setNewData(deductList);
        }
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Read once here; its name is copied into every item added from this screen.
        bookBean = DataBean.getAccountBook();

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addBudgetDialog == null) {
                    // This dialog is created with 0 and an empty string; the edit dialog below is
                    // created with 1 and the row's current title.
                    addBudgetDialog = new BudgetDialog(DeductionAllowanceActivity.this, isSubsidySetting ? "新增补贴" : "新增扣款", 0, "", new BudgetDialog.OnClickListener() {
                        @Override
                        public void onClick(String budget) {

                            DeductionAllowanceBean bean = new DeductionAllowanceBean();
                            bean.setBookName(bookBean.getName());
                            // The type mirrors the mode: 1 for subsidy, 0 for deduction.
                            bean.setType(isSubsidySetting ? 1 : 0);
                            bean.setIsSystem(0);
                            bean.setNum(1);
                            bean.setSelectedPos(1);
                            bean.setIsHourMoney(0);
                            bean.setIsDayMoney(0);
                            // The id is one past the current list size, so a list of 4 items gives
                            // the new item id 5.
                            bean.setId(allowanceAdapter.getData().size() + 1);
                            bean.setTitle(budget);

                            // The item is appended to the adapter's list in memory, and save()
                            // then persists the whole list at once.
                            allowanceAdapter.getData().add(bean);
                            allowanceAdapter.notifyDataSetChanged();
                            save();
                        }
                    });
                }

                addBudgetDialog.showDialog();
            }
        });


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves before closing, so the current list is written even if no add or edit
                // happened.
                save();
                finish();
            }
        });


        allowanceAdapter.setOnCallBackLinstenter(new OnCallBackLinstenter() {
            @Override
            public void onCall(int pos) {
                // pos indexes the adapter's data list directly.
                allowanceBean = allowanceAdapter.getData().get(pos);

                new BudgetDialog(DeductionAllowanceActivity.this, isSubsidySetting ? "编辑补贴" : "编辑扣款", 1, allowanceBean.getTitle(), new BudgetDialog.OnClickListener() {
                    @Override
                    public void onClick(String budget) {

                        // Changes the bean inside the adapter's list in place, so the following
                        // save() serializes the new title.
                        allowanceBean.setTitle(budget);
                        allowanceAdapter.notifyDataSetChanged();
                        save();
                    }
                }).showDialog();
            }
        });
    }

    private void save() {
        // Fetches the MonthBean again on each call and overwrites only the field for the current
        // mode; the other field keeps the value read here.
        MonthBean monthBean = DataBean.getMonthBean(curDate);

        if (isSubsidySetting) {
            monthBean.setSubsidy(monthBean.getGson().toJson(allowanceAdapter.getData()));
        } else {
            monthBean.setDeductMoney(monthBean.getGson().toJson(allowanceAdapter.getData()));
        }

        // Matches the stored row by the MonthBean's id, passed as a string for the "id = ?"
        // placeholder.
        monthBean.saveOrUpdate("id = ?", monthBean.getId() + "");
        EventBus.getDefault().post(new RefreshData());
    }
}
