package com.elvitro.userlibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elvitro.servers.AccountServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DlyApi against the account server stand-in, which accepts only requests signed the way the
 * server checks them (X-Timestamp, X-Sign over method, path, query and body).
 */
@RunWith(RobolectricTestRunner.class)
public class DlyApiTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        AccountServer.url();
    }

    @Test
    public void signedRequestsWithABodyAndWithAQueryAreAccepted() {
        Answer sent = new Answer();
        DlyApi.sendCode("13800000001", sent);
        sent.await();
        assertNull(sent.error);

        Answer check = new Answer();
        DlyApi.adCheck(context, "13800000001", "2026-03-02 08:00:00", check);
        check.await();
        assertNull(check.error);
        assertFalse(check.data.get("showAd").getAsBoolean());
    }

    @Test
    public void aServerErrorAnswerGivesItsMessageToOnError() {
        Answer login = new Answer();
        DlyApi.loginSms(context, "13800000002", "123456", login);
        login.await();

        assertNull(login.data);
        assertEquals("验证码错误", login.error);
    }

    /** Records the one callback DlyApi makes; await runs the main looper until it came. */
    static class Answer implements DlyApi.Callback {
        JsonObject data;
        String error;
        private boolean done;

        @Override public void onSuccess(JsonObject data) { this.data = data; done = true; }

        @Override public void onError(String msg) { this.error = msg; done = true; }

        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try { Thread.sleep(10); } catch (InterruptedException e) { return; }
            }
            if (!done) throw new AssertionError("no answer from DlyApi");
        }
    }
}
