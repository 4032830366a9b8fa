/*
 * Registers the Constants app ID with the WeChat Open SDK on any broadcast this receiver gets,
 * creating a new API object each time.
 */
package org.pelsaria.zhangshiHao.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
          WXAPIFactory.createWXAPI(context,null).registerApp(Constants.APP_ID);
	}
}
