/*
 * Activity that WeChat opens with the result of a payment. onCreate and onNewIntent both pass the
 * intent to the WeChat API, which then calls onResp. An intent the API cannot handle closes the
 * screen at once.
 */
package com.edu.best.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.edu.best.EventBusEnerty.PayBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the pay result to this screen. It posts PayBus with whether the payment succeeded
 * (errCode 0) for RechargeActivity, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same app id that RechargeActivity registers.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches the one being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses post an event; other response types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any errCode other than ERR_OK, such as a cancel, posts false.
            EventBus.getDefault().post(new PayBus(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
