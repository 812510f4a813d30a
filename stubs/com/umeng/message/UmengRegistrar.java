// Stand-in for the Umeng push SDK's registrar (com.umeng.message.UmengRegistrar): there is no push service, so
// the device has no registration id.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
