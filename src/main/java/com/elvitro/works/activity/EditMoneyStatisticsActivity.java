/*
 * Lets the user edit one deduction, subsidy or other-deduction entry of a month's pay record,
 * chosen by the "type", "posId" and "curDate" intent extras. initContentView loads the month,
 * parses the matching JSON list and finds the entry by id. setNumMoney and setChecked then fill
 * the fields and the switch, and initViewData sets the labels from the entry's rate kind. On save
 * the edited entry is written back into the same list slot, the list is serialized into the month
 * record and saved, and a RefreshData event is posted before the screen closes.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DisplayUtils;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.works.R;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.bean.MonthBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.weight.CustomizeBtnView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditMoneyStatisticsActivity extends BaseActivity {

    private ImageView    action_back;
    private TextView     action_title;
    private RelativeLayout     rl_title;
    private TextView     tv_money;
    private EditText     et_money;
    private TextView     tv_checked;
    private Switch       sw_checked;
    private TextView     tv_hour;
    private EditText     et_hour;
    private LinearLayout ll_layout;
    private CustomizeBtnView tv_save;
    /**
     * Id of the entry to edit; it is matched against getId() of each list element, not used as a
     * list index.
     */
    private long posId;
    private LinearLayout ll_checked;
    private View  v_hour;
    private LinearLayout ll_hour;
    private TextView tv_hint;
    private int type;// 0 deduction, 1 subsidy, otherwise other deduction
    /**
     * Entry being edited; every later step reads it, so the id lookup in initContentView must have
     * found a match.
     */
    DeductionAllowanceBean allowanceBean;
    /**
     * Only the list that matches type is filled; the other two stay null for the life of the
     * screen.
     */
    ArrayList<DeductionAllowanceBean> deductList;
    ArrayList<DeductionAllowanceBean> otherDeductList;
    ArrayList<DeductionAllowanceBean> subsidyList;
    /**
     * Index of the matched entry in its list, so save can put the edited bean back in the same
     * slot.
     */
    private int curPos;

    /**
     * Month key passed to DataBean.getMonthBean both on load and again on save.
     */
    String curDate;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_money_statistics;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        action_back = findViewById(R.id.action_back);
        action_title = findViewById(R.id.action_title);
        rl_title = findViewById(R.id.rl_title);
        tv_money = findViewById(R.id.tv_money);
        et_money = findViewById(R.id.et_money);
        tv_checked = findViewById(R.id.tv_checked);
        sw_checked = findViewById(R.id.sw_checked);
        tv_hour = findViewById(R.id.tv_hour);
        et_hour = findViewById(R.id.et_hour);
        ll_layout = findViewById(R.id.ll_layout);
        tv_save = findViewById(R.id.tv_save);
        ll_checked = findViewById(R.id.ll_checked);
        v_hour = findViewById(R.id.v_hour);
        ll_hour = findViewById(R.id.ll_hour);
        tv_hint = findViewById(R.id.tv_hint);
        type = getIntent().getIntExtra("type", 0);
        posId = getIntent().getLongExtra("posId", 0);
        curDate = getIntent().getStringExtra("curDate");
        Log.e("posId","全局："+posId);
        // The three type branches are the same apart from the JSON field read and the list they
        // fill; the first element whose id equals posId wins, because of the break.
        MonthBean monthBean = DataBean.getMonthBean(curDate);
        // The TypeToken keeps the ArrayList element type, so Gson builds DeductionAllowanceBean
        // objects instead of generic maps.
        Type listType = new TypeToken<ArrayList<DeductionAllowanceBean>>() {}.getType();
        if(type==1){//补贴
            subsidyList = monthBean.getGson().fromJson(monthBean.getSubsidy(),listType);
            for (int i = 0; i < subsidyList.size(); i++) {
                DeductionAllowanceBean deductBean = subsidyList.get(i);
                Log.e("posId","subsidyList："+deductBean.getId());
                if(deductBean.getId()==posId){
                    allowanceBean = deductBean;
                    curPos = i;
                    break;
                }
            }
        }else if(type==0) {//扣款
            deductList = monthBean.getGson().fromJson(monthBean.getDeductMoney(),listType);
            for (int i = 0; i < deductList.size(); i++) {
                DeductionAllowanceBean deductBean = deductList.get(i);
                Log.e("posId","deductList："+deductBean.getId());
                if(deductBean.getId()==posId){
                    allowanceBean = deductBean;
                    curPos = i;
                    break;
                }
            }

        }else{
            otherDeductList = monthBean.getGson().fromJson(monthBean.getOtherDeductMoney(),listType);
            for (int i = 0; i < otherDeductList.size(); i++) {
                DeductionAllowanceBean deductBean = otherDeductList.get(i);
                Log.e("posId","otherDeductList："+deductBean.getId());
                if(deductBean.getId()==posId){
                    allowanceBean = deductBean;
                    curPos = i;
                    break;
                }
            }

        }

        // The title gets a fixed suffix, and the fields are filled before setChecked so they hold
        // stored values even when the hour row is then hidden.
        action_title.setText(allowanceBean.getTitle()+"设定");
        setNumMoney(allowanceBean);
        setChecked(allowanceBean.isChecked());

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Calling setChecked from here does not loop: the switch already holds isChecked, and a
        // CompoundButton only notifies its listener when its state changes.
        sw_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChecked(isChecked);
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.closeKeybord(EditMoneyStatisticsActivity.this,et_money);
                // Money is always required; hours are checked only in manual mode (switch off),
                // where they must parse to a value above 0, so "0" or "0.0" is refused.
                if(TextUtils.isEmpty(et_money.getText().toString())){
                    ToastUtil.showSystemToast(EditMoneyStatisticsActivity.this,"请输入金额");
                    return;
                }
                if(!sw_checked.isChecked()){
                    if(TextUtils.isEmpty(et_hour.getText().toString())){
                        ToastUtil.showSystemToast(EditMoneyStatisticsActivity.this,"请输入时间");
                        return;
                    }
                    if(BasicPayActivity.getNum(et_hour.getText().toString())<=0){
                        ToastUtil.showSystemToast(EditMoneyStatisticsActivity.this,"时间必须大于0");
                        return;
                    }

                }

                // Switch off keeps the values as manual input (inputNum, inputMoney). Switch on
                // writes the hour field into num and the money into the one rate that matches the
                // entry's kind, so the manual values stay untouched.
                if(!sw_checked.isChecked()){
                    allowanceBean.setInputNum(BasicPayActivity.getNum(et_hour.getText().toString()));
                    allowanceBean.setInputMoney(BasicPayActivity.getNum(et_money.getText().toString()));

                }else{
                    allowanceBean.setNum(BasicPayActivity.getNum(et_hour.getText().toString()));
                    if(allowanceBean.isHourMoney()){
                        allowanceBean.setHourMoney(BasicPayActivity.getNum(et_money.getText().toString()));
                    }else if(allowanceBean.isDayMoney()){
                        allowanceBean.setDayMoney(BasicPayActivity.getNum(et_money.getText().toString()));
                    }else{
                        allowanceBean.setMonthMoney(BasicPayActivity.getNum(et_money.getText().toString()));
                    }
                }
                allowanceBean.setChecked(sw_checked.isChecked()?1:0);
                // The month is loaded again, not kept from initContentView; only the one JSON
                // field for this type is replaced on it.
                MonthBean monthBean = DataBean.getMonthBean(curDate);
                if(type==0){
                    // For the 事假 and 病假 deduction entries, the hourly rate is copied into the
                    // month's own rate field and into every day of the current account book in
                    // this month that has the same holiday title.
                    if(allowanceBean.getTitle().equals("事假")||allowanceBean.getTitle().equals("病假")){
                            if(allowanceBean.getTitle().equals("事假")){
                                monthBean.setThingsHourMoney(allowanceBean.getHourMoney());
                            }else{
                                monthBean.setDiseaseHourMoney(allowanceBean.getHourMoney());
                            }
                            List<DayBean> list = DataBean.findDayMonthTagBook(DataBean
                                    .getAccountBook().getName(), curDate);
                            if(!DataUtils.isListEmpty(list)){
                                for (DayBean dayBean : list) {
                                    if((dayBean.getHolidayTitle().equals("事假")||dayBean.getHolidayTitle().equals("病假"))&&allowanceBean.getTitle().equals(dayBean.getHolidayTitle())){
                                        dayBean.setHolidayHourMoney(allowanceBean.getHourMoney());
                                    }
                                    // saveOrUpdate runs for every day in the list, including days
                                    // whose holiday title did not match.
                                    dayBean.saveOrUpdate("id = ?","" + dayBean.getId());
                                }
                            }
                    }
                    // Putting the bean back at curPos keeps the list order; the whole list is then
                    // serialized again into the month's field.
                    deductList.set(curPos, allowanceBean);
                    monthBean.setDeductMoney(monthBean.getGson().toJson(deductList));
                }else if(type==1){
                    subsidyList.set(curPos, allowanceBean);
                    monthBean.setSubsidy(monthBean.getGson().toJson(subsidyList));
                }else{
                    otherDeductList.set(curPos, allowanceBean);
                    monthBean.setOtherDeductMoney(monthBean.getGson().toJson(otherDeductList));
                }
                Log.i("allowanceBean: ", new Gson().toJson(allowanceBean));
                monthBean.saveOrUpdate("id = ?","" + monthBean.getId());
                // RefreshData is posted only after the month row is saved, so subscribers that
                // reload see the new values.
                EventBus.getDefault().post(new RefreshData());
                finish();

            }
        });
    }

    /**
     * Checked (automatic) mode always hides the hour row and the hint. Unchecked mode shows them
     * only for hourly or daily entries and never hides them, so a monthly entry relies on their
     * layout state.
     */
    private void setChecked(boolean isChecked) {
        if(isChecked){
            v_hour.setVisibility(View.GONE);
            ll_hour.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
        }else{
            if(allowanceBean.isHourMoney()||allowanceBean.isDayMoney()){
                v_hour.setVisibility(View.VISIBLE);
                ll_hour.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.VISIBLE);

            }
        }
        // Keeps the switch in step when this is called from initContentView with the stored flag.
        sw_checked.setChecked(isChecked);
    }

    /**
     * Fills the two inputs from the stored bean. Unchecked entries show inputMoney and inputNum.
     * Checked entries show num plus the rate for their kind: hourly first, then daily, else
     * monthly. For example, a checked daily entry with dayMoney 30 shows 30 in the money field.
     */
    public void setNumMoney(DeductionAllowanceBean allowanceBean){
        if(allowanceBean==null)
            return;
        if(!allowanceBean.isChecked()){
            et_money.setText(""+allowanceBean.getInputMoney());
            et_hour.setText(""+allowanceBean.getInputNum());

        }else{
            et_hour.setText(""+allowanceBean.getNum());
            if(allowanceBean.isHourMoney()){
                et_money.setText(""+allowanceBean.getHourMoney());
            }else if(allowanceBean.isDayMoney()){
                et_money.setText((""+allowanceBean.getDayMoney()));
            }else{
                et_money.setText((""+allowanceBean.getMonthMoney()));
            }
        }

    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Labels depend on the rate kind, not on type: hourly entries get deduction wording and
        // daily entries get subsidy wording. Only the monthly case checks type to choose between
        // subsidy and deduction text.
        if(allowanceBean.isHourMoney()){
            tv_money.setText("扣款金额 (元/小时)");
            tv_checked.setText("自动获取扣款小时");
            tv_hour.setText("本月实际扣款小时");
            tv_hint.setText("提示：请输入扣款金额和小时");
        }else if(allowanceBean.isDayMoney()){
            tv_money.setText("补贴金额 (元/天)");
            tv_checked.setText("自动获取补贴天数");
            tv_hour.setText("本月实际补贴天数");
            tv_hint.setText("提示：请输入补贴金额和天数");
        }else{
            // Monthly entries hide ll_layout completely, because a month rate needs no count.
            ll_layout.setVisibility(View.GONE);
            if(type==1) {
                tv_money.setText("补贴金额 (元/月)");
            }else{
                tv_money.setText("扣款金额 (元/月)");
            }
        }
    }
}
