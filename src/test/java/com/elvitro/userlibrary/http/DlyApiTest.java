package com.elvitro.userlibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.elvitro.servers.AccountServer;
import com.elvitro.userlibrary.AccountTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DlyApi against the account server stand-in, which accepts only requests signed the way the
 * server checks them (X-Timestamp, X-Sign over method, path, query and body), and answers errors
 * in its {code, msg, data} envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class DlyApiTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        AccountServer.url();
    }

    @Test
    public void signedRequestsAreAcceptedAndAnErrorAnswerGoesToOnError() {
        Answer sent = new Answer();
        DlyApi.sendCode("13800000001", sent);
        AccountTest.await(() -> sent.done);
        assertNull(sent.error);

        Answer check = new Answer();
        DlyApi.adCheck(context, "13800000001", "2026-03-02 08:00:00", check);
        AccountTest.await(() -> check.done);
        assertNull(check.error);
        assertFalse(check.data.get("showAd").getAsBoolean());

        Answer login = new Answer();
        DlyApi.loginSms(context, "13800000002", "123456", login);
        AccountTest.await(() -> login.done);
        assertNull(login.data);
        assertEquals("验证码错误", login.error);
    }

    /** Records the one callback DlyApi makes. */
    static class Answer implements DlyApi.Callback {
        JsonObject data;
        String error;
        boolean done;

        @Override public void onSuccess(JsonObject data) { this.data = data; done = true; }

        @Override public void onError(String msg) { this.error = msg; done = true; }
    }
}
