/*
 * Holds the app ID that AppRegister registers with the WeChat API.
 */
package org.pelsaria.zhangshiHao.pay;

public class Constants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
