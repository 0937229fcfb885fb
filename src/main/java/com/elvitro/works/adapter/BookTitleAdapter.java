/*
 * Shows one group of days: a header with the date, weekday and totals, and a nested list of the
 * group's days drawn by BookListTwoAdapter. Each bind reuses the child adapter already on the
 * recycled RecyclerView or creates one. It then hands that adapter the current book and replaces
 * its rows with the group's days. Tapping a child row stores the current year and month in
 * AddWorksDialog.currentDate and opens the dialog for that day.
 */
package com.elvitro.works.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.DateUtil;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayTitleBean;
import com.elvitro.works.weight.AddWorksDialog;
import com.elvitro.works.weight.CustomizeTextView;

public class BookTitleAdapter extends BaseQuickAdapter<DayTitleBean, BaseViewHolder> {

    private int curPos;
    private int itemPos;
    /**
     * Book passed on to every child adapter; set it through setBookBean before binding so the
     * children pick the right units.
     */
    AccountBookBean bookBean;
    public BookTitleAdapter() {
        super(R.layout.item_book_title);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DayTitleBean bean) {

        CustomizeTextView tv_date = holder.getView(R.id.tv_date);
        CustomizeTextView tv_sum_num = holder.getView(R.id.tv_sum_num);
        CustomizeTextView tv_sum_money = holder.getView(R.id.tv_sum_money);
        RecyclerView rv_list = holder.getView(R.id.rv_list);

        // A recycled row may already hold a child adapter, so that adapter is reused instead of
        // building a new one on each bind.
        BookListTwoAdapter listAdapter = (BookListTwoAdapter)rv_list.getAdapter();
        if(listAdapter == null){
            listAdapter = new BookListTwoAdapter();
        }
        listAdapter.setBookBean(bookBean);

        // A new layout manager is set on every bind.
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(listAdapter);

        // The anonymous listener needs an effectively final reference to the adapter, so the
        // variable is copied.
        BookListTwoAdapter finalListAdapter = listAdapter;
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Today's date is split on '-', and its first two parts are joined as year-month
                // and stored in the static AddWorksDialog.currentDate before the dialog is built.
                String[] strings = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD).split("-");
                AddWorksDialog.currentDate = strings[0] + "-" + strings[1];

                // The clicked row's date and its DayBean are passed to the dialog.
                new AddWorksDialog(mContext,finalListAdapter.getData().get(position).getDate(),finalListAdapter.getData().get(position)).showDialog();
            }
        });

        // setNewData replaces the child rows with this group's days, so rows from a previously
        // bound group do not carry over.
        listAdapter.setNewData(bean.getDayBeans());

        // Only type 10 (piece work) is summed in pieces. Every other type is summed in hours, as
        // its rows show.
        if(DataBean.getBookType(bookBean) != DataBean.BY_THE_PIECE){
            tv_sum_num.setText("工时："+DataUtils.formatDouble(bean.getSumNum())+"小时");
            tv_sum_money.setText("收入："+DataUtils.formatDouble(bean.getSumMoney())+"元");
        }else {
            tv_sum_num.setText("计件："+DataUtils.formatDouble(bean.getSumNum())+"件");
            tv_sum_money.setText("收入："+DataUtils.formatDouble(bean.getSumMoney())+"元");
        }

        // The current group gets a "(今)" marker after its date.
        if(bean.isCurDate()){
            tv_date.setText(bean.getDate()+"(今) "+bean.getWeek());
        }else {
            tv_date.setText(bean.getDate()+" "+bean.getWeek());
        }
    }


    /**
     * Stores both positions and redraws every group.
     */
    public void setPos(int pos,int itemPos){
        this.curPos = pos;
        this.itemPos = itemPos;
        notifyDataSetChanged();
    }

    public int getCurPos(){
        return this.curPos;
    }
    public int getItemPos(){
        return this.itemPos;
    }

    public void setBookBean(AccountBookBean bookBean) {
        this.bookBean = bookBean;
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClick {
        void onClick();
    }

    /**
     * 条目点击事件监听
     */
    OnItemClick onItemClick;

    /**
     * 条目点击事件监听
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
