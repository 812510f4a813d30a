/*
 * Robolectric tests for the settings tab and the screens it opens, run against a test server. Each
 * test taps through the screens, then checks what the server stored or what the screen shows.
 * freshAppState resets static state that survives between tests, and settings() waits for the
 * screen's own update check so its posts cannot land mid-test.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.activity.AboutUsActivity;
import com.zenrolia.android.worker.func.activity.Advise_Retroaction_Activity;
import com.zenrolia.android.worker.func.activity.CommonProblem_Activity;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.velralia.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** Jobs 37-39 on the settings tab (MoreActivity): feedback, about us, customer service, FAQ, update check. */
public class SettingsJobTest extends AppTestCase {

    @Before
    public void freshAppState() {
        // Clears any "cancelUpdate" mark an earlier test left in the shared cache.
        new ClientContext().getOverallcache().clear();
        // Must start null, or the wait in settings() would pass before this test's check has
        // answered.
        AppUpdate.newVerCode = null;
        // A leftover manual flag would make the automatic check on opening show the up-to-date
        // toast.
        Constants.gengxin = "";
        // Sent feedback switches MainActivity's tabs; none is open here (an earlier test's may linger).
        MainActivity.tabHost = null;
    }

    /** The settings tab, once its own update check has answered. */
    private static MoreActivity settings() throws Exception {
        MoreActivity more = start(MoreActivity.class);
        waitFor("update check on opening", () -> AppUpdate.newVerCode != null);
        return more;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Fails unless the next started intent targets cls, then launches that activity from it.
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    @Test
    public void feedbackIsSentWithTheUsersPhone() throws Exception {
        login("13800138000", "secret1");
        MoreActivity more = settings();
        click(more, R.id.more_advise_retroaction_layout);
        Advise_Retroaction_Activity advise = follow(more, Advise_Retroaction_Activity.class);
        assertEquals("13800138000", text(advise, R.id.more_advise_retroaction_phone_edittext));
        // The user taps the text box before typing (the screen hides the keyboard of the focused view).
        shadowOf(advise).setCurrentFocus(advise.findViewById(R.id.more_advise_retroaction_edittext));
        type(advise, R.id.more_advise_retroaction_edittext, "接单提醒太晚了");
        click(advise, R.id.more_advise_retroaction_submite);
        // The feedback reaches the server asynchronously, so the test polls for the stored row.
        waitFor("feedback stored", () -> server.feedback().size() == 1);
        Map<String, Object> row = server.feedback().get(0);
        assertEquals("接单提醒太晚了", row.get("NEIRONG"));
        assertEquals("13800138000", row.get("SHOUJIHAO"));
        assertEquals(userId(), row.get("YONGHUID"));
        waitFor("thank-you dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The screen finishes some time after the thank-you dialog. Advancing 2000 ms lets that
        // happen.
        idleFor(2000);
        assertTrue(advise.isFinishing());
    }

    @Test
    public void emptyFeedbackShowsTheScreensErrorAndSendsNothing() throws Exception {
        Advise_Retroaction_Activity advise = start(Advise_Retroaction_Activity.class);
        type(advise, R.id.more_advise_retroaction_phone_edittext, "13800138000");
        click(advise, R.id.more_advise_retroaction_submite);
        // Validation shows its message in the screen's own toast_error view, not in a system
        // Toast.
        assertEquals(View.VISIBLE, advise.findViewById(R.id.toast_error).getVisibility());
        assertEquals("请输入您的意见", text(advise, R.id.toast_error));
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void aboutUsShowsTheServersTextAndCustomerServiceDials() throws Exception {
        MoreActivity more = settings();
        click(more, R.id.more_about_us_layout);
        AboutUsActivity about = follow(more, AboutUsActivity.class);
        waitFor("about text", () -> !text(about, R.id.aboutUsText).isEmpty());
        assertTrue(text(about, R.id.aboutUsText).startsWith("本平台为城市家庭提供家政服务信息。\n用户可以发布"));

        click(more, R.id.more_lxkf_layout);
        // Customer service opens a dialog, and its dial button starts the call screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.morelxkf_boda).performClick();
        Intent dial = nextStarted(more);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void faqListsTheServersQuestions() throws Exception {
        MoreActivity more = settings();
        click(more, R.id.more_cjwt_layout);
        CommonProblem_Activity faq = follow(more, CommonProblem_Activity.class);
        ListView list = (ListView) faq.findViewById(R.id.message_notification_xlistview);
        // The list wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter's count is
        // the number of questions alone.
        waitFor("questions", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
        assertEquals(View.GONE, faq.findViewById(R.id.tv_appint_zwsu).getVisibility());
    }

    @Test
    public void theNewVersionMarkShowsOnceTheCheckOnOpeningAnswers() throws Exception {
        // Set before opening, so the check on opening already sees the newer version.
        server.setLatestVersion("1.1");
        MoreActivity more = settings();
        waitFor("new-version mark", () -> more.findViewById(R.id.more_update_old).getVisibility() == View.VISIBLE);
    }

    @Test
    public void updateCheckByHandSaysUpToDateThenOffersAndDownloadsANewerVersion() throws Exception {
        MoreActivity more = settings();
        // The first manual check finds nothing newer and produces the toast.
        click(more, R.id.more_version_updating_layout);
        waitFor("up-to-date notice", () -> "当前已是最新版本".equals(latestToast()));

        server.setLatestVersion("1.1");
        // The second check, after the server's version is raised, posts the offer dialog instead.
        click(more, R.id.more_version_updating_layout);
        waitFor("update offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Succeeds only once install ran, which requires a complete, non-empty package file on
        // disk.
        waitFor("installer opened", () -> {
            Intent i = nextStarted(more);
            return i != null && Intent.ACTION_VIEW.equals(i.getAction())
                    && "application/vnd.android.package-archive".equals(i.getType())
                    && new File(i.getData().getPath()).length() > 0;
        });
    }
}
