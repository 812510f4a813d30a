/*
 * Exercises publishing, listing, taking down, re-listing, deleting and editing a worker's services
 * through the real screens, then checks the saved records by querying the server directly. Each
 * test starts from the same state: Bimp's static picture lists are emptied, the city list is
 * reloaded through the splash screen and the user is logged in. Screens that pick up data on
 * restart, for tags and photos, are driven through ActivityControllers. The form is stopped while
 * the other screen works, then restarted so it reads the shared state. Server queries go through
 * the same JsonLoader and ReqProtocol classes the app uses.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velralia.android.R;
import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.MyDataActivityFragmentManage;
import com.zenrolia.android.worker.func.main.uploadpic.SelectPicActivity;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 14–16: publish a service, list / take down / re-list / delete my services, edit one. */
public class SkillJobTest extends AppTestCase {

    /**
     * Bimp's lists are static, so without this reset, pictures and URLs from an earlier test would
     * carry into this one.
     */
    @Before
    public void resetState() throws Exception {
        Bimp.esbitmap.clear();
        Bimp.esurl.clear();
        Bimp.esurl_del.clear();
        app().setMySkillState("");
        // A new empty list makes the wait below depend only on this run's category load.
        InnerData.CITY_LIST = new ArrayList<QueryCondition.Item>();
        login("13800138000", "123456");
        // The city and area lists come from the categories the app loads at its start.
        start(SplashActivity.class);
        // Runs the splash screen's delayed work, then waits for the city list to fill.
        idleFor(2000);
        waitFor("categories", () -> !InnerData.CITY_LIST.isEmpty());
        // Drops the activities the splash screen started, so nextStarted in each test sees only
        // that test's own.
        shadowOf(app()).clearNextStartedActivities();
    }

    @Test
    public void publishServiceFromCentreButton() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.img_btn_fabu);
        Intent intent = nextStarted(main);
        assertEquals(Appointment_Hour_WorkerActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the form can be stopped and restarted around the tag and photo
        // screens.
        ActivityController<Appointment_Hour_WorkerActivity> c = Robolectric.buildActivity(
                Appointment_Hour_WorkerActivity.class, intent).setup();
        Appointment_Hour_WorkerActivity a = c.get();

        // Position 1 of the type grid is 做饭, as the saved record confirms below.
        pickType(a, 1); // 做饭
        pickTags(c, "家常菜");
        pickTags(c, "川菜");
        click(a, R.id.tv_leixingshow);
        // leixing_tian sets the charge type that is saved as 每天.
        ShadowDialog.getLatestDialog().findViewById(R.id.leixing_tian).performClick();
        pickCityAndArea(a, "上海", "浦东新区");
        type(a, R.id.edt_jiage, "60");
        type(a, R.id.edt_miaoshu, "会做上海菜");
        // Two photos are added, so the saved URL field lists two entries.
        addPhotos(c, R.id.edit_skill_ll, Color.RED, Color.BLUE);

        click(a, R.id.appointment_fabu_worker_appoint);
        waitFor("success screen", () -> a.isFinishing());
        Intent done = nextStarted(a);
        assertEquals(AppointAunt_Hour_Work_SussessActivity.class.getName(), done.getComponent().getClassName());
        AppointAunt_Hour_Work_SussessActivity ok = start(AppointAunt_Hour_Work_SussessActivity.class, done);
        // The success screen's wodejineng button leads to the user's service list.
        click(ok, R.id.wodejineng);
        assertEquals(MyDataAppintActivity.class.getName(), nextStarted(ok).getComponent().getClassName());

        List<Map<String, Object>> mine = mySkills();
        assertEquals(1, mine.size());
        Map<String, Object> s = mine.get(0);
        assertEquals("做饭", s.get("ZHIYEBIAOQIAN"));
        // Tags are saved comma-joined in the order they were picked.
        assertEquals("家常菜,川菜", s.get("QITABIAOQIAN"));
        assertEquals("每天", s.get("SHOUFEILEIXING"));
        // Amounts come back from the JSON as Double, so the comparison uses 60.0, not 60.
        assertEquals(60.0, s.get("DANWEIJINE"));
        assertEquals("上海", s.get("CHENGSHI"));
        assertEquals("浦东新区", s.get("DIQU"));
        assertEquals("会做上海菜", s.get("FUWUMIAOSHU"));
        assertEquals(2, ((String) s.get("URL")).split(",").length);
        // Other users see it in the home list.
        Map<String, Object> q = new HashMap<String, Object>();
        q.put("currentPage", 0);
        q.put("pageSize", 10);
        // yonghuid "0" reads the public list, so the new post must show there for other users.
        q.put("yonghuid", "0");
        assertEquals(s.get("YIFANGFABU_ID"), query("i_g_maijialiebiao", q).get(0).get("YIFANGFABU_ID"));
    }

    @Test
    public void publishChecksTypeAndPriceButNotPhotos() throws Exception {
        Appointment_Hour_WorkerActivity a = start(Appointment_Hour_WorkerActivity.class);
        waitFor("service types", () -> grid(a).getAdapter() != null);
        click(a, R.id.appointment_fabu_worker_appoint);
        // Without a type, publishing is refused on screen.
        assertEquals("请选择服务类型", text(a, R.id.toast_error));
        click(a, R.id.tv_add_biaoqian);
        // The tag screen opens only after a type is chosen.
        assertNull("no tags before a type", nextStarted(a));

        pickType(a, 0);
        click(a, R.id.appointment_fabu_worker_appoint);
        assertEquals("请输入价格", text(a, R.id.toast_error));
        // A refused publish sends nothing to the server.
        assertTrue(mySkills().isEmpty());

        // Without photos the service is published all the same.
        type(a, R.id.edt_jiage, "40");
        click(a, R.id.tv_leixingshow);
        // leixing_xiaoshi sets the charge type 小时.
        ShadowDialog.getLatestDialog().findViewById(R.id.leixing_xiaoshi).performClick();
        pickCityAndArea(a, "北京", "海淀区");
        click(a, R.id.appointment_fabu_worker_appoint);
        waitFor("success screen", () -> a.isFinishing());
        Map<String, Object> s = mySkills().get(0);
        assertEquals("保洁", s.get("ZHIYEBIAOQIAN"));
        assertEquals("小时", s.get("SHOUFEILEIXING"));
        // Published without photos, the record has no URL value.
        assertNull(s.get("URL"));
    }

    @Test
    public void takeDownRelistAndDeleteFromMySkills() throws Exception {
        // Posted straight to the server, so the list screen has one service to act on.
        double id = server.publishPost(userId(), "保洁", "小时", 50, "北京", "东城区");
        MyDataActivityFragmentManage me = start(MyDataActivityFragmentManage.class);
        click(me, R.id.grzx_wdyy);
        Intent intent = nextStarted(me);
        assertEquals(MyDataAppintActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyDataAppintActivity> c = Robolectric.buildActivity(MyDataAppintActivity.class, intent).setup();

        // Each call checks the shelf label, the action number the dialog screen gets and the state
        // the list then shows. Here 下架 sends 2 and leaves 已下架.
        confirmRowAction(c, R.id.shelf, "下架", 2, "已下架");
        assertEquals("已下架", mySkills().get(0).get("ZHUANGTAI"));
        // A service that has been taken down drops out of the public list.
        assertTrue("taken down: not in the home list", homeList().isEmpty());

        // Re-listing sends 3 and brings the same post back to the public list.
        confirmRowAction(c, R.id.shelf, "重新上架", 3, "已发布");
        assertEquals("已发布", mySkills().get(0).get("ZHUANGTAI"));
        assertEquals(id, homeList().get(0).get("YIFANGFABU_ID"));

        // Delete sends 1. A null state means the list must end empty with its done view shown.
        confirmRowAction(c, R.id.delete, "下架", 1, null);
        assertTrue(mySkills().isEmpty());
        assertTrue(homeList().isEmpty());
    }

    @Test
    public void editServiceTypeTagsPriceAreaDescriptionAndPhotos() throws Exception {
        double id = server.publishPost(userId(), "保洁", "小时", 50, "北京", "东城区");
        // Two photos are attached on the server first, so the edit screen starts with two pictures
        // in Bimp.esurl.
        uploadPhotos(id, 2);
        ActivityController<MyDataAppintActivity> list = Robolectric.buildActivity(MyDataAppintActivity.class).setup();
        View row = firstRow(list.get());
        assertEquals("保洁", rowText(row, R.id.occupational_label));
        assertEquals("50元/小时", rowText(row, R.id.money));
        row.findViewById(R.id.edit).performClick();
        Intent intent = nextStarted(list.get());
        assertEquals(EditskillActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EditskillActivity> c = Robolectric.buildActivity(EditskillActivity.class, intent).setup();
        EditskillActivity a = c.get();
        waitFor("service types", () -> grid(a).getAdapter() != null);
        assertEquals("50", text(a, R.id.edt_jiage));
        // The first picture's URL is kept, to check that it is gone after it is deleted.
        String removed = Bimp.esurl.get(0);

        // Position 2 is 育儿.
        pickType(a, 2); // 育儿
        pickTags(c, "早教");
        click(a, R.id.tv_leixingshow);
        ShadowDialog.getLatestDialog().findViewById(R.id.leixing_yue).performClick();
        pickCityAndArea(a, "深圳", "南山区");
        type(a, R.id.edt_jiage, "5000");
        type(a, R.id.edt_miaoshu, "育儿嫂");
        // A long press shows the delete control for the first photo slot.
        assertTrue(a.findViewById(R.id.edit_skill_iv01).performLongClick());
        click(a, R.id.edit_skill_iv01_del);
        // One photo removed and two added: 2 - 1 + 2 leaves three URLs.
        addPhotos(c, R.id.edit_skill_iv02, Color.GREEN, Color.YELLOW);

        // Saving is on the title bar's left view.
        click(a, R.id.title_left);
        waitFor("saved", () -> a.isFinishing());
        assertEquals("修改技能成功", latestToast());

        Map<String, Object> s = mySkills().get(0);
        assertEquals(id, s.get("YIFANGFABU_ID"));
        assertEquals("育儿", s.get("ZHIYEBIAOQIAN"));
        assertEquals("早教", s.get("QITABIAOQIAN"));
        assertEquals("每月", s.get("SHOUFEILEIXING"));
        assertEquals(5000.0, s.get("DANWEIJINE"));
        assertEquals("深圳", s.get("CHENGSHI"));
        assertEquals("南山区", s.get("DIQU"));
        assertEquals("育儿嫂", s.get("FUWUMIAOSHU"));
        String urls = (String) s.get("URL");
        assertEquals(3, urls.split(",").length);
        assertFalse(urls.contains(removed));
    }

    @Test
    public void editRefusesEmptyPriceAndKeepsChargeTypeAndTagsItDoesNotChange() throws Exception {
        double id = server.publishPost(userId(), "保洁", "每天", 50, "北京", "东城区");
        Map<String, Object> row = mySkills().get(0);
        // The tags are added only to the map handed to the screen, so tags on the saved record can
        // come only from what the screen showed and sent.
        row.put("QITABIAOQIAN", "日常保洁,擦玻璃");
        // The screen is opened with the row as JSON in the editskill extra, not through the list.
        Intent intent = new Intent().putExtra("editskill", SingletonHolder.OBJECT_MAPPER.writeValueAsString(row));
        ActivityController<EditskillActivity> c = Robolectric.buildActivity(EditskillActivity.class, intent).setup();
        EditskillActivity a = c.get();
        // An emptied price is refused on screen, and the stored 50.0 stays.
        type(a, R.id.edt_jiage, "");
        click(a, R.id.title_left);
        assertEquals("请输入价格", text(a, R.id.toast_error));
        assertEquals(50.0, mySkills().get(0).get("DANWEIJINE"));

        // Only the price and a photo change: the charge type and tags the screen shows are sent as they are.
        type(a, R.id.edt_jiage, "60");
        addPhotos(c, R.id.edit_skill_iv01, Color.GREEN);
        click(a, R.id.title_left);
        waitFor("saved", () -> a.isFinishing());
        Map<String, Object> s = mySkills().get(0);
        assertEquals(id, s.get("YIFANGFABU_ID"));
        assertEquals(60.0, s.get("DANWEIJINE"));
        assertEquals("每天", s.get("SHOUFEILEIXING"));
        assertEquals("日常保洁,擦玻璃", s.get("QITABIAOQIAN"));
    }

    /** Picking another service type drops the tags of the old one, so the saved service has none. */
    @Test
    public void editDropsTheOldTagsWhenTheServiceTypeChanges() throws Exception {
        // Posted through the app's own endpoint, so the stored row carries tags; the response is
        // not checked.
        Map<String, Object> post = new HashMap<String, Object>();
        post.put("yonghuid", userId());
        post.put("zhiyebiaoqian", "保洁");
        post.put("shoufeileixing", "小时");
        post.put("jine", 50);
        post.put("qitabiaoqian", "日常保洁,擦玻璃");
        post.put("fuwuchengshi", "北京");
        post.put("fuwudiqu", "东城区");
        JsonLoader.postJsonLoader(Constants.basicurltaoren + "i_p_yifangfabuxinxi", request(post), (code, body) -> { });
        ActivityController<MyDataAppintActivity> list = Robolectric.buildActivity(MyDataAppintActivity.class).setup();
        View row = firstRow(list.get());
        // The list shows both stored tags before the edit.
        assertEquals("日常保洁,擦玻璃", rowText(row, R.id.other_label));
        row.findViewById(R.id.edit).performClick();
        EditskillActivity a = Robolectric.buildActivity(EditskillActivity.class, nextStarted(list.get())).setup().get();

        pickType(a, 1); // 做饭
        click(a, R.id.title_left);
        waitFor("saved", () -> a.isFinishing());
        Map<String, Object> s = mySkills().get(0);
        assertEquals("做饭", s.get("ZHIYEBIAOQIAN"));
        // After the type change, the tags are saved as an empty string rather than left out.
        assertEquals("", s.get("QITABIAOQIAN"));
    }

    // ------------------------------------------------------------------ helpers

    private static String rowText(View row, int id) {
        // Reads a label from a list row view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static GridView grid(Activity a) {
        // The grid of service types used by both the publish and edit forms.
        return (GridView) a.findViewById(R.id.ayileixing_gridview);
    }

    private static void pickType(Activity a, int position) throws Exception {
        // The grid fills after a delay, so the click waits for its adapter. The click passes no
        // view and id 0.
        waitFor("service types", () -> grid(a).getAdapter() != null);
        grid(a).performItemClick(null, position, 0);
    }

    /** Opens the tag screen from the form, picks the tags and comes back (the form reads them on restart). */
    private static void pickTags(ActivityController<? extends Activity> form, String... tags) throws Exception {
        // The tag screen is checked by class, then started with the same intent the form sent.
        click(form.get(), R.id.tv_add_biaoqian);
        Intent intent = nextStarted(form.get());
        assertEquals(BiaoQianSouSuo_Activity.class.getName(), intent.getComponent().getClassName());
        // The form is stopped while the tag screen is in front, so the restart below is what makes
        // it read the chosen tags.
        form.pause().stop();
        BiaoQianSouSuo_Activity t = start(BiaoQianSouSuo_Activity.class, intent);
        ViewGroup all = (ViewGroup) t.findViewById(R.id.id_flowlayout);
        waitFor("tags", () -> all.getChildCount() > 0);
        for (String tag : tags) {
            // Tags are found by view tag, so each name must match a shown tag exactly; otherwise
            // findViewWithTag returns null and the click throws.
            all.findViewWithTag(tag).performClick();
        }
        click(t, R.id.title_left);
        assertTrue(t.isFinishing());
        form.restart().resume();
        // Lets the form's restart work finish before the caller goes on.
        idle();
    }

    private static void pickCityAndArea(Activity a, String city, String area) {
        // City first, then area, each from its own dialog; both labels are checked afterwards.
        click(a, R.id.appointment_hour_worker_city);
        pickFromDialog(city);
        click(a, R.id.appointment_hour_worker_qu);
        pickFromDialog(area);
        assertEquals(city, text(a, R.id.appointment_hour_worker_city));
        assertEquals(area, text(a, R.id.appointment_hour_worker_qu));
    }

    private static void pickFromDialog(String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.citys_and_shops_listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Matches the items' values rather than their shown text and clicks the first match; a
            // missing value fails the test.
            if (value.equals(((QueryCondition.Item) lv.getAdapter().getItem(i)).getValue())) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + value + " in the list");
    }

    /** Taps a photo slot (the picker opens) and brings back the pictures the picker would have decoded. */
    private static void addPhotos(ActivityController<? extends Activity> form, int slot, int... colors) {
        // The slot must open SelectPicActivity, but that screen is never run.
        click(form.get(), slot);
        assertEquals(SelectPicActivity.class.getName(), nextStarted(form.get()).getComponent().getClassName());
        form.pause().stop();
        // Each colour becomes a 4x4 bitmap added to Bimp.esbitmap, where the form picks up new
        // pictures when it restarts.
        for (int color : colors) {
            Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            b.eraseColor(color);
            Bimp.esbitmap.add(b);
        }
        form.restart().resume();
        idle();
    }

    private static View firstRow(MyDataAppintActivity a) throws Exception {
        XListView lv = (XListView) a.findViewById(R.id.my_data_appint_xlistview);
        // Waits until the adapter holds more than its header and footer views, then builds the
        // first data row just past the headers.
        waitFor("my skills", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount()
                + lv.getFooterViewsCount());
        return lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
    }

    /** Taps a row button, confirms in the dialog screen and returns to the list, which sends the change. */
    private static void confirmRowAction(ActivityController<MyDataAppintActivity> c, int button, String shelfLabel,
            int action, String newState) throws Exception {
        View row = firstRow(c.get());
        // The shelf label is checked even when another button, such as delete, is the one tapped.
        assertEquals(shelfLabel, ((TextView) row.findViewById(R.id.shelf)).getText().toString());
        row.findViewById(button).performClick();
        Intent intent = nextStarted(c.get());
        assertEquals(MySkillDialogActivity.class.getName(), intent.getComponent().getClassName());
        // The list passes the action in the myskilldialog extra; 0 here would mean the extra is
        // missing.
        assertEquals(action, intent.getIntExtra("myskilldialog", 0));
        // The list is paused while the dialog screen is in front and resumed after it closes,
        // following the lifecycle a device would go through.
        c.pause();
        MySkillDialogActivity d = start(MySkillDialogActivity.class, intent);
        click(d, R.id.confirm);
        assertTrue(d.isFinishing());
        c.resume();
        XListView lv = (XListView) c.get().findViewById(R.id.my_data_appint_xlistview);
        waitFor("list shows " + newState, () -> {
            // Rows exclude header and footer views. For a null state the list must be empty with
            // done shown; otherwise its single row must carry the new ZHUANGTAI.
            int rows = lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
            return newState == null ? rows == 0 && c.get().findViewById(R.id.done).getVisibility() == View.VISIBLE
                    : rows == 1 && newState.equals(((Map<?, ?>) lv.getAdapter().getItem(lv.getHeaderViewsCount()))
                            .get("ZHUANGTAI"));
        });
    }

    /**
     * Each picture is a 4x4 bitmap in its own red shade, 40 for the first and 80 for the second,
     * so their Base64 strings differ. Strings and file names are joined with semicolons, giving
     * 1.jpg;2.jpg for two.
     */
    private void uploadPhotos(double postId, int count) throws Exception {
        StringBuilder b64 = new StringBuilder(), names = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(i * 40, 0, 0));
            b64.append(i > 1 ? ";" : "").append(Bimp.Bitmap2StrByBase64(b));
            names.append(i > 1 ? ";" : "").append(i).append(".jpg");
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("yonghuid", userId());
        data.put("wenjianming", names.toString());
        data.put("tupianbase64", b64.toString());
        data.put("leixing", 21);
        data.put("shuliang", count);
        // The post id is sent as an int, and the response is not checked.
        data.put("xinxiid", (int) postId);
        JsonLoader.postJsonLoader(Constants.basicurltaoren + "i_p_shangchuantupian", request(data), (code, body) -> { });
    }

    private List<Map<String, Object>> mySkills() throws Exception {
        Map<String, Object> q = new HashMap<String, Object>();
        q.put("currentPage", 0);
        q.put("pageSize", 10);
        q.put("yonghuid", userId());
        // Lists the logged-in user's posts with shenfen "1", ten per page from page 0.
        q.put("shenfen", "1");
        return query("i_g_yifangfabuxinxiliebiao", q);
    }

    private List<Map<String, Object>> homeList() throws Exception {
        Map<String, Object> q = new HashMap<String, Object>();
        q.put("currentPage", 0);
        q.put("pageSize", 10);
        // yonghuid "0" reads the public list, with the same paging as above.
        q.put("yonghuid", "0");
        return query("i_g_maijialiebiao", q);
    }

    private static List<Map<String, Object>> query(String endpoint, Map<String, Object> data) throws Exception {
        QueryResult<Map<String, Object>> r = JsonLoader.getLoader(Constants.basicurltaoren + endpoint, request(data),
                (code, body) -> { }).transform1(QueryResultTransformer.getInstance());
        // A null result becomes an empty list, so callers can test isEmpty or size without a null
        // check.
        return r == null ? new ArrayList<Map<String, Object>>() : r.getDataInfo();
    }

    private static Map<String, String> request(Map<String, Object> data) throws Exception {
        ReqProtocol req = new ReqProtocol();
        // Wraps the map as the JSON data of a ReqProtocol and returns it as request parameters.
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        return req.toRequestMap();
    }
}
