/*
 * Shows the app's network-error string resource as a short toast for the given context.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.widget.Toast;

import com.velralia.android.R;

/**
 * 网络错误提示
 */
public class NetWorkUtil {

    /**
     * 在UI线程调用
     */
    public static void showNetworkErrorToast(Context context) {
        Toast.makeText(context, R.string.app_net_error, Toast.LENGTH_SHORT).show();
    }
}
