/*
 * Drives the account screens under Robolectric against the HTTP server that AccountServer serves.
 * It covers SMS login from the main screen, the agreement links, WeChat login through
 * WXEntryActivity, the profile screen, account deletion, the VIP order flow and the VIP date text.
 * Every test starts and ends with prepare(), which reinitialises UserManager with fixed base URLs
 * and empties the stored session and its listeners. Server answers arrive on other threads, so the
 * tests wait with await(), which pumps the main looper until a condition holds or ten seconds
 * pass. The static helpers signIn, callback, await and idle are reused by UserManagerTest and
 * DlyApiTest.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.common.activity.ArticleBrowserActivity;
import com.elvitro.servers.AccountServer;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.DlyApi;
import com.elvitro.userlibrary.http.SessionStore;
import com.elvitro.works.activity.MainActivity;
import com.elvitro.works.bean.DataBeanTest;
import com.elvitro.works.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens against the account-server stand-in: SMS and WeChat login, profile, logout,
 * account deletion and the VIP purchase (which the stand-in never marks paid).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Gives the WeChat test its package name, and the shadow from which the intent started by
     * MMessageActV2.send is read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running before and after each test means a session left by a failing test cannot reach the
     * next test, or another class sharing the same UserManager instance.
     */
    @Before
    @After
    public void noSession() {
        prepare();
    }

    /** What the splash does for the account module, with the session of any earlier test dropped. */
    public static void prepare() {
        // AccountServer.url() is called here ahead of init, as the other account tests do before
        // their first request; its returned value is not used.
        AccountServer.url();
        UserManager.getInstance().init(RuntimeEnvironment.getApplication(), "http://u.example", "http://p.example");
        // Listeners added by screens of earlier tests are dropped, so a login here notifies only
        // screens built in this test.
        UserManager.getInstance().getOnUserCalls().clear();
        SessionStore.clear();
    }

    @Test
    public void smsLoginFromTheMeTabKeepsTheSessionAndTheMeTabShowsTheUser() {
        DataBeanTest.selectStandardSheet();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // lay_profile switches MainActivity to its profile tab. The idle lets that tab bind before
        // its user name is read.
        main.get().findViewById(com.elvitro.works.R.id.lay_profile).performClick();
        idle();
        TextView userName = main.get().findViewById(com.elvitro.works.R.id.tv_user_name);
        assertEquals("未登录", userName.getText().toString());
        // With no session, tapping the user row must start LoginActivity. The intent is taken from
        // the shadow and built by hand below.
        main.get().findViewById(com.elvitro.works.R.id.ll_me).performClick();
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_password);
        phone.setText("12900000000");
        login.findViewById(R.id.tv_sms_code).performClick();
        // The malformed number is rejected with a toast that is already present after the click,
        // so it is asserted without await.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000001");
        login.findViewById(R.id.tv_sms_code).performClick();
        await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = AccountServer.smsCode("13900000001");
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        // The wrong code is picked to differ from the one the server sent. If the server sent
        // 000000 the test types 111111, otherwise 000000.
        code.setText("000000".equals(sent) ? "111111" : "000000");
        login.findViewById(R.id.ll_login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave no session behind. This is what lets the next login prove the
        // right code is needed.
        assertFalse(UserManager.getInstance().isLogin());

        code.setText(sent);
        login.findViewById(R.id.ll_login).performClick();
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful login finishes LoginActivity itself, besides storing the user.
        assertTrue(login.isFinishing());
        assertEquals("13900000001", UserManager.getInstance().getCurrentUser().getPhone());

        // Pausing and resuming MainActivity makes the profile tab read the user again. The idle
        // applies it, so the label turns from the logged-out text to the ordinary-user text.
        main.pause().resume();
        idle();
        assertEquals("普通用户", userName.getText().toString());
    }

    @Test
    public void eachAgreementLinkCoversItsWholeTitle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) login.findViewById(R.id.tv_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected. Each link's span must cover its whole bracketed title,
        // so a span one character short or long fails the check.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String title = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertTrue(title, title.equals("《隐私政策》") || title.equals("《用户协议》"));
        }
    }

    @Test
    public void weChatLoginTakesTheCodeWeChatSendsBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_wechat).performClick();
        // No WeChat client is installed under Robolectric, so the button only shows this toast.
        // The test then plays WeChat's side itself.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // WeChat's answer to the SendAuth.Req, sent the way WeChat sends it to <package>.wxapi.WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "app_wechat";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send must succeed and start an activity through the application. The started intent has
        // to name WXEntryActivity in this package.
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // WXEntryActivity finishes right after setup. The login it triggers finishes the
        // LoginActivity still open from the start of the test, and the user id is the code with a
        // wx_ prefix, so wx-code-1 becomes wx_wx-code-1.
        assertTrue(entry.isFinishing());
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isFinishing());
        assertEquals("wx_wx-code-1", UserManager.getInstance().getCurrentUser().getObjectId());
    }

    @Test
    public void profileShowsTheUserOpensCustomerServiceAndLogsOut() {
        // signIn creates the session through the API calls, so the profile screen opens already
        // logged in.
        signIn("13900000002");
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class).setup().get();
        idle();
        assertEquals("13900000002", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("普通用户", ((TextView) profile.findViewById(R.id.tv_user_type)).getText().toString());

        profile.findViewById(R.id.action_right).performClick();
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service instanceof CustomerServiceDialog && service.isShowing());

        // The profile screen finishes at once, but the session ends asynchronously, hence the
        // await.
        profile.findViewById(R.id.ll_out_login).performClick();
        assertTrue(profile.isFinishing());
        await(() -> !UserManager.getInstance().isLogin());
    }

    @Test
    public void accountDeletionAsksFirstThenEndsTheSession() {
        signIn("13900000003");
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class).setup().get();
        profile.findViewById(R.id.ll_sign_out).performClick();
        Intent toSignOut = shadowOf(profile).getNextStartedActivity();
        SignOutActivity signOut = Robolectric.buildActivity(SignOutActivity.class, toSignOut).setup().get();

        // Deletion does nothing until the CommonDialog is confirmed with btn_ok. After that both
        // SignOutActivity and the profile screen that started it finish, and the session is gone.
        signOut.findViewById(R.id.ll_log_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonDialog && confirm.isShowing());
        confirm.findViewById(R.id.btn_ok).performClick();
        await(signOut::isFinishing);
        assertTrue(profile.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void vipOrderGoesToWeChatAndStaysUnpaid() {
        DataBeanTest.selectStandardSheet();
        signIn("13900000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The VIP screen is reachable both from iv_vip and from the profile tab's ll_vip.
        // getNextStartedActivity consumes each intent, so the second check sees only the second
        // start.
        main.findViewById(com.elvitro.works.R.id.iv_vip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(com.elvitro.works.R.id.lay_profile).performClick();
        idle();
        main.findViewById(com.elvitro.works.R.id.ll_vip).performClick();
        Intent toVip = shadowOf(main).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), toVip.getComponent().getClassName());

        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class, toVip).setup();
        VipActivity vip = controller.get();
        // The server's answers fill three plans and two pay types. The preselected pay type must
        // be the one named wx.
        await(() -> vip.orderAdapter.getData().size() == 3 && vip.playAdapter.getData().size() == 2);
        assertEquals("wx", vip.playAdapter.getItem(vip.playAdapter.getCurPos()).getPayTypeName());

        vip.findViewById(R.id.tv_vip).performClick();
        Intent agreement = shadowOf(vip).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("会员协议", agreement.getStringExtra("title"));

        ((CheckBox) vip.findViewById(R.id.cb_vip)).setChecked(true);
        // ll_play is clicked only after the agreement box is ticked. Its ProgressDialog hides once
        // the order request returns.
        vip.findViewById(R.id.ll_play).performClick();
        ProgressDialog creating = (ProgressDialog) ShadowDialog.getLatestDialog();
        await(() -> !creating.isShowing());
        // Back from WeChat: the screen asks the order status once.
        controller.pause().resume();
        assertTrue(creating.isShowing());
        await(() -> !creating.isShowing());
        assertFalse(vip.isFinishing());
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void vipDateTextIsLifetimeOrTheExpiryDay() {
        UserManager users = UserManager.getInstance();
        UserBean user = new UserBean();
        // A null user or one without an expiry gives an empty text. An ordinary expiry keeps only
        // its date part, and the far-future expiry gives the lifetime text instead of a date.
        assertEquals("", users.getVipDate(null));
        assertEquals("", users.getVipDate(user));
        user.setMemberExpireTime("2026-05-31 23:59:59");
        assertEquals("2026-05-31", users.getVipDate(user));
        user.setMemberExpireTime("2099-12-31 00:00:00");
        assertEquals("终身使用", users.getVipDate(user));
    }

    /** Signs in through the app's own calls: the code the stand-in sent, then the login answer applied. */
    public static UserBean signIn(String phone) {
        // Single-element arrays let the callbacks, which run on other threads, hand back values
        // that await polls.
        final boolean[] sent = {false};
        DlyApi.sendCode(phone, callback(data -> sent[0] = true));
        await(() -> sent[0]);
        final JsonObject[] answer = {null};
        // The code is read back from the server, so the login is always valid. The answer is
        // applied through applyLoginData, as the login screen's success path would apply it.
        DlyApi.loginSms(RuntimeEnvironment.getApplication(), phone, AccountServer.smsCode(phone), callback(data -> answer[0] = data));
        await(() -> answer[0] != null);
        UserBean user = UserManager.getInstance().applyLoginData(answer[0]);
        // A non-null object id shows the answer carried a user that was stored.
        assertNotNull(user.getObjectId());
        return user;
    }

    public interface Success {
        void on(JsonObject data);
    }

    /**
     * Adapts a lambda to DlyApi.Callback. Any error answer becomes an AssertionError carrying the
     * server's message, so callers accept only success.
     */
    public static DlyApi.Callback callback(final Success success) {
        return new DlyApi.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                success.on(data);
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError(msg);
            }
        };
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void await(BooleanSupplier done) {
        // The condition is checked before each round. Each round runs what is due on the main
        // looper, where answers are delivered, then sleeps 10 ms so the request threads can
        // progress, and it fails after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        // Runs only the main-looper tasks already due, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
