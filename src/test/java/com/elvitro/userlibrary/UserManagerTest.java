package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elvitro.servers.AccountServer;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.DlyApi;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.userlibrary.http.SessionStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session UserManager keeps in SessionStore: kept on login, cleared on log-out and when the
 * server no longer knows the token.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final UserManager manager = UserManager.getInstance();

    @Before
    public void init() {
        AccountServer.url();
        manager.init(context, "user", "privacy");
    }

    @After
    public void clearSession() {
        SessionStore.clear();
    }

    @Test
    public void aLoginIsKeptUntilLogOut() {
        String phone = "13800000011";
        Answer sent = new Answer();
        DlyApi.sendCode(phone, sent);
        await(() -> sent.done);
        Answer login = new Answer();
        DlyApi.loginSms(context, phone, AccountServer.smsCode(phone), login);
        await(() -> login.done);

        UserBean user = manager.applyLoginData(login.data);
        assertTrue(manager.isLogin());
        assertEquals(phone, manager.getCurrentUser().getPhone());
        assertTrue(manager.getCurrentUser().isNeedRestore());
        assertFalse(manager.isVip());

        Listener refresh = new Listener();
        manager.refreshFromServer(refresh);
        await(() -> refresh.done);
        assertNull(refresh.error);
        assertEquals(user.getObjectId(), manager.getCurrentUser().getObjectId());

        manager.logOut(false);
        await(() -> !manager.isLogin());
        assertNull(manager.getCurrentUser());
    }

    @Test
    public void aTokenTheServerRejectsClearsTheSession() {
        UserBean user = new UserBean();
        user.setPhone("13800000012");
        SessionStore.save("expired-token", user);
        assertTrue(manager.isLogin());

        Listener refresh = new Listener();
        manager.refreshFromServer(refresh);
        await(() -> refresh.done);

        assertEquals("登录已失效", refresh.error);
        assertFalse(manager.isLogin());
        assertNull(SessionStore.user());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static class Answer implements DlyApi.Callback {
        JsonObject data;
        boolean done;

        @Override public void onSuccess(JsonObject data) { this.data = data; done = true; }

        @Override public void onError(String msg) { done = true; }
    }

    static class Listener implements HttpRequestListener {
        String error;
        boolean done;

        @Override public void onSuccess(Object o) { done = true; }

        @Override public void onError(String errTxt) { error = errTxt; done = true; }
    }
}
