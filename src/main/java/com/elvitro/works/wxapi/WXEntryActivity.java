package com.elvitro.works.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's entry point into the app (<package>.wxapi.WXEntryActivity): WeChat answers the
 * SendAuth.Req that LoginActivity sends by starting this screen. A granted authorization hands its
 * code to LoginActivity's login path (LoginActivity.accessToken, then UserManager.login); any other
 * answer just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = UserManager.getInstance().getIwxapi();
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginActivity.accessToken = ((SendAuth.Resp) resp).code;
            UserManager.getInstance().login(LoginActivity.WECHAT);
        }
        finish();
    }
}
