/*
 * Base for tests that need MainActivity with its tab children really started. The shadows named in
 * @Config replace Robolectric's defaults for the tab classes, so tab 0, SearchAuntActivity,
 * actually runs. openHome() finds that activity through its static searchauntactivity field and
 * keeps the controller, the tab and its list in fields for the helpers. The row helpers read the
 * list adapter while skipping the header and footer it wraps. call and query send JSON requests
 * through the app's own JsonLoader, so a test can change or read server data as another user's app
 * would.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.testing.RealTabShadows;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen with its tabs started for real; tab 0 (SearchAuntActivity) lists the services
 * other users posted. Helpers to read that list and to act on the server as other users' apps do.
 */
@Config(shadows = {RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
        RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class, RealTabShadows.NoSdkSandbox.class})
public abstract class PostsJobTestCase extends AppTestCase {

    // Kept so tests can pause and resume the main screen, for example after logging in.
    protected ActivityController<MainActivity> main;
    protected SearchAuntActivity home;
    protected ListView list;

    /** Starts the app's main screen and returns its tab 0. */
    protected SearchAuntActivity openHome() {
        // Cleared first, so the assertion below proves tab 0 was started by this setup and was not
        // left over from an earlier test.
        SearchAuntActivity.searchauntactivity = null;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = SearchAuntActivity.searchauntactivity;
        assertNotNull("tab 0 started", home);
        list = (ListView) home.findViewById(R.id.searchEmployerListView);
        return home;
    }

    /** Rows shown on tab 0, without the pull-to-refresh header and the load-more footer. */
    protected int rows() {
        // The adapter counts one header and one footer besides the rows, so 2 is taken off; with
        // no rows the result is 0.
        return list.getAdapter().getCount() - 2;
    }

    protected View row(int i) {
        // Position i + 1 skips the header, so row(0) is the first listed service. Each call builds
        // a fresh view.
        return list.getAdapter().getView(i + 1, null, list);
    }

    protected String rowText(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText().toString();
    }

    protected void waitForRows(final int n) throws Exception {
        waitFor(n + " rows", () -> rows() == n);
    }

    // Arguments alternate key and value, so ("para", "x") becomes {"para":"x"}. An odd count
    // throws when reading the missing value, and a repeated key keeps its last value.
    private static String data(Object... kv) throws Exception {
        Map<String, Object> data = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            data.put((String) kv[i], kv[i + 1]);
        }
        return SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
    }

    /** Posts to an endpoint of the stand-in server as another user's app would; it must succeed. */
    protected static void call(String tail, Object... kv) throws Exception {
        ReqProtocol req = new ReqProtocol();
        req.setData(data(kv));
        // A status of 1 counts as success. The error callback is empty, so a failed call shows
        // only as this assertion failing.
        assertEquals(1, JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/" + tail,
                req.toRequestMap(), (code, body) -> { }).transform(RespTransformer.getInstance()).getStatus());
    }

    /** Rows of a query endpoint of the stand-in server. */
    protected static List<Map<String, Object>> query(String tail, Object... kv) throws Exception {
        ReqProtocol req = new ReqProtocol();
        req.setData(data(kv));
        // Returns the response's data rows as maps, parsed with the same QueryResultTransformer
        // the app uses.
        return JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/" + tail, req.toRequestMap(),
                (code, body) -> { }).transform1(QueryResultTransformer.getInstance()).getDataInfo();
    }
}
