// Stand-in for the Umeng push SDK's message handler (com.umeng.message.UmengMessageHandler): builds the plain
// notification for a message; the app subclasses it.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .build();
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    }
}
