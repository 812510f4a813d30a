/*
 * Sets, changes and resets the payment password through the app's screens, then checks the value
 * stored on the server. SMS codes are requested on screen and read back from the server by phone
 * number once the screen reports success. A wrong code is made by choosing a value that cannot
 * equal the real one. Screens reached by navigation are started with the exact intent the previous
 * screen launched, after next() checks its target class, so they get the extras the app really
 * passes.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velralia.android.R;
import com.zenrolia.android.worker.func.AppTestCase;

import org.junit.Test;

/**
 * Jobs 30-32: set the payment password (from the withdrawal screen's prompt), change it and reset a
 * forgotten one (wallet -> title menu -> 支付安全).
 */
public class PaymentPasswordJobTest extends AppTestCase {

    /**
     * Used both to log in and to look up the last SMS code, so it must be the number the session
     * belongs to.
     */
    private static final String PHONE = "13800138030";

    @Test
    public void paymentPasswordIsSetWithTheSmsCode() throws Exception {
        login(PHONE, "secret");
        server.addBankCard(userId(), "张三", "6222020200112233446", "中国工商银行");
        final WithdrawalActivity withdrawal = WithdrawalJobTest.openWithdrawal();
        // On the withdrawal screen's prompt, cancel is what starts SetPaymentPasswordActivity, as
        // next() asserts.
        click(withdrawal, R.id.cancel);
        final SetPaymentPasswordActivity set = start(SetPaymentPasswordActivity.class, next(withdrawal,
                SetPaymentPasswordActivity.class));
        // The phone field comes pre-filled with the logged-in number.
        assertEquals(PHONE, text(set, R.id.reg_login_phone_edittext));
        // On this screen reg_login_pass_edittext receives the SMS code and
        // reg_login_phone_edittext1 the new six-digit password.
        type(set, R.id.reg_login_pass_edittext, requestCode(set));
        type(set, R.id.reg_login_phone_edittext1, "246810");
        click(set, R.id.reg_login_login_button);

        // Saving goes through the server, so the test waits for the screen to close before reading
        // the stored password.
        waitFor("the screen to close", set::isFinishing);
        assertEquals("246810", server.payPassword(userId()));
    }

    @Test
    public void settingNeedsSixDigitsAndTheRightCode() throws Exception {
        login(PHONE, "secret");
        final SetPaymentPasswordActivity set = start(SetPaymentPasswordActivity.class);
        String code = requestCode(set);
        type(set, R.id.reg_login_pass_edittext, code);
        // Five digits are refused by the screen itself: the error shows at once, without waiting
        // for the server.
        type(set, R.id.reg_login_phone_edittext1, "24681");
        click(set, R.id.reg_login_login_button);
        assertEquals("请输入六位支付密码", text(set, R.id.toast_error));

        // Types 2222 when the real code happens to be 1111 and 1111 otherwise, so the code typed
        // is always wrong.
        type(set, R.id.reg_login_pass_edittext, code.equals("1111") ? "2222" : "1111");
        type(set, R.id.reg_login_phone_edittext1, "246810");
        click(set, R.id.reg_login_login_button);
        waitFor("the server's answer", () -> "验证码错误".equals(text(set, R.id.toast_error)));
        assertFalse(set.isFinishing());
        // A refused code stores no password at all.
        assertNull(server.payPassword(userId()));
    }

    @Test
    public void paymentPasswordIsChanged() throws Exception {
        login(PHONE, "secret");
        server.setPayPassword(userId(), "123456");
        final ModifyPasswordActivity modify = start(ModifyPasswordActivity.class,
                fromPaymentSecurity(R.id.modify_password, ModifyPasswordActivity.class));
        // The fields take, in order, the old password, the new password and the new password
        // again.
        type(modify, R.id.reg_login_phone_edittext, "123456");
        type(modify, R.id.reg_login_pass_edittext, "654321");
        type(modify, R.id.reg_login_phone_edittext1, "654321");
        // Saving is on the title bar's left view.
        click(modify, R.id.title_left);

        waitFor("the screen to close", modify::isFinishing);
        assertEquals("654321", server.payPassword(userId()));
    }

    @Test
    public void changeNeedsTheOldPasswordAndMatchingNewOnes() throws Exception {
        login(PHONE, "secret");
        server.setPayPassword(userId(), "123456");
        final ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        type(modify, R.id.reg_login_phone_edittext, "123456");
        type(modify, R.id.reg_login_pass_edittext, "654321");
        type(modify, R.id.reg_login_phone_edittext1, "654322");
        click(modify, R.id.title_left);
        // Mismatched new passwords are refused on screen at once, before any request.
        assertEquals("两次输入的新密码不一致！请重新输入！", text(modify, R.id.toast_error));

        // Now the new passwords match but the old one is wrong. The check moves to the server, and
        // the error arrives after a wait.
        type(modify, R.id.reg_login_phone_edittext, "111111");
        type(modify, R.id.reg_login_phone_edittext1, "654321");
        click(modify, R.id.title_left);
        waitFor("the server's answer", () -> "原支付密码错误".equals(text(modify, R.id.toast_error)));
        assertFalse(modify.isFinishing());
        // The stored password stays the original after the refusal.
        assertEquals("123456", server.payPassword(userId()));
    }

    @Test
    public void forgottenPaymentPasswordIsResetWithTheSmsCode() throws Exception {
        login(PHONE, "secret");
        server.setPayPassword(userId(), "123456");
        final ForgetPasswordActivity forget = start(ForgetPasswordActivity.class,
                fromPaymentSecurity(R.id.forget_password, ForgetPasswordActivity.class));
        String code = requestCode(forget);
        // A wrong code comes first; the server must refuse it and leave the stored password alone.
        type(forget, R.id.reg_login_pass_edittext, code.equals("1111") ? "2222" : "1111");
        typeInFocus(forget, R.id.reg_login_phone_edittext1, "135790");
        click(forget, R.id.reg_login_login_button);
        waitFor("the server's answer", () -> "验证码错误".equals(text(forget, R.id.toast_error)));
        assertEquals("123456", server.payPassword(userId()));

        // Only the code is retyped; the new password typed earlier is still in its field.
        type(forget, R.id.reg_login_pass_edittext, code);
        click(forget, R.id.reg_login_login_button);
        waitFor("the screen to close", forget::isFinishing);
        assertEquals("135790", server.payPassword(userId()));
    }

    // ------------------------------------------------------------------------------------------

    /** Wallet -> title menu -> 支付安全 -> the given entry. */
    private static Intent fromPaymentSecurity(int entry, Class<?> target) throws Exception {
        // Goes through WalletJobTest's helper to the payment security screen, taps the given entry
        // and returns the intent it started.
        PaymentSecurityActivity security = WalletJobTest.fromWalletMenu(R.id.payment_security,
                PaymentSecurityActivity.class);
        click(security, entry);
        return next(security, target);
    }

    private static Intent next(Activity from, Class<?> target) {
        // Takes the next started activity from the screen's queue; an unexpected class fails here
        // with both names shown.
        Intent next = nextStarted(from);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Types as the user does: the field takes the focus (the reset screen hides the keyboard of the focused field). */
    private static void typeInFocus(Activity screen, int id, String text) {
        assertTrue(screen.findViewById(id).requestFocus());
        shadowOf(screen).setCurrentFocus(screen.findViewById(id)); // Robolectric's getCurrentFocus() reads only this
        type(screen, id, text);
    }

    /** Presses 获取验证码 and waits for 发送成功; the code the server sent. */
    private String requestCode(Activity screen) throws Exception {
        // Waits for 发送成功 before reading the code from the server, so the code returned is the one
        // this press sent and not an older one.
        click(screen, R.id.reg_login_getpass_button);
        waitFor("the SMS code", () -> "发送成功".equals(text(screen, R.id.toast_error)));
        return server.lastSmsCode(PHONE);
    }
}
