// Stand-in for the Umeng push SDK's agent (com.umeng.message.PushAgent). There is no push service: it keeps the
// handlers the app registers, and deliverNotification hands a message to them the way a pushed notification that
// the user taps would.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;

    private Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    /**
     * Delivers a notification message: the message handler builds the notification, then the click handler
     * handles the message as if the user tapped it. Returns the notification built.
     */
    public Notification deliverNotification(UMessage msg) {
        // The notification is only built and returned, never posted, whereas Umeng's SDK shows it
        // in the status bar.
        Notification notification = messageHandler.getNotification(context, msg);
        notificationClickHandler.handleMessage(context, msg);
        return notification;
    }
}
