package com.symevex.yzfm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.MyApplication;
import com.framework.event.WechatEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.albenex.fmplayer.RxBus;

/**
 * 微信登录 - 回调: WeChat hands its answer to a SendAuth request to this screen. A granted code goes
 * on the RxBus as a WechatEvent whose from is the MyApplication.LOGINFROM the asking screen set
 * (100 FirstLoginGuideActivity, 200 NewLoginActivity); that screen then logs in with the code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WechatEvent event = new WechatEvent(((SendAuth.Resp) resp).code);
            event.from = MyApplication.LOGINFROM;
            RxBus.getInstance().post(event);
        }
        finish();
    }
}
