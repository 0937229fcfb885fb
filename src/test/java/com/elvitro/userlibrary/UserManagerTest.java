/*
 * Checks how UserManager keeps the session in SessionStore. A real SMS login survives a server
 * refresh and ends with logOut, and applyLoginData replaces any stored user with the one nested
 * under user in the answer. A token the server rejects on refresh clears the session. Each test
 * starts and ends with AccountTest.prepare(), so no token carries over between tests.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.userlibrary.http.SessionStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session UserManager keeps in SessionStore: kept on login, cleared on log-out and when the
 * server no longer knows the token.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final UserManager manager = UserManager.getInstance();

    @Before
    @After
    public void noSession() {
        AccountTest.prepare();
    }

    @Test
    public void aLoginIsKeptUntilLogOut() {
        String phone = "13800000011";
        UserBean user = AccountTest.signIn(phone);
        assertTrue(manager.isLogin());
        assertEquals(phone, manager.getCurrentUser().getPhone());
        // A fresh SMS login marks the user as needing restore and not VIP.
        assertTrue(manager.getCurrentUser().isNeedRestore());
        assertFalse(manager.isVip());

        Listener refresh = new Listener();
        // The refresh reports through Listener. A null error and an unchanged object id mean the
        // server accepted the stored token.
        manager.refreshFromServer(refresh);
        AccountTest.await(() -> refresh.done);
        assertNull(refresh.error);
        assertEquals(user.getObjectId(), manager.getCurrentUser().getObjectId());

        manager.logOut(false);
        AccountTest.await(() -> !manager.isLogin());
        assertNull(manager.getCurrentUser());
    }

    @Test
    public void aLoginTakesTheNestedUserNotTheEarlierOne() {
        UserBean earlier = new UserBean();
        earlier.setObjectId("u_earlier");
        earlier.setPhone("13800000013");
        // The earlier user and token are stored first. The test then shows the top-level token and
        // the nested user's userId and phone win over them.
        SessionStore.save("earlier-token", earlier);
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u_13800000014");
        user.addProperty("phone", "13800000014");
        JsonObject data = new JsonObject();
        data.addProperty("token", "new-token");
        data.add("user", user);

        manager.applyLoginData(data);

        assertEquals("new-token", SessionStore.token());
        assertEquals("u_13800000014", manager.getCurrentUser().getObjectId());
        assertEquals("13800000014", manager.getCurrentUser().getPhone());
    }

    @Test
    public void aTokenTheServerRejectsClearsTheSession() {
        UserBean user = new UserBean();
        user.setPhone("13800000012");
        // A session is stored directly with a token the server does not know. isLogin is already
        // true from SessionStore alone, before any server call.
        SessionStore.save("expired-token", user);
        assertTrue(manager.isLogin());

        Listener refresh = new Listener();
        manager.refreshFromServer(refresh);
        AccountTest.await(() -> refresh.done);

        // The rejected refresh reports the expired-login message to onError, and it also empties
        // both the login state and the stored user.
        assertEquals("登录已失效", refresh.error);
        assertFalse(manager.isLogin());
        assertNull(SessionStore.user());
    }

    /**
     * Records the single answer of a refresh. done is set last, so an await on done also sees the
     * error.
     */
    static class Listener implements HttpRequestListener {
        String error;
        boolean done;

        @Override public void onSuccess(Object o) { done = true; }

        @Override public void onError(String errTxt) { error = errTxt; done = true; }
    }
}
