/*
 * Builds the "me" tab: init binds the views, hides the backup row, and hides the profile row on
 * Google builds. initData wires each row to open its activity. onResume shows the cached login and
 * VIP state, then refreshes it from the server, finishes a pending Excel export and loads a feed
 * ad. The export path runs startDeriveExcelFlow, then requestDeriveExcelPerm, and ends in either a
 * manage-storage hint dialog (resumed in onResume through pendingOpenDeriveExcel) or a runtime
 * permission request whose callbacks open DeriveExcelActivity. bindLoginUser also writes the
 * static AdConstants.noAd and AdConstants.isVip flags.
 */
package com.elvitro.works.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.common.manager.EasyPermissionsManger;
import com.elvitro.common.util.DateUtil;
import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.PersonageActivity;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.VipActivity;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.works.R;
import com.elvitro.works.activity.AccountBookActivity;
import com.elvitro.works.activity.BasicPayActivity;
import com.elvitro.works.activity.DeductionAllowanceActivity;
import com.elvitro.works.activity.DeriveExcelActivity;
import com.elvitro.works.activity.HourManagerActivity;
import com.elvitro.works.activity.PaySheetActivity;
import com.elvitro.works.activity.SettingActivity;
import com.elvitro.works.activity.ShiftActivity;
import com.elvitro.works.activity.WorkRemindActivity;
import com.elvitro.works.base.BaseFragment;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.weight.ColorSelectedDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the result forwarded in
 * onRequestPermissionsResult reaches onPermissionsGranted and onPermissionsDenied below.
 */
public class MeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {


    private TextView actionTitle;

    private RelativeLayout rlTitle;
    private LinearLayout llMoneySetting;
    private LinearLayout llInstitution;

    private LinearLayout llPaySheet;
    private LinearLayout llSubsidySetting;
    private LinearLayout llBuckleSetting;
    private LinearLayout llSetting;
    private LinearLayout llVip;
    private TextView tvMoneySetting;
    private LinearLayout llExcel;
    private LinearLayout llRemind;
    private LinearLayout llBackup;
    private FrameLayout flAdd;
    private LinearLayout llMe;
    private TextView tvUserName;
    private TextView tvUserHint;
    private TextView tvVipBadge;
    ColorSelectedDialog colorSelectedDialog;
    EasyPermissionsManger easyPermissionsManger;
    /**
     * Set to true only when the manage-storage hint dialog is shown. onResume clears it only once
     * access is found, so a return without access leaves it set and every later resume checks
     * again.
     */
    private boolean pendingOpenDeriveExcel;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(View view) {
        actionTitle = view.findViewById(R.id.action_title);
        rlTitle = view.findViewById(R.id.rl_title);
        llMoneySetting = view.findViewById(R.id.ll_money_setting);
        llInstitution = view.findViewById(R.id.ll_institution);
        llPaySheet = view.findViewById(R.id.ll_pay_sheet);
        llSubsidySetting = view.findViewById(R.id.ll_subsidy_setting);
        llBuckleSetting = view.findViewById(R.id.ll_buckle_setting);
        llSetting = view.findViewById(R.id.ll_setting);
        tvMoneySetting = view.findViewById(R.id.tv_money_setting);
        llExcel = view.findViewById(R.id.ll_excel);
        llRemind = view.findViewById(R.id.ll_remind);
        llBackup = view.findViewById(R.id.ll_backup);
        flAdd = view.findViewById(R.id.fl_add);
        llMe = view.findViewById(R.id.ll_me);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserHint = view.findViewById(R.id.tv_user_hint);
        tvVipBadge = view.findViewById(R.id.tv_vip_badge);
        llVip = view.findViewById(R.id.ll_vip);
        // An instance is needed for showManageHintDialog and requestPermission, while the tip,
        // notice and result helpers are called statically.
        easyPermissionsManger = new EasyPermissionsManger();
        if (llBackup != null) {
            llBackup.setVisibility(View.GONE);
        }
        // On Google builds the profile row is hidden, so its login and personal-page click handler
        // can't be reached.
        if (AdConstants.isGoogle) {
            llMe.setVisibility(View.GONE);
        }

        Log.e("swBookkeeping", "刷新数据");
        // The argument is ignored, so a direct call with null sets the pay-setting label once at
        // startup. tvMoneySetting is already bound above, so the null guard passes.
        getStatisticsBean(null);
    }

    LinearLayout ll_shift;
    @Override
    protected void initData() {
        super.initData();
        // This row is looked up through the base class's view field rather than the parameter that
        // init received.
        ll_shift = view.findViewById(R.id.ll_shift);

        llMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Login state is read at click time, so logging in or out elsewhere changes the
                // target without rebinding.
                if (UserManager.getInstance().isLogin()) {
                    intent = new Intent(getActivity(), PersonageActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
            }
        });

        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipActivity.class);
                startActivity(intent);
            }
        });

        //修改金额
        llMoneySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountBookBean accountBookBean = DataBean.getAccountBook();
                // Hourly and piece-rate books both go to HourManagerActivity, and every other book
                // type goes to BasicPayActivity. getStatisticsBean uses the same type test to
                // choose this row's label.
                if (DataBean.getBookType(accountBookBean) == DataBean.HOURLY_WORKER || DataBean.getBookType(accountBookBean) == DataBean.BY_THE_PIECE) {
                    //工时结算
                    startActivity(new Intent(getActivity(), HourManagerActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), BasicPayActivity.class));
                }
            }
        });
        ll_shift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShiftActivity.class));
            }
        });
        //设置
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        //工资表
        llPaySheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PaySheetActivity.class));
            }
        });
        //单位归属
        llInstitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccountBookActivity.class));
            }
        });
        //补贴设置
        llSubsidySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subsidy and deduction settings open the same activity. isSubsidySetting selects
                // which list is shown, and both entries pass isSelected false and the current month.
                Intent intent = new Intent(getActivity(), DeductionAllowanceActivity.class);
                intent.putExtra("isSubsidySetting", true);
                intent.putExtra("isSelected", false);
                intent.putExtra("curDate", DateUtil.getCurrentDate("yyyy-MM"));
                startActivity(intent);
            }
        });
        //扣款设置
        llBuckleSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DeductionAllowanceActivity.class);
                intent.putExtra("isSubsidySetting", false);
                intent.putExtra("isSelected", false);
                intent.putExtra("curDate", DateUtil.getCurrentDate("yyyy-MM"));
                startActivity(intent);
            }
        });
        //工资表-导出Excel
        llExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Excel export always goes through the permission flow, which opens the activity
                // directly when access is already held.
                startDeriveExcelFlow();
            }
        });
        //提醒设置
        llRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WorkRemindActivity.class));
            }
        });
    }


    /**
     * Main-thread EventBus subscriber. The posted StatisticsBean is not read, and the current book
     * is fetched from DataBean on each call. It does nothing before the views are bound or after
     * the fragment is detached. With no book, the existing label is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatisticsBean(StatisticsBean statisticsBean) {
        if (tvMoneySetting == null || !isAdded()) {
            return;
        }
        AccountBookBean accountBookBean = DataBean.getAccountBook();
        if (accountBookBean == null) {
            return;
        }
        if (DataBean.getBookType(accountBookBean) == DataBean.HOURLY_WORKER) {
            tvMoneySetting.setText("工时单价");
        } else if (DataBean.getBookType(accountBookBean) == DataBean.BY_THE_PIECE) {
            tvMoneySetting.setText("计件单价");
        } else {
            tvMoneySetting.setText("基本底薪");
        }
    }

    /**
     * Loads the ad when the page becomes visible, and onResume covers a page that is already
     * visible. tryLoadMeFeedAd skips a container that already has children, so the two paths don't
     * add a second ad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLoadMeFeedAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached user is bound first so the header fills at once. The server refresh then
        // rebinds on both success and error, guarded by isAdded in case the fragment was detached
        // meanwhile.
        bindLoginUser();
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().refreshFromServer(new HttpRequestListener() {
                @Override
                public void onSuccess(Object data) {
                    if (isAdded()) {
                        bindLoginUser();
                    }
                }

                @Override
                public void onError(String e) {
                    if (isAdded()) {
                        bindLoginUser();
                    }
                }
            });
        }
        // Back from the manage-storage settings screen: continue the export if access was granted
        if (pendingOpenDeriveExcel) {
            // The tip is dismissed whether or not access was granted. Without access the flag
            // stays set, but no new request is made here.
            EasyPermissionsManger.dismissPermissionTip();
            if (hasDeriveExcelStoragePermission()) {
                pendingOpenDeriveExcel = false;
                openDeriveExcelActivity();
            }
        }
        if (getUserVisibleHint()) {
            tryLoadMeFeedAd();
        }
    }

    /**
     * Writes AdConstants.noAd and AdConstants.isVip from the current user, both false when there
     * is none, then shows one of three header states: not logged in, logged in without VIP, or
     * VIP. Only the VIP state hides the purchase row and shows the badge. It returns early before
     * init has bound tvUserName and llVip.
     */
    private void bindLoginUser() {
        if (tvUserName == null || llVip == null) {
            return;
        }
        UserBean user = UserManager.getInstance().getCurrentUser();
        AdConstants.noAd = user != null && user.isNoAd();
        AdConstants.isVip = user != null && user.isMember();
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().isVip()) {
                tvUserName.setText("VIP用户");
                llVip.setVisibility(View.GONE);
                if (tvVipBadge != null) {
                    tvVipBadge.setVisibility(View.VISIBLE);
                }
                if (tvUserHint != null) {
                    // The lifetime string is shown as is. Any other non-empty value X becomes
                    // "VIP会员 X 到期", and null or empty falls back to a generic text.
                    String vipDate = UserManager.getInstance().getVipDate(user);
                    if ("终身使用".equals(vipDate)) {
                        tvUserHint.setText("终身使用");
                    } else if (vipDate != null && vipDate.length() > 0) {
                        tvUserHint.setText("VIP会员 " + vipDate + " 到期");
                    } else {
                        tvUserHint.setText("会员权益已开通");
                    }
                }
            } else {
                tvUserName.setText("普通用户");
                llVip.setVisibility(View.VISIBLE);
                if (tvVipBadge != null) {
                    tvVipBadge.setVisibility(View.GONE);
                }
                if (tvUserHint != null) {
                    tvUserHint.setText("登录后可同步云空间、导出工资表");
                }
            }
        } else {
            tvUserName.setText("未登录");
            llVip.setVisibility(View.VISIBLE);
            if (tvVipBadge != null) {
                tvVipBadge.setVisibility(View.GONE);
            }
            if (tvUserHint != null) {
                tvUserHint.setText("登录后可同步云空间、导出工资表");
            }
        }
    }

    private void tryLoadMeFeedAd() {
        // Loads only into an empty container with an attached activity. Once an ad view has been
        // added, later visibility and resume calls do nothing.
        if (flAdd != null && getActivity() != null && isAdded() && flAdd.getChildCount() == 0) {
            new AdManager().loadFeed(getActivity(), "0", 0, new FrameLayout[]{flAdd});
        }
    }

    private void startDeriveExcelFlow() {
        requestDeriveExcelPerm();
    }

    /**
     * On Android 11 (API R) and above, outside Google builds, export needs all-files access
     * (isExternalStorageManager). Older versions and Google builds check the runtime read
     * permission set instead. Without an activity it reports no access.
     */
    private boolean hasDeriveExcelStoragePermission() {
        if (getActivity() == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !AdConstants.isGoogle) {
            return Environment.isExternalStorageManager();
        }
        return EasyPermissions.hasPermissions(getActivity(), EasyPermissionsManger.readExternalPermissions);
    }

    private void openDeriveExcelActivity() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Re-checks the whole requirement, because EasyPermissions can call onPermissionsGranted
        // when only some of the requested permissions were granted. In that case it shows a toast
        // and asks again instead of opening the export.
        if (!hasDeriveExcelStoragePermission()) {
            Toast.makeText(getActivity(), "请先授予存储权限", Toast.LENGTH_SHORT).show();
            requestDeriveExcelPerm();
            return;
        }
        startActivity(new Intent(getActivity(), DeriveExcelActivity.class));
    }

    /**
     * If access is already held, the export opens at once and no notice or request is made.
     */
    private void requestDeriveExcelPerm() {
        if (hasDeriveExcelStoragePermission()) {
            openDeriveExcelActivity();
            return;
        }
        String notice = EasyPermissionsManger.buildPermissionNotice(
                "存储权限（读写/管理外部存储）",
                "用于将您的记账本数据导出为 Excel 文件，并保存到手机存储空间。"
        );
        // Uses the same version and build test as hasDeriveExcelStoragePermission, so the kind of
        // access requested matches the kind checked afterwards. The flag is set before the dialog
        // so that onResume can finish the export when the user comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !AdConstants.isGoogle) {
            pendingOpenDeriveExcel = true;
            easyPermissionsManger.showManageHintDialog(getActivity(), notice);
        } else {
            // Runtime path: the manager's callbacks either open the export, which re-checks
            // access, or show the denial toast.
            easyPermissionsManger.requestPermission(this, notice, new EasyPermissionsManger.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted() {
                    openDeriveExcelActivity();
                }

                @Override
                public void onPermissionsDenied() {
                    Toast.makeText(getActivity(), "需要存储权限才能导出 Excel", Toast.LENGTH_SHORT).show();
                }
            }, EasyPermissionsManger.readExternalPermissions);
        }
    }

    /**
     * Forwards the result to EasyPermissions, which calls this fragment's onPermissionsGranted or
     * onPermissionsDenied. It also forwards it to the manager's startPremAction with its own
     * notice text, which names read/write only rather than manage-storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        EasyPermissionsManger.startPremAction(getActivity(), requestCode, permissions, grantResults,
                EasyPermissionsManger.buildPermissionNotice(
                        "存储权限（读写外部存储）",
                        "用于将您的记账本数据导出为 Excel 文件，并保存到手机存储空间。"));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Goes through openDeriveExcelActivity rather than starting the activity directly, so a
        // partial grant loops back into requestDeriveExcelPerm.
        openDeriveExcelActivity();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Same message as the denial callback in requestDeriveExcelPerm, so both result paths tell
        // the user the same thing.
        Toast.makeText(getActivity(), "需要存储权限才能导出 Excel", Toast.LENGTH_SHORT).show();
    }
}
