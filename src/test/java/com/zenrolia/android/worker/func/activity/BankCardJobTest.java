/*
 * Tests the bank card screens reached from the wallet menu. Cards seeded on the test server appear
 * as list rows, a long press opens the delete dialog, and the add form submits a new card after an
 * SMS code is requested. Every test logs in as PHONE. openAddCard needs a user with no card yet,
 * and requestCode reads back the code the server recorded for PHONE.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralia.android.R;
import com.zenrolia.android.worker.func.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Jobs 28 and 29: list, delete and add bank cards (wallet -> title menu -> 银行卡). */
public class BankCardJobTest extends AppTestCase {

    private static final String PHONE = "13800138028";
    /**
     * A card number the form accepts. A later test changes its last digit from 6 to 5 to get one
     * it rejects.
     */
    private static final String CARD = "6222020200112233446";

    @Test
    public void cardIsListedAndDeletedOnlyByTheDeleteLabel() throws Exception {
        login(PHONE, "secret");
        server.addBankCard(userId(), "张三", CARD, "中国工商银行");
        BankCardActivity cards = openBankCards();
        final ListView list = (ListView) cards.findViewById(R.id.xz_discount_activity_listview);
        waitFor("the card row", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.xzdz_chengshi)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.xzdz_name)).getText().toString());
        assertEquals(CARD, ((TextView) row.findViewById(R.id.xzdz_xiangxidizhi)).getText().toString());

        Dialog dialog = longPress(list, 0);
        // The button with id delete_dizhi_qd is labelled 取消 and only closes the dialog.
        // delete_dizhi_qx is the one that deletes, so the server still holds the card after this
        // click.
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.delete_dizhi_qd)).getText().toString());
        dialog.findViewById(R.id.delete_dizhi_qd).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, server.bankCards(userId()).size());

        dialog = longPress(list, 0);
        dialog.findViewById(R.id.delete_dizhi_qx).performClick();
        // Deletion is asynchronous, so the test polls until both the server and the adapter are
        // empty.
        waitFor("the card to go", () -> server.bankCards(userId()).isEmpty() && list.getAdapter().getCount() == 0);
    }

    @Test
    public void cardIsAddedWithTheSmsCode() throws Exception {
        login(PHONE, "secret");
        final AddBankCardActivity add = openAddCard();
        // The phone field is filled in with the logged-in number.
        assertEquals(PHONE, text(add, R.id.reg_login_phone_edittext));
        type(add, R.id.revamap_name, "李四");
        type(add, R.id.revamap_id, CARD);
        type(add, R.id.bank, "中国建设银行");
        String code = requestCode(add);
        type(add, R.id.reg_login_pass_edittext, code);
        click(add, R.id.more_advise_retroaction_submite);

        waitFor("the screen to close", add::isFinishing);
        assertEquals("操作成功", latestToast());
        Map<String, Object> card = server.bankCards(userId()).get(0);
        assertEquals("中国建设银行", card.get("YINHANG"));
        assertEquals(CARD, card.get("KAHAO"));
        assertEquals("李四", card.get("KAIHUMING"));
    }

    @Test
    public void badCardNumberOrWrongCodeAddsNoCard() throws Exception {
        login(PHONE, "secret");
        final AddBankCardActivity add = openAddCard();
        type(add, R.id.revamap_name, "李四");
        type(add, R.id.revamap_id, "6222020200112233445");
        type(add, R.id.bank, "中国建设银行");
        String code = requestCode(add);
        type(add, R.id.reg_login_pass_edittext, code);
        click(add, R.id.more_advise_retroaction_submite);
        // The card format check fails locally, so the error is read at once without waiting for
        // the server.
        assertEquals("银行卡号格式不正确！", text(add, R.id.toast_error));

        type(add, R.id.revamap_id, CARD);
        // Picks any code that differs from the real one: 2222 when the sent code is 1111,
        // otherwise 1111.
        type(add, R.id.reg_login_pass_edittext, code.equals("1111") ? "2222" : "1111");
        click(add, R.id.more_advise_retroaction_submite);
        waitFor("the server's answer", () -> "验证码错误".equals(text(add, R.id.toast_error)));
        // After a wrong code the screen must stay open and the server must still hold no card.
        assertFalse(add.isFinishing());
        assertTrue(server.bankCards(userId()).isEmpty());
    }

    // ------------------------------------------------------------------------------------------

    /** Wallet -> title menu -> 银行卡. */
    private static BankCardActivity openBankCards() throws Exception {
        return WalletJobTest.fromWalletMenu(R.id.bank_card, BankCardActivity.class);
    }

    /** With no card yet the bank card screen offers 添加银行卡. */
    private static AddBankCardActivity openAddCard() throws Exception {
        BankCardActivity cards = openBankCards();
        // add_cash_balance is visible only while the user has no card, which is the precondition
        // for this helper.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.add_cash_balance).getVisibility());
        click(cards, R.id.add_card);
        Intent next = nextStarted(cards);
        assertEquals(AddBankCardActivity.class.getName(), next.getComponent().getClassName());
        return start(AddBankCardActivity.class, next);
    }

    private String requestCode(AddBankCardActivity add) throws Exception {
        click(add, R.id.reg_login_getpass_button);
        // Waits for 发送成功 in toast_error, so the server has issued the code before it is read back.
        waitFor("the SMS code", () -> "发送成功".equals(text(add, R.id.toast_error)));
        return server.lastSmsCode(PHONE);
    }

    private static Dialog longPress(ListView list, int position) {
        // Calls the long-click listener directly with a fresh row view and the adapter's item id.
        // The listener must show a dialog, which ShadowDialog then returns as the latest one.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list),
                position, list.getAdapter().getItemId(position));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
