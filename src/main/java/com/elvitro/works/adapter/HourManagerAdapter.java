/*
 * Binds wage-rate entries, showing each title with its price per hour or per piece according to
 * the book type. Deleting asks for confirmation in a CommonDialog, removes the entry with the
 * bean's own delete() and posts a new HourMoneyBean on EventBus. This adapter does not change its
 * list itself. Editing opens HourManagerEditActivity with the tapped entry.
 */
package com.elvitro.works.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.common.view.CommonDialog;
import com.elvitro.works.R;
import com.elvitro.works.activity.HourManagerEditActivity;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.HourMoneyBean;

import org.greenrobot.eventbus.EventBus;

public class HourManagerAdapter extends BaseQuickAdapter<HourMoneyBean, BaseViewHolder> {

    /**
     * Chooses between hourly and piece-rate wording; it is not read until rows are bound, so set
     * it before data is shown.
     */
    private int bookType;

    public HourManagerAdapter() {
        super(R.layout.item_hour_manager);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HourMoneyBean item) {
        TextView tv_deleted = helper.getView(R.id.tv_deleted);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_edit = helper.getView(R.id.tv_edit);
        LinearLayout ll_item = helper.getView(R.id.ll_item);

        if (bookType == DataBean.HOURLY_WORKER) {
            tv_title.setText(item.getTitle() + "（" + item.getMoney() + "元/小时）");
        } else {
            tv_title.setText(item.getTitle() + "（" + item.getMoney() + "元/件）");
        }

        // The delete link is hidden when only one entry is left, so this screen cannot remove the
        // last rate.
        if (getData().size() == 1) {
            tv_deleted.setVisibility(View.GONE);
        } else {
            tv_deleted.setVisibility(View.VISIBLE);
        }

        tv_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog commonDialog = new CommonDialog(mContext);
                commonDialog.setDialogContentText(bookType == DataBean.HOURLY_WORKER ? "确定要删除小时工资记录？" : "确定要删除计件单价记录？").setDialogCancelText("取消").setDialogConfirmText("确定");

                commonDialog.setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The row is looked up again when the dialog is confirmed, using the
                        // holder's position at that moment.
                        getData().get(helper.getLayoutPosition()).delete();
                        // An empty HourMoneyBean is posted as the event object, so subscribers get
                        // a signal rather than the deleted entry.
                        EventBus.getDefault().post(new HourMoneyBean());
                    }
                });

                commonDialog.showDialog();
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HourManagerEditActivity.class);
                // The entry is passed as a Serializable extra under "data".
                intent.putExtra("data", getData().get(helper.getLayoutPosition()));
                mContext.startActivity(intent);
            }
        });

    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

}
