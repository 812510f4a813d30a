/*
 * Forwards connectivity broadcasts to a handler. On each CONNECTIVITY_ACTION it checks the active
 * network, and only when there is none, or it is not connected, sends an empty message with what
 * 4. Regaining a connection sends nothing, and other actions are ignored.
 */
package com.zenrolia.android.worker.func.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * 监听网络变化：没有可用网络时给handler发送 what == 4
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final int NET_LOST = 4;

    private Handler handler;

    public NetStateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            handler.sendEmptyMessage(NET_LOST);
        }
    }
}
