/*
 * When the main screen shows for a signed-in user, refreshes that user from the server and copies
 * the no-ad and member flags into AdConstants. It then either restores the cloud backup into the
 * local tables or uploads the local tables. The user's needRestore flag picks the branch, and an
 * empty cloud backup falls through to an upload. A static running flag allows one such chain at a
 * time.
 */
package com.elvitro.works.backup;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.elvitro.adlibrary.AdConstants;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.DlyApi;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.userlibrary.http.SessionStore;
import com.elvitro.works.MyApp;
import com.elvitro.works.activity.MainActivity;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页展示时：刷新用户信息 → 更新会员与免广告状态 → 云端备份恢复或上传。
 */
public class CloudSync {

    /**
     * Set before the first request and cleared in the success and error callbacks below, so a
     * later show can start a new run.
     */
    private static boolean running;

    public static void onMainShow(final MainActivity activity) {
        if (!UserManager.getInstance().isLogin() || running) {
            return;
        }
        running = true;
        UserManager.getInstance().refreshFromServer(new HttpRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                UserBean user = UserManager.getInstance().getCurrentUser();
                // Set before the phone check, so a user without a phone still gets current ad
                // flags; a null user turns both off.
                AdConstants.noAd = user != null && user.isNoAd();
                AdConstants.isVip = user != null && user.isMember();
                if (user == null || TextUtils.isEmpty(user.getPhone())) {
                    running = false;
                    return;
                }
                if (user.isNeedRestore()) {
                    pullOrUpload(activity, user);
                } else {
                    upload(user);
                }
            }

            @Override
            public void onError(String msg) {
                running = false;
            }
        });
    }

    private static void pullOrUpload(final MainActivity activity, final UserBean user) {
        // An empty or unreadable backupData parses to null and counts as having no content.
        DlyApi.getBackup(user.getPhone(), activity.getPackageName(), new DlyApi.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                String backupData = DlyApi.optString(data, "backupData");
                LocalBackupService service = LocalBackupService.getInstance();
                LocalBackupService.BackupPayload payload = service.parse(backupData);
                // A closing main screen restores nothing and uploads nothing: the next show tries again.
                if (activity.isFinishing()) {
                    running = false;
                    return;
                }
                // The cleared flag is saved with the current session token so later shows go
                // straight to upload; the local data is uploaded right away.
                if (!service.hasContent(payload)) {
                    user.setNeedRestore(false);
                    SessionStore.save(SessionStore.token(), user);
                    upload(user);
                    return;
                }
                // Indeterminate and not cancelable while importPayload replaces every local table.
                ProgressDialog progressDialog = ProgressDialog.show(activity, null, "数据恢复中", true, false);
                try {
                    service.importPayload(payload);
                    progressDialog.dismiss();
                    // Only a finished restore clears the flag; a failed one is tried again on the next show.
                    user.setNeedRestore(false);
                    SessionStore.save(SessionStore.token(), user);
                    // Tells subscribers to reload, since the tables they show were replaced.
                    EventBus.getDefault().post(new RefreshData());
                    EventBus.getDefault().post(new StatisticsBean());
                } catch (Exception ignored) {
                    progressDialog.dismiss();
                    ToastUtil.showSystemToast(activity, "数据恢复失败");
                }
                running = false;
            }

            @Override
            public void onError(String msg) {
                running = false;
            }
        });
    }

    /**
     * The callback result is not inspected; a failure only clears running, and the next show tries
     * again.
     */
    private static void upload(UserBean user) {
        try {
            String backupData = LocalBackupService.getInstance().toJson(user.getPhone());
            String packageName = MyApp.getAppContext().getPackageName();
            DlyApi.saveBackup(user.getPhone(), packageName, backupData, new DlyApi.Callback() {
                @Override
                public void onSuccess(JsonObject data) {
                    running = false;
                }

                @Override
                public void onError(String msg) {
                    running = false;
                }
            });
        } catch (Exception e) {
            running = false;
        }
    }
}
