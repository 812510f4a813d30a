/*
 * Runs the launch path from SplashActivity. On a first run the splash locates the city and fetches
 * the city and district categories from the server. It caches them for at most a week, then passes
 * through the welcome screen to a five-tab MainActivity. On a later run with cached categories and
 * the welcome already seen, it goes straight to MainActivity. Further tests check that the main
 * screen reports the user's location and offers a newer version, and that a guarded tab without a
 * session returns to the first tab and opens login.
 */
package com.zenrolia.android.worker.func.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.activity.WelcomeActivity;
import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.testing.RealTabShadows;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.velralia.android.R;

import org.afinal.simplecache.ACache;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Job 1: start the app. Run alone it is README's start command: it prints the screen the launch reaches.
 */
@Config(shadows = {RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
        RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class, RealTabShadows.NoSdkSandbox.class})
public class StartAppJobTest extends AppTestCase {

    // These statics outlive a test in the same JVM, so every test starts with no categories, no
    // query condition, an empty cache and no known version.
    @Before
    public void noCategoriesYet() {
        InnerData.setCategoryList(new ArrayList<Map<String, Object>>());
        SplashActivity.queryCondition = null;
        new ClientContext().getOverallcache().clear();
        AppUpdate.newVerCode = null;
    }

    @Test
    public void firstRunReachesMainScreenThroughWelcome() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        idle();
        // The located city is stored in the session before the categories are fetched.
        assertEquals("北京市", app().getSession().getBaiduCity());
        idleFor(2000);
        // The server supplies four cities, with 北京 first.
        waitFor("categories from the server", () -> InnerData.CITY_LIST.size() == 4);
        assertEquals("北京", InnerData.CITY_LIST.get(0).getValue());
        waitFor("categories cached", () -> ACache.get(splash).getAsString("jichu_data") != null);
        // The cached categories include districts such as 东城区, not only cities.
        assertTrue(ACache.get(splash).getAsString("jichu_data").contains("东城区"));

        Intent next = nextStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity welcome = start(WelcomeActivity.class, next);
        click(welcome, R.id.iv_start);
        // The start button saves the welcome flag, which lets a later run skip this screen.
        assertTrue(SessionService.getwelcome().isKaiguan());
        next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, next);
        assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
        assertTrue(main.getCurrentActivity() instanceof SearchAuntActivity);
        // This line is the output of the start command that the class comment describes.
        System.out.println("reached: " + main.getClass().getSimpleName() + " (tab "
                + main.getTabHost().getCurrentTabTag() + ": " + main.getCurrentActivity().getClass().getSimpleName() + ")");
    }

    /** The categories a first run fetches are kept for a week, so a run a week later fetches them anew. */
    @Test
    public void firstRunKeepsTheCategoriesForAWeek() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        waitFor("categories cached", () -> ACache.get(splash).getAsString("jichu_data") != null);
        // The entry's file is named by the key's hashCode inside ACache under the cache directory,
        // and its first line is read as an expiry time in milliseconds.
        File entry = new File(splash.getCacheDir(), "ACache/" + "jichu_data".hashCode());
        long expiry = Long.parseLong(Files.readAllLines(entry.toPath()).get(0));
        // Seven days is 604,800,000 ms, so the expiry may lie at most that far past the current
        // time.
        assertTrue("cached until " + new Date(expiry),
                expiry <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
    }

    @Test
    public void laterRunUsesCachedCategoriesAndGoesStraightToMainScreen() throws Exception {
        ACache.get(app()).put("jichu_data", "[{\"ID\":1.0,\"DISPLAY\":\"杭州\",\"LOV\":\"CITY\",\"PARENT_LOV\":\"\","
                + "\"PARENT_RETURNED\":\"\",\"RETURNED\":\"925\"}]", 60);
        Welcome seen = new Welcome();
        seen.setKaiguan(true);
        SessionService.saveWelcome(seen);
        // Loads the saved welcome flag into the app, as a fresh launch would.
        app().restoreWelcome();

        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        // A single city, 杭州, proves the cache was read instead of the server's four cities.
        assertEquals(1, InnerData.CITY_LIST.size());
        assertEquals("杭州", InnerData.CITY_LIST.get(0).getValue());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void mainScreenSubmitsTheUsersLocationAndOffersANewerVersion() throws Exception {
        login("13800138000", "secret1");
        server.setLatestVersion("1.1");
        start(MainActivity.class);
        waitFor("location stored", () -> server.location(userId()) != null);
        assertEquals(39.915, server.location(userId())[0], 1e-9);
        // The coordinates must match to within 1e-9.
        assertEquals(116.404, server.location(userId())[1], 1e-9);
        waitFor("update offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", org.robolectric.Shadows.shadowOf(offer).getTitle().toString());
    }

    @Test
    public void guardedTabWithoutSessionGoesBackHomeAndOpensLogin() {
        MainActivity main = start(MainActivity.class);
        // Tab index 1 is tapped without any session.
        main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(0, main.getTabHost().getCurrentTab());
        Intent login = nextStarted(main);
        assertNotNull(login);
        assertEquals(RegActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the index of the tab that was refused, so login can return to
        // it.
        assertEquals(1, login.getIntExtra("tab", -1));
    }
}
