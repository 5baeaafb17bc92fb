/*
 * Handles broadcasts from the push service by their action code: 10001 carries a JSON payload that
 * becomes a notification, and 10002 delivers the client id, which is stored in TOEFLApplication. A
 * payload must hold product_type, title, content, url and version; the message is dropped when any
 * key is missing, the product type is not a number, the version check fails, or no target class or
 * intent can be made. The target page comes from PageIndexUtils, chosen by product type and by
 * whether url is empty. The static builders are shared and replaced on each message.
 */
package com.branovia.m.toefl.global;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.StringUtil;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    static TaskStackBuilder stackBuilder = null;
    static PendingIntent resultPendingIntent = null;
    static NotificationCompat.Builder mBuilder = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // Decoded with the platform's default charset.
                    String data = new String(payload);
                    String PTYPE;
                    String title;
                    String content;
                    String url;
                    String version;
                    int PRODUCT_TYPE;
                    try {
                        JSONObject obj = new JSONObject(data);
                        PTYPE = obj.getString("product_type");
                        // An empty product type is normalised to "0" so parseInt gets a number;
                        // any other non-numeric value, such as "abc", throws and drops the
                        // message.
                        if ("".equals(PTYPE) || "0".equals(PTYPE)) {
                            PTYPE = "0";
                        }
                        PRODUCT_TYPE = Integer.parseInt(PTYPE);
                        title = obj.getString("title");
                        content = obj.getString("content");
                        url = obj.getString("url");
                        version = obj.getString("version");
                    } catch (Exception e) {
                        // Leaves the switch, so onReceive ends with no notification.
                        break;
                    }
                    // 推送要求的版本高于当前版本时不显示
                    try {
                        // Compared part by part as integers: app "2.5" and push "3.0" gives no
                        // notification. A value that does not parse drops the message, so does
                        // versionName "未知".
                        if (StringUtil.compareVersions(TOEFLApplication.versionName, version) < 0) break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    // setOnlyAlertOnce means a push that replaces a notification still on screen
                    // updates it silently. The vibration pattern waits 0 ms, vibrates 100, pauses
                    // 200, then vibrates 300.
                    mBuilder =
                            new NotificationCompat.Builder(TOEFLApplication.mcontext)
                                    .setSmallIcon(R.drawable.logo)//设置通知图标
                                    .setContentTitle(title)//设置通知标题
                                    .setContentText(content)//设置通知内容
                                    .setTicker(content)
                                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                    .setVibrate(new long[]{0, 100, 200, 300})
                                    .setOnlyAlertOnce(true)
                                    .setAutoCancel(true); //设置这个标志当用户单击面板就可以让通知将自动取消

                    stackBuilder = TaskStackBuilder.create(TOEFLApplication.mcontext);
                    PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
                    // Carries the normalised string, so an empty product_type reaches
                    // PageIndexUtils as "0".
                    initInfo.productType = PTYPE;
                    initInfo.title = title;
                    initInfo.url = url;
                    // An empty or null url selects URL_IS_EMPTY, any url URL_IS_NOT_EMPTY. Together
                    // with the product type this picks the target class.
                    int typeInfo = url == null || TextUtils.isEmpty(url) ? PageIndexUtils.URL_IS_EMPTY : PageIndexUtils.URL_IS_NOT_EMPTY;
                    Class<?> c = null;
                    try {
                        c = Class.forName(PageIndexUtils.getClassName(PRODUCT_TYPE, typeInfo));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }

                    // Adds the parent activities declared for the target class, so Back from the
                    // opened page goes up through them rather than straight out of the app.
                    stackBuilder.addParentStack(c);
                    Intent i = PageIndexUtils.getIntent(initInfo);
                    // A null intent from PageIndexUtils means no notification is shown.
                    if (i != null) {
                        stackBuilder.addNextIntent(i);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // replaces its extras with this message's, so only the latest target is
                        // reachable.
                        resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(resultPendingIntent);
                        NotificationManager mNotificationManager = (NotificationManager) TOEFLApplication.mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                        // mId allows you to update the notification later on.
                        mNotificationManager.notify(0, mBuilder.build());
                    }
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                // Kept only in a static field, so it lasts for the process and is lost when the
                // process ends.
                TOEFLApplication.setCid(cid);
                break;
        }
    }
}
