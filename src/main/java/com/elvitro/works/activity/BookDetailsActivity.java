/*
 * Shows one bill record passed in the "data" intent extra and lets the user delete it or open it
 * for editing. initContentView binds the views and reads the record, initViewData attaches the
 * delete and edit handlers, and initViewEvent renders the record through setBookBean. Deleting
 * asks for confirmation, removes the row by id, posts RefreshData and closes the screen. A
 * RefreshData event that carries a record replaces the one shown.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.works.R;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class BookDetailsActivity extends BaseActivity {

    BookBean bookBean;
    ImageView actionBack;
    TextView actionTitle;
    RelativeLayout rlTitle;
    AppCompatImageView ivBookImg;
    TextView tvName;
    TextView tvMoney;
    TextView tvPlay;
    TextView tvBookName;
    TextView tvDate;
    TextView tvRemarks;
    LinearLayout llRemarks;
    TextView tvEdit;
    TextView tvDeleted;
    CommonDialog commonDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_book_details;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        rlTitle = findViewById(R.id.rl_title);
        ivBookImg = findViewById(R.id.iv_book_img);
        tvName = findViewById(R.id.tv_name);
        tvMoney = findViewById(R.id.tv_money);
        tvPlay = findViewById(R.id.tv_play);
        tvBookName = findViewById(R.id.tv_book_name);
        tvDate = findViewById(R.id.tv_date);
        tvRemarks = findViewById(R.id.tv_remarks);
        llRemarks = findViewById(R.id.ll_remarks);
        tvEdit = findViewById(R.id.tv_edit);
        tvDeleted = findViewById(R.id.tv_deleted);

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read as a Serializable. The caller must put a BookBean under "data", because setBookBean
        // uses it directly.
        bookBean = (BookBean) getIntent().getSerializableExtra("data");

    }

    @Override
    public void initViewData() {
        super.initViewData();

        tvDeleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built once and reused. Its listener reads the bookBean field at
                // confirmation time, so it deletes whichever record is shown then, including one
                // swapped in by setRefreshData.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(BookDetailsActivity.this);
                    commonDialog.setDialogContentText("是否确认删除该笔账单？");
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            LitePal.delete(BookBean.class, bookBean.getId());
                            EventBus.getDefault().post(new RefreshData());
                            finish();
                        }
                    });
                }
                commonDialog.showDialog();

            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shown record to CategoryListActivity under the same "data" key; this
                // screen stays open beneath it.
                Intent  intent=new Intent(BookDetailsActivity.this,CategoryListActivity.class);
                intent.putExtra("data",bookBean);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        setBookBean(bookBean);
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;

        tvName.setText(bookBean.getTitle());
        tvBookName.setText(bookBean.getAccountBookName());
        // The date is expected as year-month-day text. All three parts are shown, with the stored
        // time appended when the configuration turns on detailed time.
        String[] split = bookBean.getDate().split("-");
        ConfigBean configBean = DataBean.getConfigModel();
        Log.e("ConfigBean", new Gson().toJson(configBean));
        if (configBean.isShowDetTime()) {
            tvDate.setText(split[0] + "年" + split[1] + "月" + split[2] + "日 " +
                    bookBean.getDateTime());
        } else {
            tvDate.setText(split[0] + "年" + split[1] + "月" + split[2] + "日");
        }

        if (TextUtils.isEmpty(bookBean.getRemarks())) {
            llRemarks.setVisibility(View.GONE);
        } else {
            llRemarks.setVisibility(View.VISIBLE);
            tvRemarks.setText(bookBean.getRemarks());
        }

        // Type 0 is shown as spending, with a minus sign and the configured expenditure colour;
        // any other type is shown as income, with a plus sign and the income colour. Image type 2
        // picks from the two-level icon table by array and image position. Otherwise, spending
        // icons come from theArray and income icons from closedArray, both by image position.
        if (bookBean.getType() == 0) {
            tvMoney.setTextColor(Color.parseColor(configBean.getExpenditureTextColor()));
            tvMoney.setText("-" + bookBean.getMoney());
            tvPlay.setText("支出");
            if (bookBean.getImageType() == 2) {

                ivBookImg.setImageResource(DataBean.allIconArray[bookBean.getArrayPos()][bookBean.getImgPos()]);
            } else {

                ivBookImg.setImageResource(DataBean.theArray[bookBean.getImgPos()]);
            }
        } else {
            tvMoney.setText("+" + bookBean.getMoney());
            tvPlay.setText("收入");
            tvMoney.setTextColor(Color.parseColor(configBean.getIncomeTextColor()));
            if (bookBean.getImageType() == 2) {

                ivBookImg.setImageResource(DataBean.allIconArray[bookBean.getArrayPos()][bookBean.getImgPos()]);
            } else {

                ivBookImg.setImageResource(DataBean.closedArray[bookBean.getImgPos()]);
            }

        }

    }


    @Override
    public void setRefreshData(RefreshData refreshData) {
        super.setRefreshData(refreshData);
        // Events that carry no record leave the screen as it is.
        if (refreshData.getBookBean() != null) {
            bookBean = refreshData.getBookBean();
            setBookBean(bookBean);
        }
    }
}
