/*
 * Subclasses JPush's common service with an empty body, inheriting all its behaviour.
 */
package org.pelsaria.zhangshiHao.push;

import cn.jpush.android.service.JCommonService;

public class AppPushService extends JCommonService {
}
