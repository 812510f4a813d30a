/*
 * Sets up process-wide services when the app starts: the map SDK, the image loader with its
 * caches, and push handling that shows notifications and routes taps to the splash or main screen.
 * It also reads the debug flag and version name from the package and restores the saved session
 * and welcome data. After that, screens reach the same instance through getInstance and use it as
 * a shared holder of in-memory state such as order, skill, cash and the search list. It also
 * offers small SharedPreferences helpers, each of which opens a file named the same as the key it
 * stores. getInstance stays null until onCreate has run, and every preference helper goes through
 * it, so none of them may be called earlier.
 */
package com.zenrolia.android.worker.func.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application
 */
public class Baomu51ApplicationCustomer extends Application {

    /**
     * Assigned at the start of onCreate and never cleared afterwards, so it holds the one
     * Application object for the life of the process.
     */
    private static Baomu51ApplicationCustomer instance;
    /**
     * Starts true, but onCreate replaces it with the boolean meta-data "debug" from the manifest;
     * Bundle.getBoolean gives false when that key is missing.
     */
    private boolean debug = true;
    private Session session;// 用户session
    private Welcome welcome; // 启动页面
    /**
     * Cached copy of the value kept in the "tmp" preferences file; getLastUserId fills it lazily
     * and setLastUserId keeps memory and file in step.
     */
    private String lastUserId;// 最后登录用户
    private PushAgent mPushAgent;
    private String versionName;
    private boolean authenticationFlag;
    // 本地存储用的sharedPreferences
    private SharedPreferences sharedPreferences;
    /**
     * Every preference helper below reassigns sharedPreferences and editor, so these two fields
     * only ever point at the file touched last and carry no state from one helper to the next.
     */
    private SharedPreferences.Editor editor;
    private static ArrayList<WeakReference<Activity>> listActvity = new ArrayList<WeakReference<Activity>>();
    /**
     * Public, static list shared across the whole process; searchlistlookstatelistnull swaps in a
     * new list object, so code that kept the old reference keeps reading the old list.
     */
    public static ArrayList<LookState> searchlookstates = new ArrayList<LookState>();
    public static boolean loadimgstate = true;

    /**
     * Held only in memory; nothing in this class stores it, so it is gone once the process ends.
     */
    private String authenticationKey;

    /**
     * These fields and their accessors let one screen hand values to another through the
     * Application; none of them is persisted, so after the process restarts they fall back to
     * null, 0 or false.
     */
    private String sex;
    private String orderState;
    private int orderID;
    private int mySkillID;
    private String mySkillState;
    private double cash;
    private double bankNum;
    private int delePicID;
    private boolean headImageFlag;

    /**
     * Returns null before onCreate has run, for example if it is called from a static initializer
     * that runs before the Application is created.
     */
    public static Baomu51ApplicationCustomer getInstance() {
        // 获取应用单例
        return instance;
    }

    // look界面刷新头像图片
    public int getDelePicID() {
        return delePicID;
    }

    public void setDelePicID(int delePicID) {

        this.delePicID = delePicID;
    }

    // look界面刷新头像图片
    public boolean isHeadImageFlag() {
        return headImageFlag;
    }

    public void setHeadImageFlag(boolean headImageFlag) {
        this.headImageFlag = headImageFlag;
    }

    // --------------获取当前oder状态和id---------------
    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    // --------------获取当前mySkill状态和id---------------
    public int getMySkillID() {
        return mySkillID;
    }

    public void setMySkillID(int mySkillID) {
        this.mySkillID = mySkillID;
    }

    public String getMySkillState() {
        return mySkillState;
    }

    public void setMySkillState(String mySkillState) {
        this.mySkillState = mySkillState;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getBankNum() {
        return bankNum;
    }

    public void setBankNum(double bankNum) {
        this.bankNum = bankNum;
    }

    public boolean isAuthenticationFlag() {
        return authenticationFlag;
    }

    public void setAuthenticationFlag(boolean authenticationFlag) {
        this.authenticationFlag = authenticationFlag;
    }

    @SuppressWarnings("static-access")
    public void setAuthenticationKey(String authenticationKey) {
        this.authenticationKey = authenticationKey;
    }

    public String getAuthenticationKey() {
        return this.authenticationKey;
    }
    // --------------------------------------------------------------------

    public String getVersionName() {
        return versionName;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        // The list is static and is never cleared; it holds weak references, so a finished
        // activity can still be freed.
        listActvity.add(new WeakReference<Activity>(activity));
    }

    /**
     * 获取登录用户Session
     */
    public Session getSession() {
        // Logs at error level on every call, so frequent callers flood the log.
        Log.e("ggggg", "这是session");
        return session;

    }

    /**
     * 获取启动页面
     */
    public Welcome getWelcome() {
        return welcome;
    }

    /**
     * 保存启动页面
     */
    public void savaWelcome(Welcome w) {

        // Only hands the object to SessionService; this method itself never assigns the welcome
        // field that getWelcome returns.
        SessionService.saveWelcome(w);
    }

    /**
     * Writes to storage and also makes it the in-memory session (SessionService.saveSession calls
     * setSession), so getSession returns it at once.
     */
    public void saveSession(Session session) {

        SessionService.saveSession(session);
    }

    // 保存city
    public void saveSessioncity() {

        // Passes the current in-memory session, so a changed city must already be set on that
        // Session object before this is called.
        SessionService.saveSessionctiy(getSession());
    }

    /**
     * The stored copy is removed first, then the field is cleared, so afterwards getSession
     * returns null until a new session is saved or set.
     */
    public void deleteSession() {
        // 退出登录时，删除登录用户的Session
        SessionService.deleteSession();
        session = null;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the push handlers are built because their callbacks call setUmengPush,
        // which reaches the preferences through getInstance.
        instance = this;
        // 地图初始化
        SDKInitializer.initialize(this);
        // 获得PushAgent实例
        mPushAgent = PushAgent.getInstance(this);

        // imageloader缓存配置
        // 图片缓存目录
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
                "taotenimageloader/cache");
        // 默认的图片显示配置
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.nsdk_drawable_rg_hud_back).bitmapConfig(
                Bitmap.Config.RGB_565).showImageOnFail(R.drawable.nsdk_drawable_rg_hud_back).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Images in memory are limited to 480 by 800 pixels and decoded as RGB_565 by the default
        // options, at 2 bytes per pixel; a full-size image then takes 480 × 800 × 2 = 768000
        // bytes, about 750 KB. Two threads load images, and the disk size value works out to 6 ×
        // 1024 × 1024 = 6291456 bytes.
        @SuppressWarnings("deprecation")
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .discCache(new UnlimitedDiscCache(cacheDir)).memoryCache(new WeakMemoryCache())
                .memoryCacheExtraOptions(480, 800).threadPoolSize(2).defaultDisplayImageOptions(options).discCacheSize(
                        6 * 1024 * 1024).discCacheFileCount(50).discCache(new UnlimitedDiscCache(cacheDir))
                .writeDebugLogs()
                .build();
        // The loader must be initialised before any screen asks it to display an image; doing it
        // here in onCreate puts it ahead of every activity.
        ImageLoader.getInstance().init(configuration);

        // Handles push messages that arrive, as opposed to taps on them, which the click handler
        // further down takes care of.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            /**
             * 处理自定义消息
             **/
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posting to a Handler on the main looper makes the click tracking run on the UI
                // thread, whatever thread delivered the message.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // 自定义消息的点击统计
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                    }
                });
            }

            /**
             * builder_id为1时使用自定义布局的通知
             **/
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                System.out.println("getNotification===msg.custom==>" + msg.custom);
                System.out.println("getNotification===msg.builder_id==>" + msg.builder_id);
                Notification mNotification;
                // Only builder_id 1 gets the custom layout; every other value, 0 included, falls
                // through to the library's default notification.
                switch (msg.builder_id) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                                context);
                        // 见xml布局
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                com.velralia.android.R.layout.notification_view);
                        myNotificationView.setTextViewText(com.velralia.android.R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(com.velralia.android.R.id.notification_text, msg.text);
                        // getLargeIcon is inherited from UmengMessageHandler and builds the bitmap
                        // from the message.
                        myNotificationView.setImageViewBitmap(com.velralia.android.R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        builder.setSmallIcon(context.getApplicationInfo().icon);
                        builder.setContent(myNotificationView);
                        mNotification = builder.getNotification();
                        // Builder创建出来的Notification可能没有设置RemoteView，故需要添加此代码
                        mNotification.contentView = myNotificationView;
                        break;
                    default:
                        // 其他builder_id使用默认通知
                        mNotification = super.getNotification(context, msg);
                        break;
                }
                return mNotification;
            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        // 通知点击处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                // A tap on a message without a custom payload does nothing here: nothing is stored
                // and no screen is opened.
                if (msg.custom != null) {
                    String custom = msg.custom;
                    System.out.println("dealWithCustomAction===custom===>" + custom);
                    // The payload is saved before navigating so that whichever screen opens can
                    // read it back through getUmengPush.
                    setUmengPush(custom);
                    // 程序进程未运行时进入启动页
                    if (!isBackground(context)) {
                        intentSplash(msg.custom);
                        System.out.println("dealWithCustomAction===intentSplash====>");
                    } else {
                        intentMain(msg.custom);
                        System.out.println("dealWithCustomAction===intentMain===msg.custom=>" + msg.custom);
                    }
                }
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                // After the library's own launch, the splash screen is also started.
                intentSplash();
                System.out.println("launchApp===========>");
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                // 程序进程未运行时进入启动页
                if (!isBackground(context)) {
                    intentSplash();
                }
                System.out.println("openActivity===========>");
                super.openActivity(context, msg);
            }

        };

        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        try
        {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            debug = appInfo.metaData.getBoolean("debug");
            // 读取版本号
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            System.out.println("versionName=====>" + versionName);
            // 恢复用户Session
            restoreSession();
            // 恢复启动页面数据
            restoreWelcome();
        } catch (PackageManager.NameNotFoundException e)
        {
            Log.e("APPLICATION", "应用启动初始化错误", e);
        }
    }

    /**
     * 判断app进程是否在运行（前台或后台均返回true）
     */

    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    System.out.println("isBackground==========后台========>");
                } else {
                    System.out.println("isBackground==========前台========>");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the splash screen with the push payload as the "custom" extra. FLAG_ACTIVITY_NEW_TASK
     * is needed because the activity is started from the application context, which is not an
     * activity.
     */
    private void intentSplash(String custom) {

        System.out.println("intentSplash方法=============custom==>" + custom);
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), SplashActivity.class);
        intent.putExtra("custom", custom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getApplicationContext().startActivity(intent);
    }

    /**
     * Starts MainActivity from the application context with FLAG_ACTIVITY_NEW_TASK; the custom
     * argument is only printed, so the screen gets the payload from the stored preference instead.
     */
    private void intentMain(String custom) {

        System.out.println("intentMain方法===========custom====>" + custom);
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getApplicationContext().startActivity(intent);
    }

    private void intentSplash() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        getApplicationContext().startActivity(intent);
    }

    /**
     * Writes the payload into the "UmengPush" file under the same key; commit writes to disk
     * synchronously on the calling thread.
     */
    public void setUmengPush(String custom) {
        sharedPreferences = getInstance()
                .getSharedPreferences("UmengPush", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.putString("UmengPush", custom);

        editor.commit();
    }

    /**
     * Returns null when nothing has been stored. The value stays until setUmengPush overwrites it,
     * since this class offers no method to remove it.
     */
    public String getUmengPush() {
        sharedPreferences = getInstance()
                .getSharedPreferences("UmengPush", Context.MODE_PRIVATE);

        String custom = sharedPreferences.getString("UmengPush", null);

        return custom;
    }

    public void saveUploadPic(boolean iswork) {
        sharedPreferences = getInstance()
                .getSharedPreferences("upload", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.putBoolean("upload", iswork);

        editor.commit();
    }

    /**
     * Returns false when the flag has never been saved or was removed by deleteUploadPic.
     */
    public boolean getUploadPic() {
        sharedPreferences = getInstance()
                .getSharedPreferences("upload", Context.MODE_PRIVATE);

        boolean iswork = sharedPreferences.getBoolean("upload", false);

        return iswork;
    }

    public void deleteUploadPic() {
        sharedPreferences = getInstance()
                .getSharedPreferences("upload", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.remove("upload");

        editor.commit();
    }

    //------------------------------------获取uploaID--------------------------
    public void saveUploadID(String ID) {
        sharedPreferences = getInstance()
                .getSharedPreferences("uploadid", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.putString("uploadid", ID);

        editor.commit();
    }

    public String getUploadID() {
        sharedPreferences = getInstance()
                .getSharedPreferences("uploadid", Context.MODE_PRIVATE);

        // Returns an empty string, not null, when no ID is stored, so callers test for emptiness
        // rather than null.
        String ID = sharedPreferences.getString("uploadid", "");

        return ID;
    }

    public void deleteUploadID() {
        sharedPreferences = getInstance()
                .getSharedPreferences("uploadid", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.remove("uploadid");

        editor.commit();
    }

    public void saveSearchEmployerGongZiMin(String sort) {
        sharedPreferences = getInstance()
                .getSharedPreferences("gongzimin", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.putString("gongzimin", sort);

        editor.commit();
    }

    public String getSearchEmployerGongZiMin() {
        sharedPreferences = getInstance()
                .getSharedPreferences("gongzimin", Context.MODE_PRIVATE);

        // A missing value comes back as "北京", the same default used by getSearchEmployerGongZiMax
        // and getSearchEmployerSort, so after a delete callers see that text, not null.
        String sort = sharedPreferences.getString("gongzimin", "北京");

        return sort;
    }

    public void deleteSearchEmployerGongZiMin() {
        sharedPreferences = getInstance()
                .getSharedPreferences("gongzimin", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.remove("gongzimin");

        editor.commit();
    }


    public void saveSearchEmployerGongZiMax(String sort) {
        sharedPreferences = getInstance()
                .getSharedPreferences("gongzimax", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.putString("gongzimax", sort);

        editor.commit();
    }

    public String getSearchEmployerGongZiMax() {
        sharedPreferences = getInstance()
                .getSharedPreferences("gongzimax", Context.MODE_PRIVATE);

        String sort = sharedPreferences.getString("gongzimax", "北京");

        return sort;
    }

    public void deleteSearchEmployerGongZiMax() {
        sharedPreferences = getInstance()
                .getSharedPreferences("gongzimax", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.remove("gongzimax");

        editor.commit();
    }

    // -----------------------------------------------------------------------
    public void saveSearchEmployerSort(String sort) {
        sharedPreferences = getInstance()
                .getSharedPreferences("sort", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.putString("sort", sort);

        editor.commit();
    }

    public String getSearchEmployerSort() {
        sharedPreferences = getInstance()
                .getSharedPreferences("sort", Context.MODE_PRIVATE);

        String sort = sharedPreferences.getString("sort", "北京");

        return sort;
    }

    public void deleteSearchEmployerSort() {
        sharedPreferences = getInstance()
                .getSharedPreferences("sort", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        editor.remove("sort");

        editor.commit();
    }

    /**
     * 恢复Session
     */
    public void restoreSession() {
        // Overwrites the in-memory session with whatever SessionService restores, which replaces
        // any session set earlier through setSession.
        this.session = SessionService.restoreFromSharedPreferences();
    }

    /**
     * 恢复启动页面数据
     */
    public void restoreWelcome() {
        this.welcome = SessionService.getwelcome();
    }

    public void searchlistlookstatelist(LookState lookstate) {
        searchlookstates.add(lookstate);
    }

    /**
     * Replaces the shared static list with the caller's object; later adds through
     * searchlistlookstatelist then go into that caller-owned list.
     */
    public void searchlistlookstatelistnull(ArrayList<LookState> list) {
        searchlookstates = list;

    }

    public ArrayList<LookState> getsearchlookstateslist() {
        return searchlookstates;
    }

    public Boolean getseatchlookstate() {
        return loadimgstate;
    }

    /**
     * lookstate must not be null, because it is unboxed into the primitive static field.
     */
    public void setsearchlistlookstate(Boolean lookstate) {
        loadimgstate = lookstate;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setWelcome(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public String getLastUserId() {
        // Reads the file only while the field is null, so once a non-null ID has been cached later
        // reads skip disk; if no ID has ever been stored, each call reads the file again.
        if (lastUserId == null) {
            lastUserId = getInstance().getSharedPreferences("tmp",
                    Context.MODE_PRIVATE).getString("lastUserId", null);
        }

        return lastUserId;
    }

    /**
     * Updates the cached field and the "tmp" file together, so getLastUserId and the stored copy
     * agree; commit blocks until the write finishes.
     */
    public void setLastUserId(String lastUserId) {
        this.lastUserId = lastUserId;
        SharedPreferences sp = getInstance().getSharedPreferences("tmp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("lastUserId", lastUserId);
        edit.commit();
    }

    public void exitApp() {
        // Calls finish on every registered activity and skips those already freed. The list is
        // not emptied, so a second call finishes the same activities again.
        for (int i = 0; i < listActvity.size(); i++) {
            Activity activity = listActvity.get(i).get();
            if (null != activity) {
                activity.finish();
            }
        }
    }

}
