/*
 * Splash screen that starts Baidu location and Umeng push, then after a 2000 ms delay sends the
 * user to MainActivity or WelcomeActivity depending on the application's Welcome flag. Category
 * base data comes from the ACache entry "jichu_data" when present; otherwise a background thread
 * fetches it, caches it for a week and hands it to InnerData. The location callback writes the
 * located city into the application Session, falling back to 北京. The public static fields expose
 * this activity, the query condition and the last address to other code.
 */
package com.zenrolia.android.worker.func.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.WelcomeActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.velralia.android.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements HttpResponseListener, LocationHandler,
        QueryCondition.ChangedListener, InnerData.OnCategoryLoadedListener
{
    /**
     * Created with QueryCondition.makeDefaultQueryCondition() only when still null, in both the
     * cached and the network path.
     */
    public static QueryCondition queryCondition;
    private LocatingRequestor locatingRequestor;
    private String Tag = "SplashActivity";
    /**
     * String form of the fetched category list as written to the cache; JSONArray parses the same
     * form back in onCreate.
     */
    private String cache_list;
    private Handler handler;
    /**
     * Set in onCreate and used as Context and listener by the loader thread, the toast code and
     * the InnerData callback.
     */
    public static SplashActivity splashactivity;
    private ACache mCache;

    /**
     * Address from the most recent location fix; it is overwritten on every fix, even when the
     * city is null.
     */
    public static String jutidizhi;

    /**
     * Assigned only in the cached path, where it points at external storage for the ImgCach
     * folder.
     */
    File sdDir = null;
    private String jichuString;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // 隐藏掉系统状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashactivity = this;

//        -------百度地图定位
        locatingRequestor=new BMapLocationRequestor(SplashActivity.this);
        locatingRequestor.requestLocation(this);

//        -------友盟推送服务
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        PushAgent.getInstance(this).onAppStart();
        UmengRegistrar.getRegistrationId(this);


        handler = new Handler();
        mCache = ACache.get(this);

        // Null means nothing is stored under this key, which sends control to the network path
        // below.
        jichuString=mCache.getAsString("jichu_data");

        if(jichuString==null){
            System.out.println( "缓存基础数据为空=SplashActivity=if===》" );
            // The delayed runnable starts the loader thread and then routes at once, so routing
            // does not wait for the category request to finish.
            handler.postDelayed(new Runnable()
            {
                public void run()
                {

                    initConditions();
                    routeActivity();
                }
            }, 2000);

        }else{
            System.out.println( "缓存基础数据不为空=SplashActivity=else===》" );
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    // Rebuilds each cached entry as a map. ID is read as a double, so a stored 5
                    // becomes 5.0, and RETURNED is read as a string. A JSONException ends the
                    // loop, but the maps built so far are still stored.
                    List<Map<String,Object>> jichulistmap=new ArrayList<Map<String,Object>>();
                    JSONArray ls = null;
                    try {
                        ls = new JSONArray(jichuString);
                        if(ls.length()>0){
                            for(int i=0;i<ls.length();i++){
                                JSONObject json = new JSONObject(ls.get(i).toString());
                                Map<String,Object> listm=new HashMap<String,Object>();
                                listm.put("ID",json.getDouble("ID"));
                                listm.put("DISPLAY",json.get("DISPLAY"));
                                listm.put("LOV",json.get("LOV"));
                                listm.put("PARENT_LOV", json.get("PARENT_LOV"));
                                listm.put("PARENT_RETURNED", json.get("PARENT_RETURNED"));
                                listm.put("RETURNED",json.getString("RETURNED"));
                                jichulistmap.add(listm);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    InnerData.setCategoryList(jichulistmap);
                    // The listener is set after the list is stored; onCategoryLoaded here is
                    // empty.
                    InnerData.onCategoryLoadedListener=splashactivity;

                    if(SplashActivity.queryCondition==null){
                        SplashActivity.queryCondition = QueryCondition.makeDefaultQueryCondition();
                    }
                    routeActivity();

                }
            }, 2000);
            sdDir = Environment.getExternalStorageDirectory();
            System.out.println("SplashActivity===获取根目录===》"+sdDir);
            // mkdir creates only the last path segment, so this folder appears only when the
            // storage root exists.
            isExist(sdDir+"/ImgCach");

        }

    }

    private void initConditions()
    {
        System.out.println("initConditions====>");
        InnerData.onCategoryLoadedListener = this;
        if(queryCondition==null){
            queryCondition = QueryCondition.makeDefaultQueryCondition();
        }
        queryCondition.setChangedListener(this);

        String categoryUrl = getString(R.string.search_employer_category_url);

        // The lock covers only creating and starting the thread; the request itself runs outside
        // it.
        synchronized (this) {


            Thread t = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {

                        // This activity is passed as the HttpResponseListener, and its onStatus is
                        // empty, so status callbacks have no effect.
                        QueryResult<Map<String, Object>> queryResult = JsonLoader.getLoader(categoryUrl, mkCategoryQueryStringMap(), splashactivity)
                                .transform1(QueryResultTransformer.getInstance());
                        if (queryResult != null)
                        {
                            List<Map<String, Object>> categoryList = queryResult.getDataInfo();
                            System.out.println( "基础数据：===initConditions=》" + categoryList.toString() );
                            List<String> cache=new ArrayList<String>();
                            // Each map becomes a JSON object string. ArrayList.toString joins them
                            // as "[{...}, {...}]", which JSONArray can read back from the cache.
                            for(int i=0;i<categoryList.size();i++){
                                JSONObject obj=new JSONObject(categoryList.get(i));
                                cache.add(obj.toString());
                            }

                            cache_list=cache.toString();
                            System.out.println("cache_list===>"+cache_list);
                            if(cache_list==null){
                                System.out.println("initConditions====没有得到基础数据=======》");
                            }else{
                                System.out.println("initConditions=====得到看基础数据，并且put======");
                                // 60 × 60 × 24 × 7 = 604800 seconds, so the entry lasts one week
                                // before the network path runs again.
                                int CONFIG_CACHE_MAX_TIMEOUT = 60 * 60 * 24 * 7; //秒*分*小时*天*星期;--缓存一个周
                                mCache.put("jichu_data",cache_list,CONFIG_CACHE_MAX_TIMEOUT);
                            }

                            if (LogUtil.isDebug()) {
                                Log.d("zenrolia", "InnerData.categoryList set,total count " + categoryList.size());
                            }

                            // Replaces InnerData's list with the fresh network data; this runs on
                            // the background thread.
                            InnerData.setCategoryList(categoryList);
                        }
                        else
                        {
                            showNetworkErrorToast();
                            System.out.println("数据为空了===========》");
                            throw new IOException("异常！");
                        }
                    } catch (IOException e) {
                        Log.e("IO_EXCEPTION", "loading " + categoryUrl, e);
                        showNetworkErrorToast();
                        System.out.println("IOException=====>");
                    }
                }
            });
            t.start();
        }
    }


    /**
     * Wraps {"para":"category"} in the common request envelope.
     */
    private Map<String, String> mkCategoryQueryStringMap()
    {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("para", "category");
        return mkQueryStringMap(dataMap);
    }

    /**
     * Fills the envelope with fixed version "0.1", data type json and token "2", the device id as
     * client id, a random UUID as request id and the current epoch milliseconds as request time.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap)
    {
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("0.1");
        reqProtocol.setSign("sign");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        TelephonyManager tm = (TelephonyManager) splashactivity.getSystemService(Context.TELEPHONY_SERVICE);
        String clientId = tm.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("apiKey");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());

        if (dataMap != null) {
            String data = null;
            try
            {
                // If serialization throws, data stays null and is still set on the request.
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            }
            catch (IOException e)
            {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        return reqProtocol.toRequestMap();
    }



    @Override
    public void onStatus(int statusCode, String body)
    {
    }

    //创建文件夹
    public static void isExist(String str) {
        File file = new File(str);
        if (!file.exists()) {// 判断文件夹是否存在
            file.mkdir();// 创建文件夹
            System.out.println("不存在，创建=====》");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns false without calling the superclass, so Activity's default key handling in
        // onKeyDown is skipped on this screen.
        return false;
    }

    public void routeActivity()
    {
        Welcome welcome = new Welcome();
        welcome = Baomu51ApplicationCustomer.getInstance().getWelcome();
        // A true flag goes straight to MainActivity; otherwise the welcome pages are shown. Both
        // branches finish this activity, which removes it from the back stack and leads to
        // onDestroy cancelling location.
        if (welcome.isKaiguan())
        {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void showNetworkErrorToast()
    {
        // Posted through the handler because this is called from the loader thread, and toasts
        // must be built on the main thread.
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(SplashActivity.splashactivity, getString(R.string.nearby_splash_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView textView = new TextView(getApplicationContext());
                textView.setText(getString(R.string.app_net_error));
                textView.setTextColor(SplashActivity.splashactivity.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
                // The custom TextView replaces the default toast view, so the app_net_error text
                // is what appears, not the nearby_splash_error text.
                toast.setView(textView);
                toast.show();
            }
        });
    }

    @Override
    public void onCategoryLoaded() {

    }

    /**
     * The handler is created in onCreate on the main thread, so posted runnables run there;
     * calling this before onCreate would hit a null handler.
     */
    private void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void locatingError()
    {
        Toast.makeText(splashactivity,"定位出错了！请检查是否开启定位服务！",Toast.LENGTH_SHORT).show();
    }

    public void stopLocating()
    {
        // Called from onDestroy and after a fix that includes a city.
        locatingRequestor.cancelLocating();
    }

    public void requestLocating(LocationHandler locationHandler)
    {
        locatingRequestor.requestLocation(locationHandler);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    };

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    };

    @Override
    protected void onDestroy()
    {
        stopLocating();
        super.onDestroy();
    }

    @Override
    public void afterLocated(LocationPoint locationPoint)
    {
        System.out.println("SplashActivity==定位成功=======afterLocated====>");

        // Coordinates and dizhi are read here but only the city and address are stored.
        String baiduCity=locationPoint.getCity();
        jutidizhi=locationPoint.getAddress();
        System.out.println("jutidizhi====>"+jutidizhi);
        System.out.println("baiduCity=========>"+baiduCity);

        double latitude=locationPoint.getLatitude();
        System.out.println("SplashActivity===getLatitude==>"+locationPoint.getLatitude());
        double longitude=locationPoint.getLongitude();
        System.out.println("SplashActivity===getLongitude==>"+locationPoint.getLongitude());
        String dizhi=locationPoint.getAddress();

        // Reuses the application's session, or starts a new one when none exists yet.
        Session  session=Baomu51ApplicationCustomer.getInstance().getSession();
        if (session == null) {
            session = new Session();
        }
        //定位城市不为空，lastcity为空时也设为定位城市
        if(locationPoint.getCity()!=null){
            System.out.println("locationPoint.getCity() != null");
            session.setBaiduCity(baiduCity);
            // The last chosen city is kept if one exists; only an empty value is filled with the
            // located city and then persisted with saveSessioncity.
            if(Util.isEmpty(session.getLastCity())){
                session.setLastCity(baiduCity);
                Log.e("splastcity==>session.getLastCity", "splastcity"+session.getLastCity());
                Baomu51ApplicationCustomer.getInstance().saveSessioncity();
            }
            Baomu51ApplicationCustomer.getInstance().setSession(session);
            // Location is cancelled only on this branch; with no city the request stays active
            // until onDestroy.
            stopLocating();
        }else{//定位城市为空，默认北京
            System.out.println("没有得到百度地图定位城市====默认北京=====》");
            session.setBaiduCity("北京");
            Log.e("splastcity", "splastcity=else=>"+session.getLastCity());
            // Unlike the branch above, this overwrites any existing last city, and saveSessioncity
            // is not called.
            session.setLastCity("北京");

            Baomu51ApplicationCustomer.getInstance().setSession(session);
        }
    }

    @Override
    public void onConditionChanged(QueryCondition paramQueryCondition) {

    }
}
