/*
 * Drives the account flows through the app's screens: SMS-code and password login, registration,
 * resetting and changing the password, and logout, plus the refusals each screen shows. Most jobs
 * start MainActivity and tap the guarded orders tab. They then follow the started intents screen
 * by screen, starting each next activity by hand. Text goes in through enter, which focuses a
 * field before typing. Results are checked on screen (the error line, toasts, screens finishing)
 * and in state. That state is the session held by app() and restored from storage, plus fresh
 * password-login requests sent straight to the server. Steps that reach the server are awaited
 * with waitFor rather than read right after the tap.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velralia.android.R;
import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.activity.ModifyPasswordsActivity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.Reg_User_Activity;
import com.zenrolia.android.worker.func.activity.WangJiMiMa_Activity;
import com.zenrolia.android.worker.func.activity.YouHuXieYi_Activity;
import com.zenrolia.android.worker.func.activity.ZhuCe_Activity;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.testing.RealTabShadows;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Log in (SMS code or password), register, reset or change the login password, log out: each
 * from MainActivity's tabs through the app's own screens, against the stand-in server.
 */
@Config(shadows = {RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
        RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class, RealTabShadows.NoSdkSandbox.class})
public class AccountJobTest extends AppTestCase {

    // Every job uses this one phone. server.registerUser or login sets up whatever account the
    // test needs before the screens run.
    private static final String PHONE = "13800138000";

    // Set by startMain and read by tapTab and the tab assertions. startMain must run first, either
    // directly or through loginScreenFromGuardedTab.
    private MainActivity main;

    private void startMain() {
        main = start(MainActivity.class);
        // Idling lets the tabs and the default tab's content finish setting up before any tab is
        // tapped.
        idle();
    }

    /** Taps a bottom tab of the main screen. */
    private void tapTab(int tab) {
        // getChildTabViewAt returns null past the last tab, so tab must be a valid index.
        // performClick goes through the tab widget's own handling, including the login guard on
        // tab 1.
        main.getTabHost().getTabWidget().getChildTabViewAt(tab).performClick();
        idle();
    }

    /** Starts the main screen and taps the orders tab, which asks for login first. */
    private RegActivity loginScreenFromGuardedTab() {
        startMain();
        tapTab(1);
        // After a successful login, the login tests expect tab 1 to be current: the tab the guard
        // had turned away.
        assertEquals("the guard switches back to the home tab", 0, main.getTabHost().getCurrentTab());
        return follow(main, RegActivity.class);
    }

    /** Starts the screen the given one has just started, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // A null intent means the screen started nothing. The assertion reports that instead of a
        // NullPointerException from getComponent.
        Intent intent = nextStarted(from);
        assertNotNull("a screen is started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Types into a field as a user does: tap it (it gets the focus), then type. */
    private static void enter(Activity activity, int id, String text) {
        View field = activity.findViewById(id);
        field.requestFocus();
        // Robolectric's activity keeps its own "current focus", set only through its shadow.
        shadowOf(activity).setCurrentFocus(field);
        type(activity, id, text);
    }

    /** The message the screen shows in its error line. */
    private static String shown(Activity activity) {
        // Every screen in these jobs writes its refusals to R.id.toast_error, so the refusal tests
        // compare its text.
        return text(activity, R.id.toast_error);
    }

    /** Taps 获取验证码 and waits until the screen says the code was sent; returns the code. */
    private String requestCode(final Activity screen, String phone) throws Exception {
        enter(screen, R.id.reg_login_phone_edittext, phone);
        click(screen, R.id.reg_login_getpass_button);
        // The code request reaches the server, so the reply arrives later. Waiting for "发送成功"
        // makes sure the server has issued a code before lastSmsCode reads it.
        waitFor("the SMS code", () -> "发送成功".equals(shown(screen)));
        // This returns the latest code issued for the phone, so a second request in the same test
        // would return the newer code.
        return server.lastSmsCode(phone);
    }

    /** Whether the server accepts this phone and password (the app's password-login request). */
    private static boolean serverAccepts(String phone, String password) throws Exception {
        // The body uses the same keys as the password-login request and is serialised with the
        // shared mapper. Only a status of 1 counts as accepted; the (code, body) callback does
        // nothing here.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("shoujihao", phone);
        data.put("mima", password);
        ReqProtocol req = new ReqProtocol();
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        // No screen is involved, so this checks the server's stored password and nothing the app
        // shows.
        return JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_mimadenglu",
                req.toRequestMap(), (code, body) -> { }).transform(LoginTransformer.getInstance()).getStatus() == 1;
    }

    /** The session is in memory and stored, for the user of that phone: an app restart restores it. */
    private void assertLoggedIn(String phone) {
        assertEquals(phone, app().getSession().getUserCustomer().getProfile().getShoujihao());
        String id = userId();
        // Dropping the in-memory session and restoring it proves the session was also stored. The
        // matching userId shows the same user came back.
        app().setSession(null);
        app().restoreSession();
        assertEquals(id, userId());
        assertEquals(phone, app().getSession().getUserCustomer().getProfile().getShoujihao());
    }

    private static void assertLoggedOut() {
        assertNull(app().getSession());
        // Logged out means storage holds no session either: restoring must still leave it null.
        app().restoreSession();
        assertNull(app().getSession());
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void logInWithSmsCode() throws Exception {
        final RegActivity reg = loginScreenFromGuardedTab();
        // requestCode runs while the argument is evaluated, so the code field is filled only after
        // the screen reports the code was sent.
        enter(reg, R.id.reg_login_pass_edittext, requestCode(reg, PHONE));
        click(reg, R.id.reg_login_login_button);
        // On success the login screen finishes itself, and the wait polls for that.
        waitFor("login", reg::isFinishing);
        assertLoggedIn(PHONE);
        assertEquals("the tab asked for", 1, main.getTabHost().getCurrentTab());
    }

    @Test
    public void logInWithPassword() throws Exception {
        server.registerUser(PHONE, "secret1");
        RegActivity reg = loginScreenFromGuardedTab();
        // The other-login link opens the password screen on top of the SMS screen.
        click(reg, R.id.reg_login_other_login_text);
        Reg_User_Activity login = follow(reg, Reg_User_Activity.class);
        enter(login, R.id.reg_login_phone_edittext, PHONE);
        enter(login, R.id.reg_login_pass_edittext, "secret1");
        click(login, R.id.reg_login_login_button);
        waitFor("login", login::isFinishing);
        // A password login also finishes the SMS screen underneath it.
        assertTrue(reg.isFinishing());
        assertLoggedIn(PHONE);
        assertEquals(1, main.getTabHost().getCurrentTab());
    }

    @Test
    public void registerWithSmsCodeAndPassword() throws Exception {
        RegActivity reg = loginScreenFromGuardedTab();
        click(reg, R.id.reg_woyaozhuce);
        final ZhuCe_Activity register = follow(reg, ZhuCe_Activity.class);
        click(register, R.id.tv_taorenxieyi);
        YouHuXieYi_Activity agreement = follow(register, YouHuXieYi_Activity.class);
        assertEquals("用户协议", text(agreement, R.id.title_text));
        agreement.finish();

        // The password toggle shows from the start and says what its next tap does: 显示密码, then 隐藏密码.
        ImageView toggle = (ImageView) register.findViewById(R.id.img_showpassword);
        assertEquals(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_branch_left,
                shadowOf(toggle.getDrawable()).getCreatedFromResId());
        click(register, R.id.img_showpassword);
        assertEquals(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_branch_left_straight,
                shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // After one tap the password field shows its characters, because
        // HideReturnsTransformationMethod does not mask them.
        assertTrue(((EditText) register.findViewById(R.id.zhuce_mima)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);

        String code = requestCode(register, PHONE);
        enter(register, R.id.reg_login_pass_edittext, code);
        enter(register, R.id.zhuce_mima, "secret1");
        click(register, R.id.reg_login_login_button);
        waitFor("registration", register::isFinishing);
        assertTrue(reg.isFinishing());
        assertLoggedIn(PHONE);
        assertEquals(1, main.getTabHost().getCurrentTab());
        // This checks that the server stored the password chosen at registration, not only that a
        // session exists.
        assertTrue(serverAccepts(PHONE, "secret1"));
    }

    @Test
    public void resetForgottenPasswordWithSmsCode() throws Exception {
        server.registerUser(PHONE, "forgot1");
        RegActivity reg = loginScreenFromGuardedTab();
        click(reg, R.id.reg_login_other_login_text);
        Reg_User_Activity login = follow(reg, Reg_User_Activity.class);
        click(login, R.id.tv_wangjimima);
        WangJiMiMa_Activity reset = follow(login, WangJiMiMa_Activity.class);
        enter(reset, R.id.reg_login_pass_edittext, requestCode(reset, PHONE));
        enter(reset, R.id.zhuce_mima, "newpass1");
        click(reset, R.id.reg_login_login_button);
        waitFor("reset", reset::isFinishing);
        // A successful reset finishes the reset screen and both login screens below it, and leaves
        // the user logged in.
        assertTrue(login.isFinishing() && reg.isFinishing());
        assertLoggedIn(PHONE);
        assertTrue(serverAccepts(PHONE, "newpass1"));
        assertFalse(serverAccepts(PHONE, "forgot1"));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        // login creates the session with this password before any screen starts. Tab 4 holds the
        // more screen.
        login(PHONE, "oldpass1");
        startMain();
        tapTab(4);
        // The tab's content is hosted by the main screen's LocalActivityManager, so it is reached
        // there rather than through a started intent.
        MoreActivity more = (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
        click(more, R.id.more_advise_modify_layout);
        ModifyPasswordsActivity change = follow(more, ModifyPasswordsActivity.class);
        enter(change, R.id.reg_login_phone_edittext, "oldpass1");
        enter(change, R.id.reg_login_pass_edittext, "newpass1");
        enter(change, R.id.reg_login_phone_edittext1, "newpass1");
        // On this screen the left title item submits the change.
        click(change, R.id.title_left);
        waitFor("the change", change::isFinishing);
        // Success is reported as a toast, not on the error line.
        assertEquals("操作成功", latestToast());
        assertTrue(serverAccepts(PHONE, "newpass1"));
        assertFalse(serverAccepts(PHONE, "oldpass1"));
    }

    @Test
    public void logOut() throws Exception {
        login(PHONE, "secret1");
        startMain();
        tapTab(4);
        MoreActivity more = (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
        click(more, R.id.more_out_login);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener ran, so this also asserts that the
        // confirm button is wired.
        assertTrue(confirm.findViewById(R.id.back_quding).performClick());
        idle();
        assertFalse(confirm.isShowing());
        assertLoggedOut();
        // After logout the main screen is back on tab 0, and the orders tab is guarded again:
        // tapping it stays on 0 and starts the login screen.
        assertEquals(0, main.getTabHost().getCurrentTab());
        tapTab(1);
        assertEquals(0, main.getTabHost().getCurrentTab());
        follow(main, RegActivity.class);
    }

    // ------------------------------------------------------------------ refusals

    @Test
    public void smsLoginRefusesEmptyPhoneEmptyCodeAndWrongCode() throws Exception {
        final RegActivity reg = loginScreenFromGuardedTab();
        // With no phone entered, the format check fails first, before the code is looked at.
        click(reg, R.id.reg_login_login_button);
        assertEquals("您输入的手机号格式不正确", shown(reg));
        String code = requestCode(reg, PHONE);
        click(reg, R.id.reg_login_login_button);
        assertEquals("您输入的验证码为空", shown(reg));
        // The typed code always differs from the issued one: if the server issued 123456, 654321
        // is typed instead.
        enter(reg, R.id.reg_login_pass_edittext, code.equals("123456") ? "654321" : "123456");
        click(reg, R.id.reg_login_login_button);
        // Only the wrong code needs the server's answer, so only that refusal is awaited. The two
        // before it are read right after the tap.
        waitFor("the refusal", () -> "验证码错误".equals(shown(reg)));
        assertFalse(reg.isFinishing());
        assertLoggedOut();
    }

    @Test
    public void passwordLoginRefusesEmptyAndWrongPassword() throws Exception {
        server.registerUser(PHONE, "secret1");
        RegActivity reg = loginScreenFromGuardedTab();
        click(reg, R.id.reg_login_other_login_text);
        final Reg_User_Activity login = follow(reg, Reg_User_Activity.class);
        enter(login, R.id.reg_login_phone_edittext, PHONE);
        click(login, R.id.reg_login_login_button);
        // An empty password is refused on the screen without waiting on the server.
        assertEquals("您输入的密码为空", shown(login));
        enter(login, R.id.reg_login_pass_edittext, "wrong12");
        click(login, R.id.reg_login_login_button);
        waitFor("the refusal", () -> "密码错误".equals(shown(login)));
        assertFalse(login.isFinishing());
        assertLoggedOut();
    }

    @Test
    public void registrationRefusesARegisteredPhone() throws Exception {
        server.registerUser(PHONE, "secret1");
        RegActivity reg = loginScreenFromGuardedTab();
        click(reg, R.id.reg_woyaozhuce);
        final ZhuCe_Activity register = follow(reg, ZhuCe_Activity.class);
        enter(register, R.id.reg_login_pass_edittext, requestCode(register, PHONE));
        enter(register, R.id.zhuce_mima, "other12");
        click(register, R.id.reg_login_login_button);
        waitFor("the refusal", () -> "该手机号已注册".equals(shown(register)));
        assertLoggedOut();
        // The refused registration leaves the existing password in place.
        assertTrue(serverAccepts(PHONE, "secret1"));
    }

    @Test
    public void passwordChangeRefusesMismatchAndWrongOldPassword() throws Exception {
        login(PHONE, "oldpass1");
        startMain();
        tapTab(4);
        MoreActivity more = (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
        click(more, R.id.more_advise_modify_layout);
        final ModifyPasswordsActivity change = follow(more, ModifyPasswordsActivity.class);
        enter(change, R.id.reg_login_phone_edittext, "notmine1");
        enter(change, R.id.reg_login_pass_edittext, "newpass1");
        enter(change, R.id.reg_login_phone_edittext1, "newpass2");
        click(change, R.id.title_left);
        // The mismatch is reported straight after the tap, before anything waits on the server.
        assertEquals("两次输入的新密码不一致！请重新输入！", shown(change));
        enter(change, R.id.reg_login_phone_edittext1, "newpass1");
        click(change, R.id.title_left);
        waitFor("the refusal", () -> "原密码错误".equals(shown(change)));
        assertFalse(change.isFinishing());
        // The refused change leaves the old password accepted.
        assertTrue(serverAccepts(PHONE, "oldpass1"));
    }
}
