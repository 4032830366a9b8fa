/*
 * Handles JPush broadcasts by action. Registration, connection, rich-push and
 * notification-received intents are only logged. A custom message can reveal the unread marker on
 * the mine screen, and opening a notification launches a screen chosen from the JSON in its extra.
 * The extras are first logged through printBundle. Routing reads news_type, news_id and adurl from
 * the extra, so a payload missing any of them throws a JSONException, which is caught and printed,
 * and no screen opens.
 */
package org.pelsaria.zhangshiHao.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jaydenxiao.common.commonutils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyMessageActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.AudioContentActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsPhotoDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SpecialActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.VideoDetailActivity;
import org.pelsaria.zhangshiHao.ui.fragment.main.MineFragment;
import org.pelsaria.zhangshiHao.utils.MyUtils;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "极光推送";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // The JSON extra is read once here and used by the custom-message and notification-opened
        // branches. It may be absent, hence the emptiness checks below.
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        printBundle(bundle);
        Log.e("接受消息", "============" + intent.getAction());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.logd(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息message: " + bundle.getString("cn.jpush.android.MESSAGE"));
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息title: " + bundle.getString("cn.jpush.android.TITLE"));
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息extra: " + bundle.getString("cn.jpush.android.EXTRA"));
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    String news_type = extraJson.getString("news_type");
                    // Only a system message touches the UI. The static ivUnread view of
                    // MineFragment is made visible if it has been set, otherwise the message has
                    // no visible effect.
                    if (news_type.equals("系统")){
                        if (MineFragment.ivUnread!=null) {
                            MineFragment.ivUnread.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] [MyReceiver] 接收到推送下来的通知: "+bundle.getString("cn.jpush.android.EXTRA"));
            LogUtils.logd(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtils.logd(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.logd(TAG, "[MyReceiver] 用户点击打开了通知");
            if (!TextUtils.isEmpty(extra)) {
                LogUtils.logd("打开通知", extra.toString());
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    String news_type = extraJson.getString("news_type");//图集 视频 音频  直播
                    String news_id = extraJson.getString("news_id");
                    // Defaults to empty so that a payload without is_special falls through to
                    // routing by news_type instead of failing.
                    String isSpecial = "";

                    String adurl = extraJson.getString("adurl");
                    // Only is_special is optional and gets its own catch. A missing news_type,
                    // news_id or adurl has already thrown to the outer catch.
                    try {
                        isSpecial = extraJson.getString("is_special");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intentt=null;

                        // A non-empty adurl wins over everything, then the special flag, then
                        // news_type. For example, {"news_type":"视频","news_id":"42","adurl":""}
                        // skips the first two and opens VideoDetailActivity with id "42".
                        if (!TextUtils.isEmpty(adurl)){
                            intentt = new Intent(context, WebActivity.class);
                            intentt.putExtra("url", adurl);
                            intentt.putExtra("title", "");
                        }else {
                            // A special also needs special_id and shareurl, and if either is
                            // missing the JSONException stops the launch.
                            if (isSpecial.equals("是")) {
                                String spec_cartoon_id = extraJson.getString("special_id");
                                String shareurl = extraJson.getString("shareurl");
                                intentt = new Intent(context, SpecialActivity.class);
                                intentt.putExtra("url", shareurl);
                                intentt.putExtra("id", spec_cartoon_id);
                                intentt.putExtra("newId", news_id);
                            } else{
                                if (news_type == null)
                                    news_type = "";
                                if (news_type.equals("图集")) {
                                    intentt = new Intent(context, NewsPhotoDetailActivity.class);
                                    intentt.putExtra("id", news_id);
                                } else if (news_type.equals("视频")) {
                                    intentt = new Intent(context, VideoDetailActivity.class);
                                    intentt.putExtra("id", news_id);
                                } else if (news_type.equals("音频")) {
                                    intentt = new Intent(context, AudioContentActivity.class);
                                    intentt.putExtra("id", news_id);
                                    // The audio screen also gets staue and position set to 0.
                                    intentt.putExtra("staue",0);
                                    intentt.putExtra("position",0);
                                }else if (news_type.contains("直播")) {
                                    intentt = new Intent(context, VideoDetailActivity.class);
                                    intentt.putExtra("id", news_id);
                                }else if (news_type.equals("系统")) {
                                    // A logged-out user gets no screen. The static
                                    // NEED_LAUNCH_ON_LOGIN flag records the request, and the
                                    // method returns before the flags and startActivity below.
                                    if (!MyUtils.isLogin(context)){
                                        MyMessageActivity.NEED_LAUNCH_ON_LOGIN=true;
                                        return;
                                    }
                                    intentt = new Intent(context, MyMessageActivity.class);
                                } else {
                                    // Any other type, including an empty one, falls back to the
                                    // article detail screen.
                                    intentt = new Intent(context, NewsDetailActivity.class);
                                    intentt.putExtra("id", news_id);
                                }

                            }
                        }

                            // A receiver's Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK
                            // is required for startActivity. CLEAR_TOP removes activities above an
                            // existing instance of the target in that task.
                            intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intentt);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.logd(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the connection extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.logd(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
            LogUtils.logd(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key. The notification ID is read as an int and the connection flag
        // as a boolean, because Bundle.getString returns null for values that are not Strings. The
        // built text is returned, while the log output here is the bundle's own toString.
        LogUtils.loge("消息======" + bundle.toString());
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else  {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
