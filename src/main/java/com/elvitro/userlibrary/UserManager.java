/*
 * Process-wide singleton that keeps the signed-in user's session through SessionStore and turns
 * server JSON into a UserBean. init must run first: it keeps the application context, initializes
 * SessionStore, records the two agreement strings and registers the WeChat API. Being logged in
 * means only that SessionStore holds a non-empty token, and the current user is whatever bean
 * SessionStore has stored. Server replies pass through applyServerUser, which merges the fields
 * that are present into the current bean and saves it under the current token. Login, logout and
 * account cancellation are passed on to every OnUserCall in the listener list.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.DlyApi;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.userlibrary.http.SessionStore;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class UserManager {

    public static final String SUCCESS = "SUCCESS";
    public static final String CLOSED = "CLOSED";
    public static final String CLOSED_AD = "CLOSED_AD";
    public static final String REFUND = "REFUND";

    /**
     * type is static and shared by all callers; it starts as LOGIN, and VipActivity sets it to
     * PLAY just before it sends a WeChat pay request.
     */
    public static final int LOGIN = 0;
    public static final int PLAY = 1;
    public static int type = LOGIN;


    /**
     * Both agreement strings are static and stay null until init stores them.
     */
    public static String USER_AGREEMENT;
    public static String PRIVACY_AGREEMENT;

    private Context appContext;

    private static UserManager instance;

    IWXAPI iwxapi;

    private UserBean userBean;

    private ArrayList<OnUserCall> onUserCalls;

    // 电话号码
    private String phone = "10000000000";

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Storing getApplicationContext rather than the passed context means later Toasts do not keep
     * an Activity alive; SessionStore needs this context, so call init before any session method.
     */
    public void init(Context context, String user, String privacy) {
        appContext = context.getApplicationContext();
        SessionStore.init(appContext);
        USER_AGREEMENT = user;
        PRIVACY_AGREEMENT = privacy;
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * With no token this reports an error and makes no network call; otherwise the fetched fields
     * are merged by applyServerUser and that merged bean is passed on, and a null listener is
     * allowed.
     */
    public void refreshFromServer(HttpRequestListener listener) {
        if (!isLogin()) {
            if (listener != null) {
                listener.onError("未登录");
            }
            return;
        }
        DlyApi.userInfo(new DlyApi.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                UserBean bean = applyServerUser(data);
                if (listener != null) {
                    listener.onSuccess(bean);
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        });
    }

    public UserBean applyLoginData(JsonObject data) {
        // The new token replaces the stored session first, so the fields are merged into a new
        // bean, never into the previous user's.
        String token = DlyApi.optString(data, "token");
        SessionStore.save(token, null);
        UserBean bean = applyServerUser(data);
        // This is a fallback for replies that nest the profile: for
        // {"token":"t","user":{"userId":"42"}} the first pass finds no userId, so the second pass
        // reads the inner object and sets the id to 42.
        if (TextUtils.isEmpty(bean.getObjectId()) && data.has("user") && data.get("user").isJsonObject()) {
            bean = applyServerUser(data.getAsJsonObject("user"));
        }
        // needRestore is forced to true after the merge, overriding any server value, and the bean
        // is then saved again with the new token.
        bean.setNeedRestore(true);
        SessionStore.save(token, bean);
        return bean;
    }

    public UserBean applyServerUser(JsonObject data) {
        // A missing or empty field leaves the bean's old value unchanged, so a partial reply never
        // blanks a stored phone or expiry time.
        UserBean bean = getCurrentUser();
        if (bean == null) {
            bean = new UserBean();
        }
        String userId = DlyApi.optString(data, "userId");
        if (!TextUtils.isEmpty(userId)) bean.setObjectId(userId);
        String phone = DlyApi.optString(data, "phone");
        if (!TextUtils.isEmpty(phone)) bean.setPhone(phone);
        if (data.has("isMember") && !data.get("isMember").isJsonNull()) {
            boolean member = readFlag(data, "isMember");
            bean.setMember(member);
            // Membership also drives playSuccess, so both flags always change together here.
            bean.setPlaySuccess(member);
        }
        String endTime = DlyApi.optString(data, "memberExpireTime");
        if (!TextUtils.isEmpty(endTime)) bean.setMemberExpireTime(endTime);
        if (data.has("noAd") && !data.get("noAd").isJsonNull()) {
            bean.setNoAd(readFlag(data, "noAd"));
        }
        if (data.has("needRestore") && !data.get("needRestore").isJsonNull()) {
            bean.setNeedRestore(readFlag(data, "needRestore"));
        }
        String loginTime = DlyApi.optString(data, "loginTime");
        if (!TextUtils.isEmpty(loginTime)) bean.setLoginTime(loginTime);
        // The merged bean is saved under whatever token SessionStore holds now, so this must not
        // run before the token for this user is saved.
        SessionStore.save(SessionStore.token(), bean);
        return bean;
    }

    /**
     * Boolean values are used as they are; a number counts as true when its integer part is
     * non-zero (2 gives true, 0.5 truncates to 0 and gives false); a string is true only for "1"
     * or "true" in any case; anything else gives false.
     */
    private boolean readFlag(JsonObject data, String field) {
        JsonElement element = data.get(field);
        if (element == null || !element.isJsonPrimitive()) return false;
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return primitive.getAsInt() != 0;
        String value = primitive.getAsString();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The list is created on first use, and callers register listeners by adding to the returned
     * list.
     */
    public ArrayList<OnUserCall> getOnUserCalls() {
        if (onUserCalls == null) {
            onUserCalls = new ArrayList<>();
        }
        return onUserCalls;
    }


    /**
     * The type string goes to each listener in the order they were added; no network call is made
     * here.
     */
    public void login(String type) {
        if (getOnUserCalls() != null && getOnUserCalls().size() > 0) {
            for (OnUserCall userCall : getOnUserCalls()) {
                userCall.login(type);
            }
        }
    }

    /**
     * The local session is cleared and listeners are told on either server outcome, so a failed
     * logout request still logs the user out on this device.
     */
    public void logOut(boolean isForce) {
        DlyApi.logout(new DlyApi.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                clearLocal(isForce);
            }

            @Override
            public void onError(String message) {
                clearLocal(isForce);
            }
        });
    }

    private void clearLocal(boolean isForce) {
        SessionStore.clear();
        if (getOnUserCalls() != null && getOnUserCalls().size() > 0) {
            for (OnUserCall userCall : getOnUserCalls()) {
                userCall.logOut(isForce);
            }
        }
    }

    /**
     * Unlike logOut, a failed cancellation keeps the local session and only shows a Toast, and
     * only if init has stored a context.
     */
    public void signOut() {
        DlyApi.cancelAccount(new DlyApi.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                SessionStore.clear();
                if (getOnUserCalls() != null && getOnUserCalls().size() > 0) {
                    for (OnUserCall userCall : getOnUserCalls()) {
                        userCall.signOut();
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (appContext != null) {
                    Toast.makeText(appContext, TextUtils.isEmpty(message) ? "注销失败" : message, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(SessionStore.token());
    }

    /**
     * Returns null when logged out, even if SessionStore still holds a bean.
     */
    public UserBean getCurrentUser() {
        return isLogin() ? SessionStore.user() : null;
    }


    /**
     * A permanent member gets a fixed label; otherwise the expiry text is cut to its first 10
     * characters, so a 19-character timestamp keeps only its date part, while a shorter value is
     * returned whole and null becomes "".
     */
    public String getVipDate(UserBean userBean) {
        if (userBean == null) {
            return "";
        }
        if (userBean.isPermanent()) {
            return "终身使用";
        } else {
            String memberExpireTime = userBean.getMemberExpireTime();
            if (!TextUtils.isEmpty(memberExpireTime) && memberExpireTime.length() >= 10) {
                return memberExpireTime.substring(0, 10);
            }
            return memberExpireTime != null ? memberExpireTime : "";
        }
    }


    /**
     * This reads the stored bean, not the server, so it reflects the last merged reply and is
     * false when logged out.
     */
    public boolean isVip() {
        UserBean user_bean = getCurrentUser();
        return user_bean != null && user_bean.isMember();
    }


    /**
     * The gate returns true only when the user is logged in and is a member; a logged-out user is
     * sent to LoginActivity, and a logged-in non-member gets a dialog that cannot be cancelled and
     * whose confirm button opens VipActivity.
     */
    public boolean isStart(Context context) {
        if (!isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else if (!isVip()) {
            new CommonDialog(context)
                    .setDialogConfirmText("立即开通")
                    .setDialogTitleText("开通会员")
                    .setDialogContentText("当前功能需要开通VIP会员服务才能正常使用！")
                    .setDialogCancelable(false)
                    .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            context.startActivity(new Intent(context, VipActivity.class));
                        }
                    }).showDialog();
            return false;
        } else {
            return true;
        }

    }

    public Context getAppContext() {
        return appContext;
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * This field is separate from the SessionStore user; getCurrentUser and isVip never read it.
     */
    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
