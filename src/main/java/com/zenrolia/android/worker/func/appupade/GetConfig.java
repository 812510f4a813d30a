/*
 * Reads the installed app's versionName from the package manager. A missing package or a null name
 * becomes an empty string, so callers such as AppUpdate can compare without null checks.
 */
package com.zenrolia.android.worker.func.appupade;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取安装的版本信息
 */
public class GetConfig {

    /**
     * 安装的版本名（versionName）；读不到时返回""
     */
    public static String getVerName(Context context) {
        try {
            String verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return verName == null ? "" : verName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
