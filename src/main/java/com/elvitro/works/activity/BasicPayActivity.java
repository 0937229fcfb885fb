/*
 * Edits the salary settings: monthly pay, hourly wage and three overtime multiples with their
 * per-hour results, plus the year and month the settings are saved for. Text watchers keep the
 * fields consistent. Monthly pay derives the hourly wage, the hourly wage times each multiple
 * gives each result, and a typed result divided by the hourly wage gives back its multiple. The
 * focus check in isHasFocusable stops watchers on fields written by code from firing back. save
 * writes the values to the shared work configuration, the chosen month's record, its leave
 * deductions and its day records, then posts refresh events.
 */
package com.elvitro.works.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.reflect.TypeToken;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.bean.HourMoneyBean;
import com.elvitro.works.bean.MonthBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.WorkConfigBean;
import com.elvitro.works.infcae.DecimalDigitsInputFilter;
import com.elvitro.works.weight.CustomizeBtnView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BasicPayActivity extends BaseActivity {

    //editor
    private EditText etMonthMoney;
    private EditText etMonthHourMoney;
    private EditText etNormalMultiple;
    private EditText etNormalResult;
    private EditText etWeekMultiple;
    private EditText etWeekResult;
    private EditText etHolidayMultiple;
    private EditText etHolidayResult;
    private TextView tvDate;
    private CustomizeBtnView tvSave;
    private LinearLayout llDate;
    /**
     * Shared work configuration loaded from DataBean. initContentView and initViewData copy its
     * values into the fields, and save writes the edited values back into it.
     */
    WorkConfigBean workConfigBean;
    /**
     * Year-month-day text split on '-' by setDate, save and timeSelectedDialog, which read the
     * first two or all three parts. It comes from the "date" intent extra, else today, and the
     * picker replaces it.
     */
    private String date;
    private ImageView actionBack;
    private TextView actionTitle;
    private RelativeLayout rlTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_basic_pay;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        rlTitle = findViewById(R.id.rl_title);
        etMonthMoney = findViewById(R.id.et_month_money);
        etMonthHourMoney = findViewById(R.id.et_month_hour_money);
        etNormalMultiple = findViewById(R.id.et_normal_multiple);
        etNormalResult = findViewById(R.id.et_normal_result);
        etWeekMultiple = findViewById(R.id.et_week_multiple);
        etWeekResult = findViewById(R.id.et_week_result);
        etHolidayMultiple = findViewById(R.id.et_holiday_multiple);
        etHolidayResult = findViewById(R.id.et_holiday_result);
        tvDate = findViewById(R.id.tv_date);
        llDate = findViewById(R.id.ll_date);
        tvSave = findViewById(R.id.tv_save);
        date = getIntent().getStringExtra("date");
        if (date == null) {
            date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        }
        workConfigBean = DataBean.getWorkConfigBean();
        etMonthMoney.setText("" + workConfigBean.getMonthMoney());
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Money values go through DataUtils.formatDouble while multiples are shown as stored;
        // takeCompute then fills the three result fields from them.
        etMonthMoney.setText(DataUtils.formatDouble(workConfigBean.getMonthMoney()) + "");
        etMonthHourMoney.setText(DataUtils.formatDouble(workConfigBean.getMonthHourMoney()) + "");
        etNormalMultiple.setText(workConfigBean.getNormalMultiple() + "");
        etWeekMultiple.setText(workConfigBean.getWeekMultiple() + "");
        etHolidayMultiple.setText(workConfigBean.getHolidayMultiple() + "");
        setDate();
        takeCompute();
    }

    /**
     * 时薪 分别乘以 -->平时加班倍数、周末加班倍数、法定节假日倍数
     */
    private void takeCompute() {
        // Blank fields count as 0 through getNum, so an empty hourly wage turns every result into
        // a formatted zero. Example: hourly 25 and multiples 1.5, 2 and 3 give results 37.5, 50
        // and 75.
        float etNum = getNum(etMonthHourMoney.getText()
                .toString());
        float etNormalMultiple = getNum(this.etNormalMultiple.getText()
                .toString());
        float etWeekMultiple = getNum(this.etWeekMultiple.getText()
                .toString());
        float etHolidayMultiple = getNum(this.etHolidayMultiple.getText()
                .toString());

        etNormalResult.setText(DataUtils.formatDouble(etNum * etNormalMultiple) + "");
        etWeekResult.setText(DataUtils.formatDouble(etNum * etWeekMultiple) + "");
        etHolidayResult.setText(DataUtils.formatDouble(etNum * etHolidayMultiple) + "");
    }

    /**
     * 平时加班收入、周末加班收入、法定节假日加班收入 分别除以    时薪 --> 等于 平时加班倍数、周末加班倍数、法定节假日倍数
     */
    private void divideCompute() {
        // Inverse of takeCompute. Example: hourly 25 with results 37.5, 50 and 75 gives multiples
        // 1.5, 2 and 3. All three multiples are rewritten from the current results, whichever
        // result field the user changed.
        float etNum = getNum(etMonthHourMoney.getText()
                .toString());
        float etNormalResult = getNum(this.etNormalResult.getText()
                .toString());
        float etWeekResult = getNum(this.etWeekResult.getText()
                .toString());
        float etHolidayResult = getNum(this.etHolidayResult.getText()
                .toString());
        // With no hourly wage there is no multiple to work out; the multiples stay as they are.
        if (etNum == 0) {
            return;
        }

        etNormalMultiple.setText(DataUtils.formatDouble(etNormalResult / etNum) + "");
        etWeekMultiple.setText(DataUtils.formatDouble(etWeekResult / etNum) + "");
        etHolidayMultiple.setText(DataUtils.formatDouble(etHolidayResult / etNum) + "");

    }

    /**
     * Parses field text to a float, treating empty text as 0 and completing a bare leading or
     * trailing decimal point, so ".5" reads as 0.5 and "3." as 3.0 while the user is still typing.
     * Any other text goes to Float.valueOf unchanged.
     */
    public static float getNum(String value) {

        if (TextUtils.isEmpty(value)) {
            return 0.0f;
        }

        if (value.startsWith(".")) {
            value = "0" + value;
        }
        if (value.endsWith(".")) {
            value = value + "0";
        }
        return Float.valueOf(value);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The five money fields (monthly pay, hourly wage and the three results) share one filter
        // set; the three multiples share another, built with 3 instead of 2 as the second
        // argument.
        InputFilter[] moneyFilters = DecimalDigitsInputFilter.getFilters(new DecimalDigitsInputFilter(5, 2));
        InputFilter[] multipleFilters = DecimalDigitsInputFilter.getFilters(new DecimalDigitsInputFilter(5, 3));
        etMonthMoney.setFilters(moneyFilters);
        etMonthHourMoney.setFilters(moneyFilters);
        etNormalMultiple.setFilters(multipleFilters);
        etNormalResult.setFilters(moneyFilters);
        etWeekMultiple.setFilters(multipleFilters);
        etWeekResult.setFilters(moneyFilters);
        etHolidayMultiple.setFilters(multipleFilters);
        etHolidayResult.setFilters(moneyFilters);
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelectedDialog();
            }
        });

        // No focus check here, so the hourly wage follows the monthly pay whether the monthly
        // field is set by code or typed.
        etMonthMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float monthMoney = getNum(s.toString());
                // Example: a monthly pay of 4350 gives 4350 / 21.75 / 8 = 25 per hour.
                double money = monthMoney / 21.75 / 8.0;
                Log.e("etMonthMoney", monthMoney + "----" + DataUtils.formatDouble(money));
                // This write does not reach takeCompute through the hourly-wage watcher, because
                // that field lacks focus. afterTextChanged below runs it instead, after the hourly
                // wage is already updated.
                etMonthHourMoney.setText(DataUtils.formatDouble(money) + "");//时薪
            }

            @Override
            public void afterTextChanged(Editable sequence) {
                //时薪
                takeCompute();

            }
        });
        etMonthHourMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only typing in the hourly field itself recomputes the results here; writes from
                // the monthly-pay watcher are handled by that watcher's afterTextChanged.
                if (isHasFocusable(etMonthHourMoney)) {
                    takeCompute();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNormalMultiple.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The focus check keeps this from firing when divideCompute or a result watcher
                // writes the multiple. Otherwise the rounded multiple would be fed back into the
                // result the user is typing.
                if (isHasFocusable(etNormalMultiple)) {
                    float etMonthHourMoney = getNum(BasicPayActivity.this.etMonthHourMoney.getText().toString());
                    float etNormalMultiple = getNum(BasicPayActivity.this.etNormalMultiple.getText().toString());

                    // Example: hourly 25 and multiple 1.5 give 37.5. Only this row's result is
                    // rewritten.
                    etNormalResult.setText(DataUtils.formatDouble(etMonthHourMoney * etNormalMultiple) + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etWeekMultiple.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the weekday multiple watcher, applied to the weekend row.
                if (isHasFocusable(etWeekMultiple)) {
                    float etMonthHourMoney = getNum(BasicPayActivity.this.etMonthHourMoney.getText().toString());
                    float etWeekMultiple = getNum(BasicPayActivity.this.etWeekMultiple.getText().toString());

                    etWeekResult.setText(DataUtils.formatDouble(etMonthHourMoney * etWeekMultiple) + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etHolidayMultiple.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the weekday multiple watcher, applied to the holiday row.
                if (isHasFocusable(etHolidayMultiple)) {
                    float etMonthHourMoney = getNum(BasicPayActivity.this.etMonthHourMoney.getText().toString());
                    float etHolidayMultiple = getNum(BasicPayActivity.this.etHolidayMultiple.getText().toString());

                    etHolidayResult.setText(DataUtils.formatDouble(etMonthHourMoney * etHolidayMultiple) + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNormalResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The nonzero hourly check avoids dividing by zero. This watcher rewrites only the
                // weekday multiple, while the weekend and holiday result watchers call
                // divideCompute and rewrite all three.
                if (isHasFocusable(etNormalResult) && getNum(etMonthHourMoney.getText().toString()) != 0) {
                    float etNum = getNum(etMonthHourMoney.getText()
                            .toString());
                    float etNormalResult = getNum(BasicPayActivity.this.etNormalResult.getText()
                            .toString());


                    etNormalMultiple.setText(DataUtils.formatDouble(etNormalResult / etNum) + "");
                }

            }

            @Override
            public void afterTextChanged(Editable sequence) {

            }
        });

        etWeekResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Goes through divideCompute, so the weekday and holiday multiples are also
                // recomputed from their current results.
                if (isHasFocusable(etWeekResult)) {
                    divideCompute();
                }
            }

            @Override
            public void afterTextChanged(Editable sequence) {

            }
        });

        etHolidayResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isHasFocusable(etHolidayResult)) {
                    divideCompute();
                }
            }

            @Override
            public void afterTextChanged(Editable sequence) {

            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                save();

            }
        });
    }

    /**
     * True only while the field is enabled and focused; the watchers use this to tell user typing
     * from text set by code.
     */
    public boolean isHasFocusable(EditText editText) {
        return (editText.isEnabled() && editText.hasFocus() && editText.hasFocusable());
    }

    private void save() {
        // Every value is read back from field text through getNum, so blank fields are saved as 0.
        float etNum = getNum(etMonthHourMoney.getText()
                .toString());
        float etNormalMultiple = getNum(this.etNormalMultiple.getText()
                .toString());
        float etWeekMultiple = getNum(this.etWeekMultiple.getText()
                .toString());
        float etHolidayMultiple = getNum(this.etHolidayMultiple.getText()
                .toString());

        workConfigBean.setMonthMoney(getNum(etMonthMoney.getText().toString()));
        workConfigBean.setMonthHourMoney(etNum);
        // The one hourly wage is copied into each per-category hourly rate, including the two
        // leave rates set below.
        workConfigBean.setNormalHourMoney(etNum);
        workConfigBean.setWeekHourMoney(etNum);
        workConfigBean.setHolidayHourMoney(etNum);

        workConfigBean.setNormalMultiple(etNormalMultiple);
        workConfigBean.setWeekMultiple(etWeekMultiple);
        workConfigBean.setHolidayMultiple(etHolidayMultiple);

        workConfigBean.setSetting(1);//已配置薪资
        //设置事假扣款，病假扣款
        workConfigBean.setThingsHourMoney(etNum);
        workConfigBean.setDiseaseHourMoney(etNum);

        // Updates the configuration row matched by its id, or inserts it if none matches.
        workConfigBean.saveOrUpdate("id = ?", workConfigBean.getId() + "");

        // Only the year and month of date are used below, so the whole month's record and day
        // records receive the new values.
        String[] split = date.split("-");


        // Day records of the current account book in that year-month; each is rewritten near the
        // end of save.
        List<DayBean> dayMonthTagBook = DataBean.findDayMonthTagBook(DataBean.getAccountBook().getName(), split[0] + "-" + split[1]);

        // Month record for the same year-month gets the same values as the configuration.
        MonthBean monthBean = DataBean.getMonthBean(split[0] + "-" + split[1]);
        monthBean.setMonthMoney(getNum(etMonthMoney.getText().toString()));
        monthBean.setMonthHourMoney(etNum);
        monthBean.setNormalHourMoney(etNum);
        monthBean.setWeekHourMoney(etNum);
        monthBean.setHolidayHourMoney(etNum);

        monthBean.setNormalMultiple(etNormalMultiple);
        monthBean.setWeekMultiple(etWeekMultiple);
        monthBean.setHolidayMultiple(etHolidayMultiple);
        //设置事假扣款，病假扣款
        monthBean.setThingsHourMoney(etNum);
        monthBean.setDiseaseHourMoney(etNum);

        // The month's deductions are stored as a JSON array of DeductionAllowanceBean. It is
        // parsed, the two leave entries whose hourly rate is 0 get the month's hourly wage, and
        // the list is written back as JSON. Leave entries with a nonzero rate keep it.
        Type listType = new TypeToken<ArrayList<DeductionAllowanceBean>>() {
        }.getType();
        ArrayList<DeductionAllowanceBean> deductionAllowanceList = monthBean.getGson().fromJson(monthBean.getDeductMoney(), listType);
        //赋值
        for (DeductionAllowanceBean bean : deductionAllowanceList) {
            if (bean.getTitle().equals("事假") || bean.getTitle().equals("病假")) {
                if (bean.getHourMoney() == 0) {
                    bean.setHourMoney(monthBean.getMonthHourMoney());
                }
            }
        }
        monthBean.setDeductMoney(monthBean.getGson().toJson(deductionAllowanceList));

        monthBean.saveOrUpdate("id = ?", monthBean.getId() + "");

        // Each day record gets the multiple matching its overtime title, a leave hourly rate when
        // its leave title matches and its rate is 0, and the new hourly wage. Records with other
        // work titles keep their multiple.
        if (!DataUtils.isListEmpty(dayMonthTagBook)) {

            for (DayBean bean :
                    dayMonthTagBook) {

                if (bean.getWorkTitle().equals("平时加班")) {
                    bean.setMultiple(etNormalMultiple);//赋值
                } else if (bean.getWorkTitle().equals("周末加班")) {
                    bean.setMultiple(etWeekMultiple);//赋值
                } else if (bean.getWorkTitle().equals("节假日加班")) {
                    bean.setMultiple(etHolidayMultiple);//赋值
                }
                if (bean.getHolidayTitle().equals("事假") || bean.getHolidayTitle().equals("病假")) {
                    if (bean.getHolidayHourMoney() == 0) {
                        bean.setHolidayHourMoney(monthBean.getMonthHourMoney());
                    }
                }
                bean.setWorkHourMoney(etNum);//时薪

                bean.saveOrUpdate("id = ?", bean.getId() + "");
            }
        }

        // Both events are posted only after every record is saved, so subscribers reload the
        // stored values; the screen then closes.
        EventBus.getDefault().post(new RefreshData());
        EventBus.getDefault().post(new HourMoneyBean());
        finish();
    }

    private void timeSelectedDialog() {
        // Needs all three parts of date. Calendar months start at 0, hence the minus one, and the
        // time of day is fixed at 00:30:00.
        String[] split = date.split("-");
        Calendar instance = Calendar.getInstance();
        instance.set(
                Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), 0, 30, 0);
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date pickedDate, View v) {
                // The picked date is stored in the same year-month-day format, so save then
                // targets the picked year and month.
                date = DateUtil.formatDatetime(pickedDate, DateUtil.FORMAT_YMD);
                setDate();

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setItemVisibleCount(6)
                .setDate(instance);

        builder.setCancelColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setSubmitColor(getResources().getColor(com.elvitro.common.R.color.color_theme));
        builder.setLineSpacingMultiplier(2.0f);
        builder.isAlphaGradient(true)
                .build().show();
    }

    private void setDate() {
        // The year goes through Integer.valueOf, while the month is shown as written, so a month
        // part "03" keeps its leading zero.
        String[] split = date.split("-");
        tvDate.setText(Integer.valueOf(split[0]) + "年" + split[1] + "月");
    }

}
