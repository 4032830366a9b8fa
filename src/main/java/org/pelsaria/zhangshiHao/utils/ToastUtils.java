package org.pelsaria.zhangshiHao.utils;

import com.jaydenxiao.common.baseapp.BaseApplication;

/**
 * Toast without a Context argument: shown through the application context.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        ToastUtil.getInstance().showToast(BaseApplication.getAppContext(), msg);
    }
}
