// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), a billing service: there is no
// WeChat, so handleIntent answers every payment as not paid (errCode -2, cancelled). Only a test's own call to
// answerNextPaid() makes the next answer paid (errCode 0). The answer is posted to the main looper, so onResp
// runs after the caller's onCreate has finished.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static boolean nextPaid;

    /** Test hook: the next handleIntent answers paid; later ones answer not paid again. */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }

    private static synchronized int takeErrCode() {
        int errCode = nextPaid ? 0 : -2;
        nextPaid = false;
        return errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler) {
                // The intent is never read, so every call answers and returns true; the WeChat SDK
                // answers only intents carrying a WeChat response.
                final BaseResp resp = new BaseResp();
                resp.errCode = takeErrCode();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResp(resp);
                    }
                });
                return true;
            }
        };
    }
}
