/*
 * Lets a signed-in user copy local data to the cloud, or replace local data with the cloud copy,
 * keyed by the account username. Each button click runs ensureLoginAndVip, then a confirmation
 * dialog, then doBackup or doRestore. These set busy, show a non-cancelable progress dialog and
 * run the LocalBackupService call on one background thread. The result is posted back to the main
 * thread, which dismisses the dialog, clears busy and shows a toast. A successful restore also
 * posts refresh events on EventBus.
 */
package com.elvitro.works.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.VipActivity;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.works.R;
import com.elvitro.works.backup.LocalBackupService;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

//云端数据备份与恢复页面
public class BackupRestoreActivity extends AppCompatActivity {

    /**
     * A single worker thread, so backup and restore jobs run one at a time in the order they are
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so results from the worker thread can update the dialog and show
     * toasts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily on the first showProgress call and reused for every later job.
     */
    private ProgressDialog progressDialog;
    /**
     * Set on the main thread when a job starts and cleared only in the posted result callbacks, so
     * clicks during a running job are ignored.
     */
    private boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);
        TitleBarUtil.setStatusBar(this, com.elvitro.common.R.color.bag_color, true);
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackupClick();
            }
        });
        findViewById(R.id.btn_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRestoreClick();
            }
        });
    }

    /**
     * Returns the username used as the cloud key, or null after showing a toast and opening the
     * matching screen. Checks run in order: login, then VIP, then a non-empty username. The VIP
     * check is skipped when AdConstants.isGoogle is true, and a logged-out user is sent to login
     * before VIP is checked.
     */
    private String ensureLoginAndVip() {
        if (!UserManager.getInstance().isLogin()) {
            ToastUtil.showSystemToast(this, "请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return null;
        }

        if (!AdConstants.isGoogle) {
            if (!UserManager.getInstance().isVip()) {
                ToastUtil.showSystemToast(this, "该功能仅限VIP用户使用");
                startActivity(new Intent(this, VipActivity.class));
                return null;
            }
        }

        UserBean user = UserManager.getInstance().getCurrentUser();
        // A null user and an empty username both take the re-login path.
        String username = user != null ? user.getUsername() : null;
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showSystemToast(this, "无法获取登录手机号，请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
            return null;
        }
        return username;
    }

    private void onBackupClick() {
        // Checked before the login checks, so a running job blocks another one without opening any
        // screen.
        if (busy) return;
        final String phone = ensureLoginAndVip();
        if (phone == null) return;
        // Work starts only from the positive button. The negative button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("数据备份")
                .setMessage("是否将本地数据备份到云端？若云端已有备份将被覆盖。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认备份", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doBackup(phone);
                    }
                })
                .show();
    }

    private void onRestoreClick() {
        if (busy) return;
        final String phone = ensureLoginAndVip();
        if (phone == null) return;
        new AlertDialog.Builder(this)
                .setTitle("数据恢复")
                .setMessage("将使用备份数据覆盖现用数据，是否继续？此操作会清空本地当前数据。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认恢复", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doRestore(phone);
                    }
                })
                .show();
    }

    /**
     * Sets busy and shows progress on the main thread before queuing the upload, so the dialog is
     * already visible when work begins.
     */
    private void doBackup(final String phone) {
        busy = true;
        showProgress("正在备份到云端...");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LocalBackupService.getInstance().uploadToCloud(BackupRestoreActivity.this, phone);
                    // UI work is posted back because this runnable runs on the executor thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            busy = false;
                            ToastUtil.showSystemToast(BackupRestoreActivity.this, "备份成功");
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            busy = false;
                            String msg = e.getMessage() != null ? e.getMessage() : "网络异常";
                            ToastUtil.showSystemToast(BackupRestoreActivity.this, "备份失败: " + msg);
                        }
                    });
                }
            }
        });
    }

    private void doRestore(final String phone) {
        busy = true;
        showProgress("正在从云端恢复...");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This replaces the current local data with the cloud copy, as the
                    // confirmation text warns.
                    LocalBackupService.getInstance().restoreFromCloud(BackupRestoreActivity.this, phone);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed and busy is cleared before the events are
                            // posted, so screens that refresh on those events see the restored
                            // data.
                            dismissProgress();
                            busy = false;
                            // 通知刷新数据与统计
                            EventBus.getDefault().post(new RefreshData());
                            EventBus.getDefault().post(new StatisticsBean());
                            ToastUtil.showSystemToast(BackupRestoreActivity.this, "恢复成功");
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            busy = false;
                            String msg = e.getMessage() != null ? e.getMessage() : "网络异常";
                            ToastUtil.showSystemToast(BackupRestoreActivity.this, "恢复失败: " + msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reuses one dialog. If it is already showing, only the message is updated. show is called
     * only when it is hidden, so repeated calls never stack dialogs.
     */
    private void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so result callbacks and
     * onDestroy can both call it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away. shutdownNow then drops queued jobs and
        // interrupts a running one.
        dismissProgress();
        executor.shutdownNow();
        super.onDestroy();
    }
}
