/*
 * Covers the wallet screen and holds helpers that WithdrawalJobTest reuses. The test credits 500
 * and debits 120 on the server and reaches the wallet from the "me" screen. It checks the balance
 * and totals, reads the income page of the pager, then switches to the spending page through the
 * radio group and reads its row. fromWalletMenu, rows and rowText are static so other tests can
 * navigate and read XListView rows the same way.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velralia.android.R;
import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.main.MyDataActivityFragmentManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 25: the wallet (tab 3 -> 我的钱包) with its income and spending tabs. */
public class WalletJobTest extends AppTestCase {

    @Test
    public void walletShowsBalanceTotalsAndBothDetailTabs() throws Exception {
        login("13800138025", "secret");
        server.credit(userId(), 500, "订单收入");
        server.debit(userId(), 120, "余额支付");

        MyDataActivityFragmentManage me = start(MyDataActivityFragmentManage.class);
        click(me, R.id.my_wallet);
        Intent next = nextStarted(me);
        assertEquals(MyChuXuCaActivity.class.getName(), next.getComponent().getClassName());
        final MyChuXuCaActivity wallet = start(MyChuXuCaActivity.class, next);

        // The balance is 500 − 120 = 380.0. Waiting for it shows the wallet data has loaded before
        // the totals are read.
        waitFor("the balance", () -> "380.0".equals(text(wallet, R.id.wdczk_je)));
        assertEquals("500.0", text(wallet, R.id.total_income));
        assertEquals("120.0", text(wallet, R.id.total_expenditure));

        final ViewPager pager = (ViewPager) wallet.findViewById(R.id.pj_viewpager);
        // Each pager page has its own list with the same id, so the lookup goes through pager
        // child 0 or 1 and not through the activity.
        final ListView income = (ListView) pager.getChildAt(0).findViewById(R.id.kefulist_xlistview);
        waitFor("the income rows", () -> rows(income) == 1);
        assertEquals("订单收入", rowText(income, R.id.pjkflist_name));
        assertEquals("+500.0", rowText(income, R.id.pjkflist_phone));

        ((RadioGroup) wallet.findViewById(R.id.pj_rgp)).getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        final ListView spending = (ListView) pager.getChildAt(1).findViewById(R.id.kefulist_xlistview);
        waitFor("the spending rows", () -> rows(spending) == 1);
        assertEquals("余额支付", rowText(spending, R.id.pjkflist_name));
        assertEquals("-120.0", rowText(spending, R.id.pjkflist_phone));
    }

    /** Opens the wallet, waits for it to load, picks the entry from its title menu and starts the screen it opens. */
    static <T extends Activity> T fromWalletMenu(int entry, Class<T> target) throws Exception {
        final MyChuXuCaActivity wallet = start(MyChuXuCaActivity.class);
        // A non-empty balance text means the wallet has loaded, and only then is the title menu
        // opened.
        waitFor("the wallet", () -> text(wallet, R.id.wdczk_je).length() > 0);
        click(wallet, R.id.img_title_left);
        // The menu is a PopupWindow, taken as the latest one Robolectric recorded for the
        // application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // performClick returns true only if a click listener ran, so an entry without a listener
        // fails here.
        assertTrue(menu.getContentView().findViewById(entry).performClick());
        Intent next = nextStarted(wallet);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return start(target, next);
    }

    /** Rows in the list's adapter, without the XListView header and footer. */
    static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // For example, an adapter count of 3 with one header and one footer gives 1 row. A null
        // adapter gives 0.
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A text of the first row as the list draws it. */
    static String rowText(ListView list, int id) {
        // Position getHeaderViewsCount() is the first data row, which is position 1 with one
        // header. A null convertView makes the adapter build a new row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
