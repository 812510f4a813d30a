/*
 * Checks how the custom payload of a push message steers the app, using payloads shaped
 * "tab;screen" such as "3;hetong". push hands a message to the push agent. The app then keeps the
 * payload in the application, read through getUmengPush. It also starts MainActivity, or
 * SplashActivity when the process list holds only another app's process. MainActivity picks a tab
 * from the first field, and the my-data tab starts one screen from the second field. That screen
 * consumes the stored payload. The tests share state through app(), so each one sets the payload
 * before it starts the screen that reads it.
 */
package com.zenrolia.android.worker.func.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.activity.DiscountCoupon;
import com.zenrolia.android.worker.func.activity.MyBaoXianAppintActivity;
import com.zenrolia.android.worker.func.activity.MyCollectActivity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.MyDataActivityFragmentManage;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.zenrolia.android.worker.func.testing.RealTabShadows;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Job 2: a push notification opens the app on the tab and screen its payload names. */
@Config(shadows = {RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
        RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class, RealTabShadows.NoSdkSandbox.class})
public class PushRoutingJobTest extends AppTestCase {

    // Title and text are fixed. Only custom varies between tests, and it is the value the routing
    // assertions compare against.
    private static void push(String custom) {
        UMessage msg = new UMessage();
        msg.title = "合同通知";
        msg.text = "您有一份新的合同";
        msg.custom = custom;
        // Callers read the started intent straight after this returns, without idling, so delivery
        // must start the activity before it returns.
        PushAgent.getInstance(app()).deliverNotification(msg);
    }

    private static String startedClass() {
        // getNextStartedActivity takes the next intent off the shadow's queue, so each call
        // consumes one start. It fails with a NullPointerException if nothing was started.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void notificationWhileRunningOpensMyTabAndTheContractScreen() throws Exception {
        login("13800138000", "secret1");
        push("3;hetong");
        // The payload stays in the application until a screen reads it and clears it.
        assertEquals("3;hetong", app().getUmengPush());
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // The intent the push started is handed to MainActivity, which should land on tab 3. The
        // tab's embedded screen then starts the hetong screen, and startedClass reads that as the
        // next started intent.
        MainActivity main = start(MainActivity.class, open);
        assertEquals(3, main.getTabHost().getCurrentTab());
        assertTrue(main.getCurrentActivity() instanceof MyDataActivityFragmentManage);
        assertEquals(MyDataCompactActivity.class.getName(), startedClass());
        assertNull("the payload is used once", app().getUmengPush());
    }

    @Test
    public void notificationWithTheAppNotRunningGoesThroughTheSplashScreen() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.other";
        // With only another package's process listed, the app treats itself as not running and
        // routes through SplashActivity.
        shadowOf(am).setProcesses(Collections.singletonList(other));
        push("0;hetong");
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The payload travels both as the "custom" extra and in the application's stored value.
        assertEquals("0;hetong", open.getStringExtra("custom"));
        assertEquals("0;hetong", app().getUmengPush());
    }

    @Test
    public void firstFieldPicksTheTab() throws Exception {
        login("13800138000", "secret1");
        app().setUmengPush("2;");
        // setup drives create, start and resume, so "2;" is read during the first start.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, c.get().getTabHost().getCurrentTab());
        app().setUmengPush("0;");
        // The payload is changed and the screen cycled through stop and restart. This shows the
        // tab is picked again each time the screen comes back, not only on creation: "0;" moves it
        // to tab 0.
        c.pause().stop().restart().start().resume();
        assertEquals(0, c.get().getTabHost().getCurrentTab());
    }

    @Test
    public void secondFieldPicksTheScreenOnMyTab() throws Exception {
        login("13800138000", "secret1");
        String[][] routes = {{"hetong", MyDataCompactActivity.class.getName()},
                {"baoxian", MyBaoXianAppintActivity.class.getName()},
                {"shoucang", MyCollectActivity.class.getName()},
                {"youhuiquan", DiscountCoupon.class.getName()}};
        // Each round sets "3;" plus a key and starts a fresh my-data screen. The key must start
        // exactly the class paired with it.
        for (String[] route : routes) {
            app().setUmengPush("3;" + route[0]);
            MyDataActivityFragmentManage my = start(MyDataActivityFragmentManage.class);
            Intent screen = nextStarted(my);
            // route[0] is the assertion message, so a failure names the key that routed wrongly.
            assertEquals(route[0], route[1], screen.getComponent().getClassName());
            // The routed class is also started with that intent, so each target must be able to
            // start from the extras it receives.
            start(Class.forName(route[1]).asSubclass(Activity.class), screen);
        }
    }
}
