/*
 * Drives app screens under Robolectric against the test server reached through the inherited
 * server field. Each test seeds users, posts, locations or coupons first, then checks what a
 * screen renders or what the server holds afterwards. legacyScreensShowTheRowsTheServerHolds
 * builds a table of (activity, start Intent, read function, expected text) rows and polls each
 * screen for up to 30 seconds. It gathers every mismatch into one assertion, so one broken screen
 * does not hide the others. The private helpers turn list adapters and map overlays into plain
 * strings, so that a single contains check serves every screen.
 */
package com.zenrolia.android.worker.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.zhifubao.ExternalFragment;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.velralia.android.R;
import com.zenrolia.android.worker.func.activity.After_Login_UerInfoActivity;
import com.zenrolia.android.worker.func.activity.Appointment_YuYue_HuGongActivity;
import com.zenrolia.android.worker.func.activity.AuntDetailActivity;
import com.zenrolia.android.worker.func.activity.BaoMuGongZiResult_SussessActivity;
import com.zenrolia.android.worker.func.activity.ChaKanAYiGengDuoZhaoPian_Activity;
import com.zenrolia.android.worker.func.activity.ConnUsActivity;
import com.zenrolia.android.worker.func.activity.GongZiJiSuanQi_Activity;
import com.zenrolia.android.worker.func.activity.GuiJi_Activity;
import com.zenrolia.android.worker.func.activity.MyPingJiaKeFu_Activity;
import com.zenrolia.android.worker.func.activity.RevampPassWord_Activity;
import com.zenrolia.android.worker.func.activity.ShopsActivity;
import com.zenrolia.android.worker.func.activity.Shops_Maps_Activity;
import com.zenrolia.android.worker.func.activity.XuanZeDiscountCoupon;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.main.OrderActivity;
import com.zenrolia.android.worker.func.main.uploadpic.PublishedActivity;
import com.zenrolia.android.worker.func.util.Bimp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The legacy screens no path reaches get their data from the stand-in
 * server when an Intent starts them (that they open at all is EveryScreenOpensTest's job).
 */
public class LegacyScreensTest extends AppTestCase {

    /**
     * Phone number the tests log in with; the password tests reuse it to log in again through
     * i_p_mimadenglu and read the account back.
     */
    private static final String ME = "13800000001";

    @Test
    public void legacyScreensShowTheRowsTheServerHolds() throws Exception {
        login(ME, "123456");
        // A second user acts as the worker whose post, location and avatar the screens are
        // expected to list.
        String worker = server.registerUser("13900000002", "123456");
        server.publishPost(worker, "保姆", "每月", 5000, "北京", "东城区");
        // Exactly one location is stored, which is why AuntDetailActivity expects one track point
        // and the map screens expect one marker.
        EveryScreenOpensTest.send("submitmylocation", "yonghuid", worker, "jingdu", 116.41, "weidu", 39.92);
        EveryScreenOpensTest.send("i_p_shangchuantouxiang", "yonghuid", worker, "tupianbase64", "aGVsbG8=");
        server.giveCoupon(userId(), "保姆优惠券", 50);
        // These lists are static and outlive a single test, so they are cleared. The read
        // functions then return nothing until this run's server answer fills them, and a stale
        // entry cannot pass the check.
        HomeActivity.list = null;
        ConnUsActivity.list_small_shops.clear();
        AuntDetailActivity.list_small_guiji_baomu.clear();
        // The baomu_id extras are sent as int, so the string id the server returned is parsed
        // here; a non-numeric id throws before any screen starts.
        int workerId = Integer.parseInt(worker);

        // (screen, extras, what it shows, what it must show once the server answered)
        List<Object[]> screens = new ArrayList<Object[]>();
        // HomeActivity.list stays null until the answer arrives, so the read function yields the
        // empty string rather than throwing.
        screens.add(row(HomeActivity.class, new Intent(),
                a -> HomeActivity.list == null ? "" : HomeActivity.list.get(0).getTitle(), "新用户专享"));
        // rows() writes a "rows=N;" prefix, and the trailing semicolon keeps "rows=1;" from
        // matching a count such as 10.
        screens.add(row(ChaKanAYiGengDuoZhaoPian_Activity.class, new Intent().putExtra("baomu_id", workerId),
                a -> rows(((ListActivity) a).getListAdapter(), ((ListActivity) a).getListView()), "rows=1;"));
        // The shop list only fills after the city is tapped, so every poll taps it again before
        // reading the first shop.
        screens.add(row(ConnUsActivity.class, new Intent(), a -> {
            click(a, R.id.beijing);
            return ConnUsActivity.list_small_shops.isEmpty() ? "" : ConnUsActivity.list_small_shops.get(0).getShop();
        }, "北京朝阳分公司"));
        screens.add(row(ShopsActivity.class, new Intent(), a -> list(a, R.id.shops_listview), "北京朝阳分公司"));
        screens.add(row(Shops_Maps_Activity.class, new Intent(), a -> markers(a, R.id.mapView), "markers=1"));
        screens.add(row(XuanZeDiscountCoupon.class, new Intent().putExtra("type", "保姆"),
                a -> list(a, R.id.xz_discount_activity_listview), "保姆优惠券"));
        screens.add(row(AuntDetailActivity.class, new Intent().putExtra("baomu_id", workerId),
                a -> "points=" + AuntDetailActivity.list_small_guiji_baomu.size(), "points=1"));
        screens.add(row(GuiJi_Activity.class, new Intent(), a -> markers(a, R.id.guiji_bmapView), "markers=1"));

        List<String> failures = new ArrayList<String>();
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            final Function<Activity, String> shown = (Function<Activity, String>) s[2];
            String seen = "";
            try {
                @SuppressWarnings("unchecked")
                final Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0], (Intent) s[1]).setup().get();
                // The assignment inside the condition re-reads the screen on each pass, so after
                // the 30-second deadline seen holds the last text shown.
                long end = System.currentTimeMillis() + 30000;
                while (!(seen = shown.apply(a)).contains((String) s[3]) && System.currentTimeMillis() < end) {
                    // idle() and a 20 ms sleep between reads give the pending server answer time
                    // to reach the screen.
                    idle();
                    Thread.sleep(20);
                }
            } catch (Throwable t) {
                // A screen or read function that throws becomes a failure entry carrying the
                // exception text, and the loop goes on to the next screen.
                seen = t.toString();
            }
            if (!seen.contains((String) s[3])) {
                failures.add(((Class<?>) s[0]).getSimpleName() + " shows \"" + seen + "\", not \"" + s[3] + "\"");
            }
        }
        // The message lists every failing screen, one per line.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void nurseBookingReachesTheServerAndTheOrderList() throws Exception {
        login(ME, "123456");
        Activity booking = start(Appointment_YuYue_HuGongActivity.class);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // what the two date pickers and the address picker hand back
        type(booking, R.id.appointment_yuyue_start_data, day.format(new Date()));
        // The end date is 86,400,000 ms, one day, after today.
        type(booking, R.id.appointment_yuyue_end_data, day.format(new Date(System.currentTimeMillis() + 86400000L)));
        type(booking, R.id.data_number, "2");
        click(booking, R.id.layout_xuanzedizhi);
        // Tapping the address row started a picker, and nextStarted consumes that Intent. The
        // result is then fed back with request code 1 and the three address extras.
        shadowOf(booking).receiveResult(nextStarted(booking), 1,
                new Intent().putExtra("city", "北京").putExtra("quyu", "东城区").putExtra("xiangxidizhi", "东长安街1号"));
        type(booking, R.id.appointment_edit_huliren_name, "李奶奶");
        click(booking, R.id.appointment_yuyue_hugong_appoint);
        // Booking talks to the server first, so the test waits until the pay screen has been
        // started.
        waitFor("the pay screen", () -> shadowOf(booking).peekNextStartedActivity() != null);
        Intent pay = nextStarted(booking);
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("400", pay.getStringExtra("jinr")); // 2 days at the nurse's daily rate
        // The address is the three picker extras joined without separators.
        assertEquals("北京东城区东长安街1号", pay.getStringExtra("xiangxidizhi"));

        Activity orders = start(OrderActivity.class);
        // The order number carried by the pay Intent must appear somewhere in the rendered order
        // rows.
        waitFor("the order in the list", () -> list(orders, R.id.order_activity_listview).contains(pay.getStringExtra("dingdanhao")));
    }

    @Test
    public void nurseBookingWithoutDatesShowsItsOwnError() throws Exception {
        login(ME, "123456");
        Activity booking = start(Appointment_YuYue_HuGongActivity.class);
        click(booking, R.id.appointment_yuyue_hugong_appoint);
        // With no dates entered, the validation message is shown in the toast_error view.
        assertEquals("开始时间为空", text(booking, R.id.toast_error));
    }

    @Test
    public void serviceContactRatingReachesTheServer() throws Exception {
        login(ME, "123456");
        HomeActivity home = start(HomeActivity.class);
        // 专属客服 opens the rating screen once the home screen has the user's service contact
        waitFor("the rating screen", () -> {
            // The button only starts the rating screen once the contact has loaded, so it is
            // tapped again on every poll.
            click(home, R.id.home_layout_zhuanshukefu);
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Activity rating = start(MyPingJiaKeFu_Activity.class, nextStarted(home));
        waitFor("the service contact", () -> text(rating, R.id.pjkf_name).equals("张敏"));
        rating.findViewById(R.id.radio_gztd_my).performClick(); // a radio button has no click listener of its own
        type(rating, R.id.edittext_pjkf, "回复及时");
        click(rating, R.id.btn_pjtj);
        waitFor("the answer", rating::isFinishing);
        assertEquals("评价成功", latestToast());
        Map<String, Object> r = server.serviceRatings().get(0);
        // The stored rating must carry the user, the contact id, both radio choices and the typed
        // text.
        assertEquals(Arrays.asList(userId(), "8001", "满意", "非常满意", "回复及时"),
                Arrays.asList(r.get("YONGHUID"), r.get("KEFUID"), r.get("GONGZUOTAIDU"), r.get("GONGZUONENGLI"), r.get("NEIRONG")));
    }

    @Test
    public void salaryCalculatorShowsTheServersFigure() throws Exception {
        login(ME, "123456");
        start(HomeActivity.class); // the calculator shares the home screen's conditions
        GongZiJiSuanQi_Activity calc = start(GongZiJiSuanQi_Activity.class);
        // pick returns false until the dialog's list has entries, so the category choice is
        // retried until the server answered.
        waitFor("categories", () -> pick(calc, R.id.appointment_bm_gzjsq_type, 0));
        // The service item is picked without polling, so its list must be ready as soon as its
        // dialog opens.
        assertTrue(pick(calc, R.id.appointment_bm_gzjsq_fwxm, 0));
        type(calc, R.id.edit_gzjy, "2");
        type(calc, R.id.edit_jtmj, "100");
        click(calc, R.id.appointment_hour_worker_appoint);

        waitFor("the result screen", () -> shadowOf(calc).peekNextStartedActivity() != null);
        Activity result = start(BaoMuGongZiResult_SussessActivity.class, nextStarted(calc));
        assertEquals("3900元/月", text(result, R.id.tv_showgongzi)); // 3000 + 2 years * 200 + 100 m2 * 5
    }

    @Test
    public void passwordChangeReachesTheServer() throws Exception {
        login(ME, "123456");
        Activity a = start(RevampPassWord_Activity.class);
        type(a, R.id.old_password, "123456");
        type(a, R.id.new_password, "654321");
        type(a, R.id.new_passwordtwo, "654321");
        click(a, R.id.btn_revamppassword);
        waitFor("the done dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Status 1 when logging in with the new password shows that the change was stored.
        assertEquals(1, EveryScreenOpensTest.post("i_p_mimadenglu", "shoujihao", ME, "mima", "654321").getStatus());
    }

    @Test
    public void postRegisterInfoReachesTheServer() throws Exception {
        login(ME, "123456");
        Activity a = start(After_Login_UerInfoActivity.class);
        // The branch name comes from the server, so the form is filled only after it appears.
        waitFor("the nearest branch", () -> text(a, R.id.after_login_shop_text).equals("北京朝阳分公司"));
        type(a, R.id.agter_login_content_name, "王芳");
        type(a, R.id.after_login_user_info_contnet_family_adress, "东城区东四1号");
        click(a, R.id.after_login_user_info_save);
        waitFor("the saved dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Logging in again with the unchanged password returns the account row, whose LIANXIREN
        // must now hold the typed name.
        assertEquals("王芳", EveryScreenOpensTest.post("i_p_mimadenglu", "shoujihao", ME, "mima", "123456").getDataResult().getDataInfo().get(0).get("LIANXIREN"));
    }

    @Test
    public void publishedScreenUploadsThePickedPhotosToTheSkill() throws Exception {
        login(ME, "123456");
        // publishPost returns the id as a double; it is cast to long wherever it is sent.
        double post = server.publishPost(userId(), "保姆", "每月", 5000, "北京", "东城区");
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8x8 PNG is written so the screen has an actual file to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Bimp state is static. It is reset so only this photo path is queued, and bmpkeys grows
        // by exactly one as it loads.
        Bimp.max = 0;
        Bimp.bmpkeys.clear();
        Bimp.drr.clear();
        Bimp.drr.add(photo.getPath());
        // These application settings send the upload to this post's id.
        app().saveUploadPic(true);
        app().saveUploadID(String.valueOf((long) post));
        Activity a = start(PublishedActivity.class);
        waitFor("the photo loaded", () -> Bimp.bmpkeys.size() == 1);
        click(a, R.id.select_upload);
        waitFor("the upload done", a::isFinishing);
        // After the upload, the post must hold exactly one picture.
        assertEquals(1, EveryScreenOpensTest.send("i_g_huoquxinxitupian", "xinxiid", (long) post).getDataInfo().size());
    }

    @Test
    public void alipayFragmentShowsTheOrderFromItsHost() {
        // The fragment reads type and jinr from its host activity's Intent, so the host carries
        // them.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("type", "护工").putExtra("jinr", "400")).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExternalFragment()).commit();
        // Running the pending transaction now makes the fragment's views exist before they are
        // read.
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("护工", text(host, R.id.product_subject));
        assertEquals("400", text(host, R.id.product_price));
    }

    /**
     * The loop in legacyScreensShowTheRowsTheServerHolds casts the four slots by position, so the
     * order here must match it.
     */
    private static Object[] row(Class<? extends Activity> cls, Intent intent, Function<Activity, String> shown, String expected) {
        return new Object[] {cls, intent, shown, expected};
    }

    /** Picks an entry of the list dialog the view opens; false while the list is not there yet. */
    private static boolean pick(Activity a, int id, int position) {
        click(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        // The view is null when no dialog is open or the latest one has closed.
        ListView lv = d == null || !d.isShowing() ? null : (ListView) d.findViewById(R.id.citys_and_shops_listview);
        // performItemClick returns true only when the list has an item click listener, so a list
        // without one also reads as false.
        return lv != null && lv.getCount() > position && lv.performItemClick(null, position, position);
    }

    private static String list(Activity a, int id) {
        ListView lv = (ListView) a.findViewById(id);
        // The ListView itself is passed as the parent for the row views.
        return rows(lv.getAdapter(), lv);
    }

    /** The row count and the text of every row the adapter renders. */
    private static String rows(ListAdapter adapter, ViewGroup parent) {
        // getView is called with no view to reuse, so every row is inflated fresh. For two rows
        // with two texts each, the result reads "rows=2;|a|b|c|d".
        StringBuilder b = new StringBuilder("rows=" + (adapter == null ? 0 : adapter.getCount()) + ";");
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, parent), b);
        }
        return b.toString();
    }

    /**
     * Walks the view tree depth-first and appends each TextView's text after a '|'. Buttons and
     * edit fields count as TextViews, so their text is included too.
     */
    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append('|').append(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /**
     * Only Marker overlays are counted, so lines or other shapes on the map leave the count
     * unchanged.
     */
    private static String markers(Activity a, int id) {
        int n = 0;
        for (Overlay o : ((MapView) a.findViewById(id)).getMap().getOverlays()) {
            n += o instanceof Marker ? 1 : 0;
        }
        return "markers=" + n;
    }
}
