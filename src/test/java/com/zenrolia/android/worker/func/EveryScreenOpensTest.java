/*
 * Builds an ordered table from each activity class to a recipe for its Intent, checks that every
 * activity the manifest declares has an entry, then starts each one in table order under
 * Robolectric and collects every failure before asserting once. First the test logs in a user,
 * registers a second one, publishes posts, places an order and reads rows back through the app's
 * own request code, so JSON rows and ids in the extras hold real server data. Some recipes click a
 * view on a screen already in the started map and use the Intent that click launched. Each started
 * screen is given time for its worker threads to finish before the next one starts.
 */
package com.zenrolia.android.worker.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.velralia.android.R;
import com.zenrolia.android.worker.func.activity.*;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.ImageItem;
import com.zenrolia.android.worker.func.main.*;
import com.zenrolia.android.worker.func.main.uploadpic.*;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.zhengjianzhao.ImagePagerActivity;
import com.zenrolia.android.wxapi.WXEntryActivity;
import com.zenrolia.android.wxapi.WXPayEntryActivity;
import com.zf.myzxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every Activity the manifest declares starts under Robolectric with the extras
 * its code reads (a logged-in user, rows the stand-in server holds) and none fails for want of a
 * resource or a view. Screens are started in the order the app reaches them, so the statics an
 * earlier screen sets (HomeActivity's query condition, the branch list, the track points) are there.
 */
public class EveryScreenOpensTest extends AppTestCase {

    /**
     * Base URL of the app's service endpoints; send and post append the endpoint name.
     */
    private static final String TAOREN = "http://203.0.113.10/wcftaoren/apptaoren.svc/";

    /**
     * LinkedHashMap keeps insertion order, which is the start order; putting a class twice keeps
     * its first position but replaces its recipe.
     */
    private final Map<Class<? extends Activity>, Callable<Intent>> screens =
            new LinkedHashMap<Class<? extends Activity>, Callable<Intent>>();
    /**
     * Activities that opened, keyed by class, for the recipes that click on an earlier screen.
     */
    private final Map<Class<? extends Activity>, Activity> started = new HashMap<Class<? extends Activity>, Activity>();

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // The logged-in user is the one whose id the seeded rows and later extras use.
        login("13800000001", "123456");
        final String me = userId();
        String worker = server.registerUser("13900000002", "123456");
        // Sends a location for the second user through the app's GET path; the rows it answers are
        // ignored.
        send("submitmylocation", "yonghuid", worker, "jingdu", 116.41, "weidu", 39.92);
        // The id comes back as a double; id() turns it into the integer string the order extras
        // use, e.g. 17.0 becomes "17".
        double workerPost = server.publishPost(worker, "保姆", "每月", 5000, "北京", "东城区");
        server.publishPost(me, "钟点工", "小时", 40, "北京", "朝阳区");
        final String order = id(server.placeOrder(me, workerPost));
        // Rows are read back as the app's list screens receive them, so the JSON built from them
        // keeps the server's field names and number types.
        final Map<String, Object> post = firstRow("i_g_maijialiebiao", "sousuoci", "保姆");
        final Map<String, Object> skill = firstRow("i_g_yifangfabuxinxiliebiao", "yonghuid", me);
        final Map<String, Object> myOrder = firstRow("i_g_dingdanliebiao", "yonghuid", me, "shenfen", "jiafang");

        // (class, extras) in the order the app reaches them
        open(SplashActivity.class);
        open(WelcomeActivity.class);
        open(MainActivity.class);
        open(MyDataActivityFragmentManage.class);
        open(MoreActivity.class);
        open(DingDan_Activity.class);
        open(HomeActivity.class);
        open(OrderActivity.class);
        open(SearchAuntActivity.class);
        // Row objects are passed as JSON text.
        open(YiFang_XiangQing_Activity.class, "employer", json(post));
        // Recipes run only in the loop below, so this click happens after
        // YiFang_XiangQing_Activity has opened; if that screen failed, started has no entry and
        // this recipe fails too.
        screens.put(ZhiFu_DingDan_XiangQING_Activity.class, () -> clicked(YiFang_XiangQing_Activity.class, R.id.layout_ljyy));
        // The row holds the id as a Double, so it is unboxed and cast to pass an int extra, e.g.
        // 3.0 becomes 3.
        open(Coummer_CommentActivity.class, "xinxiid", (int) (double) (Double) post.get("YIFANGFABU_ID"));
        open(ZhiFuActivity.class, "jinr", "5000", "dingdanhao", order, "type", "保姆", "time", "2024-01-01 09:00",
                "fuwushichang", "1", "xiangxidizhi", "北京东城区");
        // The payment screens share the same order id and amount.
        open(WXPayEntryActivity.class, "dingdanhao", order, "type", "保姆", "jinr", "5000", "zhifuactivitywx", "zhifuactivitywx");
        open(ZhiFuSussess_Activity.class, "dingdanhao", order, "type", "保姆", "jinr", "5000", "yuezhifufangshi", "yuezhifufangshi");
        open(ZhiFuFailure_Activity.class, "dingdanhao", order, "type", "保姆", "jinr", "5000", "yuezhifufangshi", "yuezhifufangshi");
        open(OrderItemZhiFUActivity.class, "employer", json(myOrder), "id", "甲方");
        open(TuiKuai_Activity.class, "dingdanhao", order, "id", "甲方");
        open(DingDan_Pingjia_Activity.class, "dingdanhao", order);
        open(MyAcceptOrderDialogActivity.class, "id", order, "flag", "接受");
        open(RejectOrderActivity.class);
        open(DingDanJiaFang_Activity.class);
        open(DingDanYiFang_Activity.class);
        open(DingDan_YiWanCheng_Activity.class);
        open(PingJiaActivity.class, "id", order, "types", "钟点工", "fwsc", "2", "times", "2024-01-01 09:00", "fwje", "80",
                "shouji", "13800000001");
        open(EditskillActivity.class, "editskill", json(skill), "YIFANGFABU_ID", (int) (double) (Double) skill.get("YIFANGFABU_ID"));
        open(MyDataAppintActivity.class);
        // Here the raw row value is passed, so open stores it through its Double branch rather
        // than as an int.
        open(MySkillDialogActivity.class, "myskilldialog", 2, "skillid", skill.get("YIFANGFABU_ID"));
        open(MyDataCompactActivity.class);
        open(MyDataCarriedOutActivity.class);
        open(MyDataNotCompletedActivity.class);
        open(MyEvaluationActivity.class);
        open(MyDataAllActivity.class);
        open(MyDataAllJActivity.class);
        open(SaoMiaoZhiFuActivity.class, "dizhis", worker, "gongzi", "5000", "htiId", "1");
        open(Compact_PingJiaay_Activity.class, "id", worker, "htiId", "1", "gongzi", "5000", "name", "王阿姨",
                "phone", "13900000002", "city", "北京", "handurl", "");
        // The worker id string is parsed to an int for this extra.
        open(AuntDetailActivity.class, "baomu_id", Integer.parseInt(worker));
        // Opened through the Intent that a click on the aunt detail screen starts.
        screens.put(GuiJi_Activity.class, () -> clicked(AuntDetailActivity.class, R.id.aunt_guiji));
        open(OtherAuntDetailActivity.class, "baomu_id", Integer.parseInt(worker));
        open(ChaKanAYiGengDuoZhaoPian_Activity.class, "baomu_id", Integer.parseInt(worker));
        open(QuilkAppointAunt_Activity.class, "baomu_id", Integer.parseInt(worker), "auntdetailactivity", "auntdetailactivity");
        open(AppointAunt_SussessActivity.class, "time", "2024-01-01 09:00", "texttype", "保姆");
        open(AppointAunt_Hour_Work_SussessActivity.class);
        open(Appointment_Hour_WorkerActivity.class);
        open(Appointment_YuYue_HuGongActivity.class);
        open(GongZiJiSuanQi_Activity.class);
        open(BaoMuGongZiResult_SussessActivity.class, "gongzi", "5000");
        open(GongZi_ShaiXuan_Activity.class);
        open(PaiXu_Dialog_Activity.class);
        open(SouSuo_Activity.class);
        open(ShouYe_XuanZeWeiZhi_Activity.class);
        open(BiaoQianSouSuo_Activity.class, "id", "1");
        open(SearchBianHaoActivity.class);
        open(SearchBianHaoList.class, "bianhao", worker);
        open(SearchBiaoQianList_Activity.class, "biaoqian", "保姆");
        open(PaiHangBang_Activity.class);
        open(MyLiuLanLiShi_Activity.class);
        open(NearbyBaoMuActivity.class);
        open(Message_Notification_Activity.class);
        open(MyPingJiaKeFu_Activity.class);
        open(WuYouDianShiTai_Activity.class);
        // Built from the running server's address, so these extras point at it.
        open(Cnn_MessAge_Activity.class, "url", server.getUrl() + "/news", "title", "公告");
        open(OpenShare.class, "lunbo_url", server.getUrl() + "/news", "lunbo_title", "公告");
        open(CaptureActivity.class, "homeactivity", "homeactivity");
        open(ConnUsActivity.class);
        // Opened through the Intent that a click on the contact screen starts.
        screens.put(ShopsActivity.class, () -> clicked(ConnUsActivity.class, R.id.beijing));
        open(Shops_Maps_Activity.class);
        open(ShiPinBoFangActivity.class, "videourl", server.getUrl() + "/video.mp4");
        open(AttentionWXActivity.class);
        open(InstructionsActivity.class);
        open(CzkInstructionsActivity.class);
        open(RegActivity.class);
        open(Reg_User_Activity.class);
        open(ZhuCe_Activity.class);
        open(YouHuXieYi_Activity.class);
        open(ForgetPasswordActivity.class);
        open(WangJiMiMa_Activity.class);
        open(After_Login_UerInfoActivity.class);
        open(RevampMySelfDate_Activity.class);
        open(RevampJiBenZiLiao_Activity.class, "urlHeadImage", "");
        open(RevampPassWord_Activity.class);
        open(Revampbaomuxuqu_Activity.class);
        open(ModifyNameActivity.class, "name", "小王");
        open(ModifySexActivity.class, "sex", "女");
        open(ModifyPasswordActivity.class);
        open(ModifyPasswordsActivity.class);
        open(PaymentSecurityActivity.class);
        open(SetPaymentPasswordActivity.class);
        open(PersonalAuthenticationActivity.class);
        open(SamplePersonalActivity.class);
        open(AuditSuccessActivity.class);
        open(AuditFailureActivity.class);
        open(ImageShower.class, "photo_imgd", server.getUrl() + "/img/ref_avatar.png");
        open(ImagePagerActivity.class, "image_urls", new String[] {server.getUrl() + "/img/ref_a.png"}, "image_index", 0);
        open(TianJiaDiZhi_Activity.class);
        open(XuanZeDiZhi_Activity.class);
        open(XuanZeDiZhiZhanShi_Activity.class);
        open(XuanZeDiscountCoupon.class, "type", "baomu");
        open(DiscountCoupon.class);
        open(MyCollectActivity.class);
        open(MyBaoXianAppintActivity.class);
        open(CommonProblem_Activity.class);
        open(AboutUsActivity.class);
        open(Advise_Retroaction_Activity.class);
        open(CheckInActivity.class);
        open(MyChuXuCaActivity.class);
        open(CashBalanceActivity.class);
        open(CashBalanceDetailsActivity.class);
        open(BankCardActivity.class);
        open(AddBankCardActivity.class);
        // This recipe seeds data instead of extras: it asks for a code, adds a bank card with the
        // code the server recorded for that phone, and returns an empty Intent, all just before
        // WithdrawalActivity starts.
        screens.put(WithdrawalActivity.class, () -> {
            send("i_p_fasongyanzhengma", "shoujihao", "13800000001");
            send("i_p_tianjiayinhangka", "yonghuid", me, "yinhang", "中国银行", "yinhangkahao", "6217000000000000",
                    "xingming", "王", "shoujihao", "13800000001", "yanzhengma", server.lastSmsCode("13800000001"));
            return new Intent();
        });
        open(ApplySuccessActivity.class, "cash", "100");
        open(SelectPicActivity.class);
        // Inserts one image row into the media store just before AlbumActivity starts, so the
        // store is not empty then.
        screens.put(AlbumActivity.class, () -> {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
            photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
            photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
            return new Intent();
        });
        ImageItem image = new ImageItem();
        image.imagePath = "/sdcard/DCIM/a.jpg";
        // The list goes in as an ArrayList, which is Serializable and so reaches the last branch
        // of open.
        open(ImageGridActivity.class, ImageGridActivity.EXTRA_IMAGE_LIST, new ArrayList<ImageItem>(Arrays.asList(image)));
        open(ClipActivity.class, "path", "/sdcard/DCIM/a.jpg");
        open(PublishedActivity.class);
        open(UploadedSuccessfullyAcitivity.class, "NUM", "1");
        open(WXEntryActivity.class);

        // Manifest names are compared with fully qualified class names as sets, so a declared
        // activity without an entry fails here before any screen starts, while entries the
        // manifest lacks are allowed; a relative name in the manifest would never match.
        Set<String> declared = declaredActivities();
        Set<String> listed = new HashSet<String>();
        for (Class<?> c : screens.keySet()) {
            listed.add(c.getName());
        }
        Set<String> missing = new HashSet<String>(declared);
        missing.removeAll(listed);
        assertEquals("declared activities missing from the table", new HashSet<String>(), missing);

        List<String> failures = new ArrayList<String>();
        // A failing screen is recorded and the loop goes on, so one run reports every screen that
        // does not open.
        for (Map.Entry<Class<? extends Activity>, Callable<Intent>> screen : screens.entrySet()) {
            try {
                Intent intent = screen.getValue().call();
                // A recipe that returns null, such as a click that started nothing, counts as a
                // failure.
                assertTrue("no intent", intent != null);
                // The activity is taken to resumed and visible, then settle waits for its threads
                // before it is stored for later click recipes.
                started.put(screen.getKey(), settle(Robolectric.buildActivity(screen.getKey(), intent).setup().get()));
            } catch (Throwable t) {
                failures.add(screen.getKey().getSimpleName() + ": " + shortTrace(t));
            }
        }
        // The message carries the count and one short trace per failing screen.
        assertTrue(failures.size() + " screens fail to open:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Adds a screen with string/number/array/list extras given as key, value pairs. */
    private void open(Class<? extends Activity> cls, final Object... extras) {
        // The extras are captured now but turned into an Intent only when the recipe runs, so each
        // call builds a fresh Intent.
        screens.put(cls, () -> {
            Intent intent = new Intent();
            // Keys and values alternate; an odd number of arguments throws
            // ArrayIndexOutOfBoundsException when the recipe runs.
            for (int i = 0; i < extras.length; i += 2) {
                Object v = extras[i + 1];
                // Each value type picks the matching putExtra overload; any other value must be
                // Serializable or the cast throws ClassCastException.
                if (v instanceof String) {
                    intent.putExtra((String) extras[i], (String) v);
                } else if (v instanceof Integer) {
                    intent.putExtra((String) extras[i], (Integer) v);
                } else if (v instanceof Double) {
                    intent.putExtra((String) extras[i], (Double) v);
                } else if (v instanceof String[]) {
                    intent.putExtra((String) extras[i], (String[]) v);
                } else {
                    intent.putExtra((String) extras[i], (Serializable) v);
                }
            }
            return intent;
        });
    }

    /** The Intent a screen opened earlier in the loop starts when the view is clicked. */
    private Intent clicked(Class<? extends Activity> from, int id) {
        // Null when the earlier screen failed to open, in which case click throws and the calling
        // recipe fails.
        Activity a = started.get(from);
        click(a, id);
        // Idling runs the work the click posted before the started Intent is read.
        idle();
        return nextStarted(a);
    }

    /** Lets the threads the screen started talk to the server and posts their results. */
    private static Activity settle(Activity a) throws Exception {
        // Polls every 20 ms for up to 15 s and stops once no live thread has a default "Thread-"
        // name; the final idle delivers whatever those threads posted.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Any live thread with a default name counts, including ones an earlier screen
                // left running.
                busy |= t.getName().startsWith("Thread-") && t.isAlive();
            }
            if (!busy) {
                break;
            }
            Thread.sleep(20);
        }
        idle();
        return a;
    }

    /** The exception, its causes and the first app frames of each. */
    private static String shortTrace(Throwable t) {
        StringBuilder out = new StringBuilder();
        // Walks the cause chain, and for each exception keeps at most three stack frames from app
        // classes whose names do not end in Test; the short-circuit means only those frames are
        // counted.
        for (; t != null; t = t.getCause()) {
            out.append("\n    ").append(t);
            int frames = 0;
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.zenrolia.android") && !e.getClassName().endsWith("Test") && frames++ < 3) {
                    out.append("\n      at ").append(e);
                }
            }
        }
        return out.toString();
    }

    private static Set<String> declaredActivities() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // directory.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        // [^>] also matches line breaks, so a tag split over lines is found, and the name is taken
        // only from inside the opening tag; an <activity-alias> tag matches too, because the word
        // boundary falls before the hyphen.
        Matcher m = Pattern.compile("<activity\\b[^>]*?android:name=\"([^\"]+)\"", Pattern.DOTALL).matcher(manifest);
        Set<String> names = new HashSet<String>();
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    private static String id(double v) {
        // Truncates toward zero, e.g. 42.0 gives "42".
        return String.valueOf((long) v);
    }

    private static String json(Object row) throws Exception {
        // Uses the app's shared mapper, so the JSON text matches what the screens parse.
        return SingletonHolder.OBJECT_MAPPER.writeValueAsString(row);
    }

    /** The rows a GET to the endpoint answers, as the app's requests send it. */
    static QueryResult<Map<String, Object>> send(String endpoint, Object... kv) throws Exception {
        // The response handler ignores its arguments; the answer is transformed with
        // RespTransformer and only the rows of its data result are returned.
        return JsonLoader.getLoader(TAOREN + endpoint, request(kv), (code, body) -> { })
                .transform(RespTransformer.getInstance()).getDataResult();
    }

    /** The answer to a POST to the endpoint. */
    static RespProtocol post(String endpoint, Object... kv) throws Exception {
        // Same request encoding as send, but sent as a POST, and the whole response is returned.
        return JsonLoader.postJsonLoader(TAOREN + endpoint, request(kv), (code, body) -> { })
                .transform(RespTransformer.getInstance());
    }

    private static Map<String, String> request(Object... kv) throws Exception {
        // Values keep their Java types, so numbers are written as JSON numbers and strings as
        // strings; a repeated key keeps its last value.
        Map<String, Object> data = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            data.put((String) kv[i], kv[i + 1]);
        }
        ReqProtocol req = new ReqProtocol();
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        // The JSON text goes into the app's request protocol object, which produces the parameter
        // map the loaders send.
        return req.toRequestMap();
    }

    /** Row 0 of a list endpoint, as the app's lists receive it. */
    private static Map<String, Object> firstRow(String endpoint, Object... kv) throws Exception {
        // Fails when the endpoint answers no rows, so the seeding above must have created at least
        // one.
        return send(endpoint, kv).getDataInfo().get(0);
    }
}
