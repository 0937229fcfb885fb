/*
 * Opens a statistics screen for one category, passed as the serializable extra "data", with
 * optional "startDate" and "endDate" string extras. The title bar shows the category's title. A
 * radio group switches sort between 1 and 2. Each switch, and the initial setup, calls
 * setRefreshData(null), which logs the date range.
 */
package com.elvitro.works.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.adapter.BookListTwoAdapter;
import com.elvitro.works.adapter.BookTitleAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.RefreshData;

public class StatisticsActivity extends BaseActivity {

    RelativeLayout rlTitle;
    ImageView actionBack;
    TextView actionTitle;
    RadioGroup rbGroup;
    RadioButton rbMoney;
    RadioButton rbTime;
    RecyclerView rvList;
    /**
     * Stays null when the intent has no "startDate" extra, because getStringExtra returns null for
     * missing keys. endDate behaves the same.
     */
    String startDate = null;
    String endDate = null;
    /**
     * 1 is the default; the radio listener sets 1 for rb_money and 2 for any other checked id.
     */
    int sort = 1;
    BookListTwoAdapter bookTitleTwoAdapter;
    BookTitleAdapter titleAdapter;
    CategoryBean categoryBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        rlTitle = findViewById(R.id.rl_title);
        rbMoney = findViewById(R.id.rb_money);
        rbTime = findViewById(R.id.rb_time);
        rbGroup = findViewById(R.id.rb_group);
        rvList = findViewById(R.id.rv_list);

        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        // The "data" extra is required. If it is missing, categoryBean is null and getTitle below
        // throws NullPointerException.
        categoryBean = (CategoryBean) getIntent().getSerializableExtra("data");

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionTitle.setText(categoryBean.getTitle());
        titleAdapter = new BookTitleAdapter();
        bookTitleTwoAdapter = new BookListTwoAdapter();

        // Called once during setup, so the received date range is logged even before the user
        // touches the radio group.
        setRefreshData(null);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rb_money, including rb_time, maps to sort 2.
                if(checkedId == R.id.rb_money){
                    sort = 1;
                }else{
                    sort = 2;
                }
                setRefreshData(null);
            }
        });
    }

    @Override
    public void setRefreshData(RefreshData refreshData) {
        // Logs the two dates joined by "---". With both extras missing, this prints "null---null".
        Log.e("StatisticsActivity", startDate + "---" + endDate);

    }

}
