/*
 * Subclasses JPush's message receiver with no overrides, keeping the library's behaviour.
 */
package org.pelsaria.zhangshiHao.push;

import cn.jpush.android.service.JPushMessageReceiver;

public class AppPushReceiver extends JPushMessageReceiver {

}
