/*
 * Follows the 个人认证 row of the profile tab through the states of an audit. At first it opens the
 * form; after a submission it opens a pending screen; after a failed audit it opens a failure
 * screen that leads to a new form; and after a passing audit it opens a success screen that leads
 * to the hourly booking screen. Forms are filled with three ID photos picked through Gallery,
 * which must be installed before any pick. A second test checks the form's refusals in order:
 * empty name, malformed ID number, then too few photos.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.AuditFailureActivity;
import com.zenrolia.android.worker.func.activity.AuditSuccessActivity;
import com.zenrolia.android.worker.func.activity.CheckInActivity;
import com.zenrolia.android.worker.func.activity.PersonalAuthenticationActivity;
import com.zenrolia.android.worker.func.activity.SamplePersonalActivity;
import com.velralia.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PersonalAuthenticationJobTest extends AppTestCase {

    /**
     * An ID number the form accepts; the refusal test uses one that differs only in the last
     * character, and the form rejects it.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    /**
     * The intent must be explicit, because the class is read from its component.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Tab 3, once its profile has loaded; returns the screen its 个人认证 row opens. */
    private Intent authenticationRow() throws Exception {
        final MyDataActivityFragmentManage tab = start(MyDataActivityFragmentManage.class);
        // Waits until the profile has filled the phone field, which means the certification state
        // has loaded with it.
        waitFor("profile", () -> text(tab, R.id.phone).length() > 1);
        // The 个人认证 row is the view with id grzx_changyongdizhi.
        click(tab, R.id.grzx_changyongdizhi);
        return nextStarted(tab);
    }

    /** Picks the first n of the three ID photos from the gallery; each shows on the form. */
    private static void pickPhotos(ActivityController<PersonalAuthenticationActivity> screen, int n) {
        PersonalAuthenticationActivity form = screen.get();
        int[] rows = {R.id.frontPic_rl, R.id.oppositePic_rl, R.id.holdPic_rl};
        int[] pictures = {R.id.frontPic, R.id.oppositePic, R.id.holdPic};
        for (int i = 0; i < n; i++) {
            click(form, rows[i]);
            // The form is paused while the gallery screens run and resumed afterwards, as it would
            // be under them on a device. pick returns null because no further screen starts after
            // 完成.
            screen.pause();
            assertNull(Gallery.pick(nextStarted(form)));
            screen.resume();
            // The chosen photo must appear in the matching slot: front, back, then held.
            assertNotNull(((ImageView) form.findViewById(pictures[i])).getDrawable());
        }
    }

    /** Fills in and submits the form with three photos from the gallery; returns the form. */
    private PersonalAuthenticationActivity submit(Intent intent) throws Exception {
        ActivityController<PersonalAuthenticationActivity> screen =
                Robolectric.buildActivity(PersonalAuthenticationActivity.class, intent).setup();
        PersonalAuthenticationActivity form = screen.get();
        // The sample screen is opened and shown before the photos are picked, as a user would see
        // it first.
        click(form, R.id.sample);
        start(SamplePersonalActivity.class, nextStarted(form));
        pickPhotos(screen, 3);
        type(form, R.id.reg_login_phone_edittext, "王小明");
        type(form, R.id.reg_login_phone_edittext1, ID_NUMBER);
        type(form, R.id.more_advise_retroaction_edittext, "做家务五年");
        click(form, R.id.more_advise_retroaction_submite);
        return form;
    }

    @Test
    public void submittedAuthenticationWaitsForAuditThenFailsRetriesAndPasses() throws Exception {
        login("13800138004", "secret1");
        Gallery.install();
        Intent row = authenticationRow();
        assertEquals(PersonalAuthenticationActivity.class.getName(), target(row));
        final PersonalAuthenticationActivity form = submit(row);
        waitFor("submitted", () -> form.isFinishing());
        // After a submission the form closes and starts the pending screen.
        assertEquals(CheckInActivity.class.getName(), target(nextStarted(form)));

        Intent pending = authenticationRow();
        // While the audit is pending, the row opens the pending screen and not the form.
        assertEquals(CheckInActivity.class.getName(), target(pending));
        start(CheckInActivity.class, pending);

        server.setAuditResult(userId(), false);
        Intent failed = authenticationRow();
        assertEquals(AuditFailureActivity.class.getName(), target(failed));
        AuditFailureActivity failure = start(AuditFailureActivity.class, failed);
        click(failure, R.id.done);
        // The failure screen's done button opens a fresh form, which is filled and submitted in
        // full again.
        final PersonalAuthenticationActivity retry = submit(nextStarted(failure));
        waitFor("submitted again", () -> retry.isFinishing());

        server.setAuditResult(userId(), true);
        final MyDataActivityFragmentManage tab = start(MyDataActivityFragmentManage.class);
        // A passing audit turns the profile's label into 已认证.
        waitFor("verified", () -> "已认证".equals(text(tab, R.id.my_certification_tv)));
        click(tab, R.id.grzx_changyongdizhi);
        AuditSuccessActivity success = start(AuditSuccessActivity.class, nextStarted(tab));
        click(success, R.id.done);
        assertEquals(Appointment_Hour_WorkerActivity.class.getName(), target(nextStarted(success)));
    }

    @Test
    public void formRefusesEmptyNameBadIdNumberAndMissingPhoto() throws Exception {
        login("13800138005", "secret1");
        Gallery.install();
        ActivityController<PersonalAuthenticationActivity> screen =
                Robolectric.buildActivity(PersonalAuthenticationActivity.class, authenticationRow()).setup();
        PersonalAuthenticationActivity form = screen.get();
        type(form, R.id.more_advise_retroaction_edittext, "做家务五年");
        click(form, R.id.more_advise_retroaction_submite);
        // The name is checked first, so its error shows even though the ID number and photos are
        // also missing.
        assertEquals("真实姓名不能为空！", text(form, R.id.toast_error));
        type(form, R.id.reg_login_phone_edittext, "王小明");
        type(form, R.id.reg_login_phone_edittext1, "110105194912310021");
        click(form, R.id.more_advise_retroaction_submite);
        assertEquals("证件号码格式不正确", text(form, R.id.toast_error));
        type(form, R.id.reg_login_phone_edittext1, ID_NUMBER);
        // Only two of the three photos are picked, so the photo count is the check that fails
        // next.
        pickPhotos(screen, 2);
        click(form, R.id.more_advise_retroaction_submite);
        assertEquals("上传照片少于3张", text(form, R.id.toast_error));
        idleFor(3000);
        // After three seconds of idle time the row still opens the form, so none of the refused
        // submissions reached the server.
        assertEquals(PersonalAuthenticationActivity.class.getName(), target(authenticationRow()));
    }
}
