/*
 * Gives tests a set of helpers on top of the per-test server: running or advancing the main
 * looper, polling until a condition holds, starting activities, clicking, typing and reading
 * views, reading toasts, and logging a user in through the app's own request, transform and
 * session code. Tests call login before anything that relies on userId, because userId reads the
 * app's current session.
 */
package com.zenrolia.android.worker.func;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.backend.StandInServer;

/**
 * Runs the app under Robolectric against a fresh stand-in backend: the server starts on a free
 * loopback port for each test and the worker.server setting sends the app's requests to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Replaced before each test; subclasses use it to register users and seed data.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, so runs do not depend on a fixed one.
        server = StandInServer.start(0);
        System.setProperty("worker.server", server.getUrl());
    }

    /**
     * worker.server keeps pointing at the stopped server, so a request the app still sends goes nowhere.
     * The app's worker threads are waited for, so nothing they post reaches the next test.
     */
    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        // Threads are picked by the default "Thread-" names that unnamed threads receive; each
        // gets up to 5 s, so a hung thread slows teardown without failing it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
    }

    protected static Baomu51ApplicationCustomer app() {
        return Baomu51ApplicationCustomer.getInstance();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, as a delay in the app would. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper while the app's worker threads talk to the server, until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 30 s, running the main looper before each check so results
        // posted by worker threads are delivered; on timeout the assertion fails with the given
        // description.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            // A null result counts as not yet true.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return c.setup().get();
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        // ShadowActivity removes the Intent it returns, so repeated calls walk through the
        // recorded starts one at a time.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Fails when the id is missing or the view has no click listener, since performClick
        // returns false then.
        assertTrue("no view to click", v != null && v.performClick());
    }

    /**
     * The view is cast to TextView, so an id of another kind fails with ClassCastException.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast, also when the app shows it through a custom TextView. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown.
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers a user on the server and logs in with the app's own password-login request and session store. */
    protected Session login(String phone, String password) throws Exception {
        // The account has to exist on the server before the request; the phone and password go
        // into the request's JSON data under "shoujihao" and "mima".
        server.registerUser(phone, password);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("shoujihao", phone);
        data.put("mima", password);
        ReqProtocol req = new ReqProtocol();
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        // The response handler given here ignores its arguments; the result comes from
        // transforming the loader's answer with LoginTransformer.
        LoginTransformer.LoginResult result = JsonLoader.postJsonLoader(
                "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_mimadenglu", req.toRequestMap(),
                (code, body) -> { }).transform(LoginTransformer.getInstance());
        SessionService.saveSession(result.getSession());
        return result.getSession();
    }

    protected static String userId() {
        // Reads the id from whatever session the app currently holds, so it reflects the last
        // login.
        return app().getSession().getUserCustomer().getId();
    }
}
