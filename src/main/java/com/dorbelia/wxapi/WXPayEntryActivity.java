/*
 * Receives WeChat payment results through the shared IWXAPI from MPApplication. A pay response
 * with ERR_OK shows a success toast and posts a sticky PaySuccessEvent for later subscribers. Any
 * other code shows a failure toast. Either way the activity then finishes.
 */
package com.dorbelia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.MPApplication;
import com.dorbelia.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        api = MPApplication.getWxApi();
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		PayResp payResp = (PayResp) resp;
		// Responses of any other command type leave the activity open.
		if (payResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (payResp.errCode == BaseResp.ErrCode.ERR_OK){
				ToastUtils.showShort("支付成功");
				EventBus.getDefault().postSticky(new PaySuccessEvent());
			} else {
				ToastUtils.showShort("支付失败");
			}

			finish();
		}
	}
}
