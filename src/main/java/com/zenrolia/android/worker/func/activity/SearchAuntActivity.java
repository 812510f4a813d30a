/*
 * Shows a paged, pull-to-refresh list of rows fetched from a remote list endpoint. The request is
 * filtered by a category picked in a popup, a charge type and price order, a distance order, a
 * search keyword, city and coordinates, and the signed-in user id. Every filter change goes
 * through clearleixing or clearleixing2. These reset the shared QueryCondition and the rows, then
 * call loadRemoteEmployers (which locates first, then fetches) or loadRemoteEmployers2 (which
 * fetches with the coordinates already held). Network work runs on worker threads, and results
 * come back through runInMainThread, which posts to the Handler built in onCreate; updateListView
 * then appends the rows and advances the page index. Categories for the popup are loaded at
 * startup by load_ayileixing, and every request is wrapped into a ReqProtocol envelope by
 * mkQueryStringMap.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.SearchEmployerListViewAdapter;
import com.zenrolia.android.worker.func.adapter.XiangMuShaiXuan_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.AreaConditionSelector.OnAreaConditionSelectorListener;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector.OnCitySelected;
import com.zenrolia.android.worker.func.city.ComplexQuerySelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector.OnFilterConditionSelectedListener;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.QueryCondition.ChangedListener;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.city.SortSelector;
import com.zenrolia.android.worker.func.city.SortSelector.OnSortSelectedListener;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.InnerData.OnCategoryLoadedListener;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;
import com.zenrolia.android.worker.func.widget.XListView.IXListViewListener;
import com.zenrolia.seekbarpressure.SeekBarPressure;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchAuntActivity extends Activity implements
        OnClickListener, OnCitySelected, ChangedListener,
        OnFilterConditionSelectedListener, OnAreaConditionSelectorListener,
        IXListViewListener, OnSortSelectedListener, OnItemClickListener,
        OnCategoryLoadedListener, HttpResponseListener {
    /**
     * Static handle to the current instance, used as the Context for dialogs, adapters, toasts and
     * loaders, and as the target of runInMainThread calls from worker threads. It is assigned in
     * onCreate before initview builds the adapter with it.
     */
    public static SearchAuntActivity searchauntactivity;
    private Baomu51ApplicationCustomer applicationCustomer;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; onKeyDown compares
     * the next press against it.
     */
    long exitTime = 0;

    private RelativeLayout all_tab_title_back_layout;
    private RelativeLayout search_chose_birthplace_layout;
    private RelativeLayout search_chose_earnings_layout;
    private RelativeLayout search_chose_experience_layout;
    private ImageView search_chose_img_one;
    private ImageView search_chose_img_two;
    private ImageView search_chose_img_three;
    private ImageView search_chose_img_one2;
    private ImageView search_chose_img_two2;
    private ImageView search_chose_img_three2;
    private ImageView img_zwsu;// 没有数据的图片
    private TextView tv_zwsu;// 没有数据的文字
    private LinearLayout layout_chongxinjiazai;
    private RelativeLayout relativelayou_shaixuan;// 搜索页面入口

    private RelativeLayout search_title_chose_city_layout;
    /**
     * Pull-to-refresh list whose position 0 is its header row, which is why onItemClick subtracts
     * one before indexing employerList.
     */
    public static XListView searchEmployerListView;
    private TextView search_chonse_nurse_birthplace;
    private TextView search_chonse_nurse_earnings;
    private TextView search_chonse_nurse_age;
    private TextView search_chonse_nurse_experience;
    private TextView search_chonse_nurse_nengli;
    private TextView search_title_city_text;
    /**
     * Handler created on the main thread in onCreate; runInMainThread and initConditions post to
     * it, so it must exist before either is reached.
     */
    private Handler handler;
    /**
     * True while the next fetch should open the progress dialog. clearleixing sets it and every
     * fetch response clears it, so pull-to-refresh and load-more run without the dialog.
     */
    private boolean load = true;

    /**
     * Backing list shared with the adapter by reference: rows are cleared and appended here, then
     * the adapter is notified.
     */
    private List<Map<String, Object>> employerList = new ArrayList<Map<String, Object>>();

    /**
     * Selected category name, sent as xiangmu; both null and the "不限" entry send an empty string.
     */
    private String leixing;// 项目类型
    /**
     * Price order, sent as jiage: "shengxu", "jiangxu", or empty for no order.
     */
    private String gongzi;// 工资
    /**
     * Distance order, sent as juli and flipped between "shengxu" and "jiangxu" by each press of
     * the distance header.
     */
    private String juli;// 距离
    /**
     * Last address reported by the location request, shown in the title.
     */
    private String jutidizhi;

    private String str_min;
    private String str_max;
    private String px_gzjy;
    private String px_hpl;
    private String px_qwgz;
    private String px_updatetime;
    private String px_zgts;
    /**
     * Cleared by handler_aunt_info when it shows either the empty state or the result list, so a
     * keyword applies to the search that follows its return from the search page.
     */
    private String str_guanjianzi;// 搜索的关键词
    private Session session;

    private CityConditionSelector cityConditionSelector;
    private FilterConditionSelector filterConditionSelector;
    private SortSelector sortSelector;
    private AreaConditionSelector areaConditionSelector;
    private ComplexQuerySelector complexQuerySelector;
    /**
     * Holds the page index that mkSearchEmployerQueryStringMap sends and updateListView advances;
     * clearleixing replaces it with a fresh default.
     */
    private QueryCondition queryCondition;

    private LocatingRequestor locatingRequestor;
    /**
     * Coordinates as text, set by each location result or by the location picker result; sent as
     * jingdu and weidu, or as "0" while still null.
     */
    private String Longitude;
    private String Latitude;
    /**
     * City sent as chengshi: either the located city with its trailing city character removed, or
     * a value built from the location picker result.
     */
    private String city;

    /**
     * Set while a fetch thread is running and reset in its finally block.
     */
    private boolean isLoading = false;
    private boolean hasMore = true;
    private boolean listDataAdditive = false;

    /**
     * Page index last requested through load-more; onLoadMore fetches only when the query's page
     * index has moved past it.
     */
    private int currentPage = 0;

    SeekBarPressure barPressure;
    SearchEmployerListViewAdapter adapter;

    /**
     * Last list response, written by the fetch thread and read on the main thread by
     * handler_aunt_info to choose between the empty state and the list.
     */
    private QueryResult<Map<String, Object>> result;

    /**
     * Category rows for the popup, with a "不限" row appended and the whole list sorted. It stays
     * null until load_ayileixing succeeds, which the category header click checks.
     */
    private List<Map<String, Object>> resultlist_ayileixing;// 小时工的类型
    private ListView xingmushaixuan_listview;
    private XiangMuShaiXuan_ListViewAdapter xiangmuadapter;
    /**
     * One popup field shared by the category and price popups. Each open builds a new window into
     * it, and the touch handlers may set it back to null.
     */
    private PopupWindow popupwindow;// 选择阿姨类型

    private Button btn_buxian;
    private Button btn_xiaoshi;
    private Button btn_meitian;
    private Button btn_meiyue;
    private Button btn_shengxujiangxu_buxian;
    private Button btn_shengxu;
    private Button btn_jiangxu;

    /**
     * Text of the selected charge button, or empty for no limit. Pressing a charge button does not
     * reload, so the value is sent with the next reload, such as a price-order press.
     */
    private String shoufeileixing;// 收费类型
    private String huichuancity;// 城市
    private String quyu;// 区域
    private String xiangxidizhi;// 具体地址

    /**
     * flag1 and flag3 alternate on each press of the category and distance headers; flag2 is
     * assigned by the price-order buttons just before it is tested.
     */
    private boolean flag1 = true;// 布尔值判断箭头的方向
    private boolean flag2 = true;// 布尔值判断箭头的方向
    private boolean flag3 = true;// 布尔值判断箭头的方向

    /**
     * Registers this activity for the category-loaded event and keeps any existing query
     * condition. It then hands a task to the main thread that shows the splash-time address and
     * fires that event, which leads through onCategoryLoaded to the first list load.
     */
    private void initConditions() {
        InnerData.onCategoryLoadedListener = this;

        if (queryCondition == null) {

            queryCondition = QueryCondition.makeDefaultQueryCondition();
        }

        // The listener is attached so that fireChagned on this condition reaches
        // onConditionChanged.
        queryCondition.setChangedListener(this);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread only posts, so the title update and the event run on the main
                // thread after onCreate returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An address resolved during the splash screen, if any, replaces the
                        // placeholder title.
                        if (SplashActivity.jutidizhi != null) {
                            search_title_city_text
                                    .setText(SplashActivity.jutidizhi);
                            System.out
                                    .println("SplashActivity.jutidizhi===????===>"
                                            + SplashActivity.jutidizhi);

                            search_title_city_text.setVisibility(View.VISIBLE);
                        }

                        InnerData.fireCategoryLoaded();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * The order of steps matters. The layout must be set before initview looks up views,
     * searchauntactivity must be set before initview builds the adapter with it, and handler must
     * exist before initConditions and load_ayileixing post to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchaunt);
        // Starts the push agent for this launch.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        searchauntactivity = this;
        applicationCustomer = (Baomu51ApplicationCustomer) getApplication();
        // Registers this activity with the application object, whose exitApp is called on a double
        // back press.
        applicationCustomer.addActivity(this);
        // The location requestor uses the application context; onStart recreates it only if it is
        // null.
        locatingRequestor = new BMapLocationRequestor(getApplicationContext());

        handler = new Handler();

        initview();
        initConditions();
        searchEmployerListView.setOnItemClickListener(this);
        // 加载阿姨类型
        load_ayileixing();

    }

    /**
     * Looks up the header, list, empty-state and retry views and routes their clicks to onClick.
     */
    private void initview() {
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        all_tab_title_back_layout.setVisibility(View.GONE);
        search_title_chose_city_layout = (RelativeLayout) findViewById(R.id.search_title_chose_city_layout);

        search_title_city_text = (TextView) findViewById(R.id.search_title_text);
        // Placeholder title until a location result or the splash address replaces it.
        search_title_city_text.setText("正在定位");
        search_chose_birthplace_layout = (RelativeLayout) findViewById(R.id.search_chose_birthplace_layout);
        search_chose_earnings_layout = (RelativeLayout) findViewById(R.id.search_chose_earnings_layout);
        search_chose_experience_layout = (RelativeLayout) findViewById(R.id.search_chose_experience_layout);

        search_chonse_nurse_birthplace = (TextView) findViewById(R.id.search_chonse_nurse_birthplace);
        search_chonse_nurse_earnings = (TextView) findViewById(R.id.search_chonse_nurse_earnings);
        search_chonse_nurse_experience = (TextView) findViewById(R.id.search_chonse_nurse_experience);
        search_chose_img_one = (ImageView) findViewById(R.id.search_chose_img_one);
        search_chose_img_two = (ImageView) findViewById(R.id.search_chose_img_two);
        search_chose_img_three = (ImageView) findViewById(R.id.search_chose_img_three);

        search_chose_img_one2 = (ImageView) findViewById(R.id.search_chose_img_one2);
        search_chose_img_two2 = (ImageView) findViewById(R.id.search_chose_img_two2);
        search_chose_img_three2 = (ImageView) findViewById(R.id.search_chose_img_three2);

        searchEmployerListView = (XListView) findViewById(R.id.searchEmployerListView);
        img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
        tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);

        layout_chongxinjiazai = (LinearLayout) findViewById(R.id.layout_chongxinjiazai);
        relativelayou_shaixuan = (RelativeLayout) findViewById(R.id.relativelayou_shaixuan);
        relativelayou_shaixuan.setVisibility(View.VISIBLE);
        relativelayou_shaixuan.setOnClickListener(this);
        searchEmployerListView.setHeaderDividersEnabled(false);
        searchEmployerListView.setFooterDividersEnabled(false);
        // Load-more stays off until updateListView receives a full page of ten rows.
        searchEmployerListView.setPullLoadEnable(false);// 隐藏加载
        searchEmployerListView.setPullRefreshEnable(true);// 下拉刷新
        searchEmployerListView.setXListViewListener(this);

        // The adapter gets employerList itself, so later clear and addAll calls on that list
        // change what is shown once the adapter is notified.
        adapter = new SearchEmployerListViewAdapter(searchauntactivity,
                employerList);
        searchEmployerListView.setAdapter(adapter);

        all_tab_title_back_layout.setOnClickListener(this);

        search_chose_birthplace_layout.setOnClickListener(this);
        search_chose_earnings_layout.setOnClickListener(this);
        search_chose_experience_layout.setOnClickListener(this);
        search_title_chose_city_layout.setOnClickListener(this);
    }


    /**
     * The session is read on every resume, so a login made on another screen is seen by the
     * city-picker check in onClick and by the yonghuid parameter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        this.session = Baomu51ApplicationCustomer.getInstance().getSession();
        System.out.println("onresume=========>");

    }

    /**
     * Handles header taps, the search entry, the city picker and the buttons inside the price
     * popup; initmPopupWindowViewJiaGe registers this activity as the listener for those buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each header case first resets all three labels through textcorchange and then colors
            // its own label.
            case R.id.search_chose_birthplace_layout:// 阿姨类型的筛选
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_jiguan");
                textcorchange();
                search_chonse_nurse_birthplace
                        .setTextColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.dl_offline_data_tv));
                // flag1 flips on each press, and both branches open or close the popup. Only the
                // branch taken when flag1 was true checks that categories have loaded, and it
                // shows the network-error toast when they have not.
                if (flag1) {
                    flag1 = false;
                    if (resultlist_ayileixing != null) {
                        if (popupwindow != null && popupwindow.isShowing()) {
                            popupwindow.dismiss();
                        } else {
                            initmPopupWindowView();
                            popupwindow.showAsDropDown(v, 0, 0);// 左右上下位置
                        }

                    } else {
                        showNetworkErrorToast();
                    }

                } else {
                    flag1 = true;
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    } else {
                        initmPopupWindowView();
                        popupwindow.showAsDropDown(v, 0, 0);// 左右上下位置
                    }
                }

                break;
            case R.id.search_chose_earnings_layout:// 家政公司价格的筛选
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_gongzi");
                textcorchange();
                search_chonse_nurse_earnings
                        .setTextColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.dl_offline_data_tv));
                // A second tap while the price popup is showing closes it and restores the first
                // arrow image; otherwise a new price popup is built and shown under the header.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    search_chose_img_one.setVisibility(View.VISIBLE);
                    search_chose_img_one2.setVisibility(View.GONE);
                } else {
                    initmPopupWindowViewJiaGe();
                    popupwindow.showAsDropDown(v, 0, 0);// 左右上下位置
                }

                break;
            case R.id.search_chose_experience_layout:// 距离远近的筛选
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_jingyan");
                textcorchange();
                search_chonse_nurse_experience
                        .setTextColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.dl_offline_data_tv));
                // Each press flips the order and reloads. The first press sends "shengxu" and
                // shows the second arrow; the next press sends "jiangxu" and brings the first
                // arrow back.
                if (flag3) {
                    flag3 = false;
                    search_chose_img_three.setVisibility(View.GONE);
                    search_chose_img_three2.setVisibility(View.VISIBLE);
                    // 距离升序
                    juli = "shengxu";
                    clearleixing();
                } else {
                    flag3 = true;
                    search_chose_img_three.setVisibility(View.VISIBLE);
                    search_chose_img_three2.setVisibility(View.GONE);
                    // 距离降序
                    juli = "jiangxu";
                    clearleixing();
                }

                break;
            // The four charge buttons work alike. The pressed one gets the highlight color, the
            // others get the plain color, and shoufeileixing takes its text, with the no-limit
            // button storing an empty string. None of them reloads.
            case R.id.btn_buxian:
                btn_buxian
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.text_view));

                btn_meitian
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                btn_xiaoshi
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                btn_meiyue
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                shoufeileixing = "";

                break;
            case R.id.btn_xiaoshi:
                System.out.println("点击了小时=======》");

                btn_xiaoshi
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.text_view));
                btn_meitian
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));

                btn_meiyue
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                btn_buxian
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                shoufeileixing = btn_xiaoshi.getText().toString();
                System.out.println("shoufeileixing===小时====》" + shoufeileixing);
                break;
            case R.id.btn_meitian:
                btn_meitian
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.text_view));
                btn_xiaoshi
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                btn_meiyue
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                btn_buxian
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                shoufeileixing = btn_meitian.getText().toString();
                System.out.println("shoufeileixing===每天====》" + shoufeileixing);
                break;
            case R.id.btn_meiyue:
                btn_meiyue
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.text_view));
                btn_xiaoshi
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                btn_meitian
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                btn_buxian
                        .setBackgroundColor(getResources()
                                .getColor(
                                        com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
                shoufeileixing = btn_meiyue.getText().toString();
                System.out.println("shoufeileixing===每月====》" + shoufeileixing);
                break;

            // Clears the price order, reloads from page 0 and closes the popup.
            case R.id.btn_shengxujiangxu_buxian:

                gongzi = "";
                this.clearleixing();
                popupwindow.dismiss();
                break;
            case R.id.btn_shengxu:
                // flag2 is set true just before the test, so this button takes the first branch
                // and sends "shengxu".
                flag2 = true;
                if (flag2) {
                    flag2 = false;
                    // 升序
                    gongzi = "shengxu";
                    this.clearleixing();
                } else {
                    flag2 = true;
                    // 降序
                    gongzi = "jiangxu";
                    this.clearleixing();
                }

                popupwindow.dismiss();

                break;
            case R.id.btn_jiangxu:
                // flag2 is set false before the test, so this button takes the second branch and
                // sends "jiangxu".
                flag2 = false;
                if (flag2) {
                    flag2 = false;
                    // 升序
                    gongzi = "shengxu";
                    this.clearleixing();
                } else {
                    flag2 = true;
                    // 降序
                    gongzi = "jiangxu";
                    this.clearleixing();
                }
                popupwindow.dismiss();
                break;

            case R.id.all_tab_title_back_layout:
                finish();

                break;
            case R.id.search_title_chose_city_layout:

                // The location picker needs a signed-in user with an id. Otherwise the
                // registration screen opens instead, and no result is awaited.
                if (session == null || session.getUserCustomer() == null
                        || session.getUserCustomer().getId() == null) {
                    // 如果没有登陆就弹出登陆页面
                    startActivity(new Intent(searchauntactivity,RegActivity.class));
                } else {
                    startActivityForResult(
                            new Intent(searchauntactivity,
                                    ShouYe_XuanZeWeiZhi_Activity.class), 1);
                }

                break;
            case R.id.relativelayou_shaixuan:// 搜索按钮
                // The search page is started for a result; onActivityResult reads the keyword when
                // it returns result code 2.
                startActivityForResult(
                        new Intent(searchauntactivity, SouSuo_Activity.class),
                        2);

                break;
            default:
                break;
        }
    }

    /**
     * Builds a new category popup each time it opens, backed by resultlist_ayileixing. Picking a
     * row stores the category and reloads the list.
     */
    public void initmPopupWindowView() {
        View customView = getLayoutInflater().inflate(
                R.layout.xiangmu_popupwindow_show, null, false);

        // 创建PopupWindow实例,宽度MATCH_PARENT,高度WRAP_CONTENT
        popupwindow = new PopupWindow(customView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Outside touches and focus let the window close itself. The background drawable is also
        // set because PopupWindow on older platform versions ignores outside touches without one.
        popupwindow.setOutsideTouchable(true);// 设置除按钮地方其它地方显示，点击外面的地方也可以取消popupwindow
        popupwindow.setFocusable(true);
        // popupwindow背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupwindow.setBackgroundDrawable(dw);

        // Touching the popup's own content closes it and nulls the field, so the next header tap
        // builds a new window. Returning false leaves the touch unconsumed.
        customView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
        System.out.println("项目筛选内容不为空＝＝＝＝＝》");

        xingmushaixuan_listview = (ListView) customView
                .findViewById(R.id.xingmushaixuan_listview);
        // The adapter is given the shared category list. A plain ListView has no header row, so
        // click positions index that list directly.
        xiangmuadapter = new XiangMuShaiXuan_ListViewAdapter(
                searchauntactivity,
                resultlist_ayileixing);
        System.out.println("resultlist_ayileixing===>" + resultlist_ayileixing);
        xingmushaixuan_listview.setAdapter(xiangmuadapter);

        xingmushaixuan_listview.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        popupwindow.dismiss();
                        System.out.println("auntdetailacitvity===onitemclick事件");
                        // 设置项目
                        Map<String, Object> item = resultlist_ayileixing.get(position);
                        // Choosing "不限" stores that text here, and mkSearchEmployerQueryStringMap
                        // turns it into an empty xiangmu.
                        leixing = (String) item.get("MINGCHENG");

                        System.out.println("mingcheng===>" + leixing);
                        search_chonse_nurse_birthplace.setText(leixing);
                        // Reloads from page 0 with a new location request.
                        clearleixing();

                    }
                });
    }

    /**
     * Builds a new price popup with the same window settings as the category popup and binds its
     * seven buttons to onClick. The button fields are replaced on each build, so only the latest
     * popup's buttons are referenced.
     */
    public void initmPopupWindowViewJiaGe() {
        View customView = getLayoutInflater().inflate(
                R.layout.jiage_popupwindow_show, null, false);
        // 创建PopupWindow实例,宽度MATCH_PARENT,高度WRAP_CONTENT
        popupwindow = new PopupWindow(customView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        popupwindow.setOutsideTouchable(true);// 设置除按钮地方其它地方显示，点击外面的地方也可以取消popupwindow
        popupwindow.setFocusable(true);
        // popupwindow背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupwindow.setBackgroundDrawable(dw);

        customView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
        btn_buxian = (Button) customView.findViewById(R.id.btn_buxian);
        btn_xiaoshi = (Button) customView.findViewById(R.id.btn_xiaoshi);
        btn_meitian = (Button) customView.findViewById(R.id.btn_meitian);
        btn_meiyue = (Button) customView.findViewById(R.id.btn_meiyue);
        btn_shengxujiangxu_buxian = (Button) customView
                .findViewById(R.id.btn_shengxujiangxu_buxian);
        btn_shengxu = (Button) customView.findViewById(R.id.btn_shengxu);
        btn_jiangxu = (Button) customView.findViewById(R.id.btn_jiangxu);
        btn_buxian.setOnClickListener(this);
        btn_xiaoshi.setOnClickListener(this);
        btn_meitian.setOnClickListener(this);
        btn_meiyue.setOnClickListener(this);
        btn_shengxujiangxu_buxian.setOnClickListener(this);
        btn_shengxu.setOnClickListener(this);
        btn_jiangxu.setOnClickListener(this);
    }

    /**
     * Recreates the location requestor, with this activity as context, when it is null; onCreate
     * normally sets it first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (locatingRequestor == null) {
            locatingRequestor = new BMapLocationRequestor(this);
        }
    }

    /**
     * Cancels any pending location request; called from onDestroy.
     */
    private void stopLocating() {
        locatingRequestor.cancelLocating();
    }

    // 获取项目类型
    private synchronized void load_ayileixing() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final QueryResult<Map<String, Object>> result = JsonLoader
                            .getLoader(
                                    "http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_biaoqian",
                                    (mkSearchEmployerQueryStringMap2()),
                                    searchauntactivity).transform1(
                                    QueryResultTransformer.getInstance());
                    // Rows go to the main thread only when the response has at least one row.
                    // Otherwise the list stays null, and the category header shows the error
                    // toast.
                    if (result != null && !result.getDataInfo().isEmpty()) {
                        searchauntactivity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out
                                        .println("有数据==========获取到阿姨类型===========》");
                                resultlist_ayileixing = result.getDataInfo();
                                System.out
                                        .println("resultlist_ayileixing=======有数据==========获取到阿姨类型=======>"
                                                + String.valueOf(resultlist_ayileixing));

                                if (resultlist_ayileixing != null) {
                                    // A "不限" row is appended so the popup offers a no-limit
                                    // choice, and it is sorted along with the rest.
                                    Map<String, Object> item = new HashMap<String, Object>();

                                    item.put("MINGCHENG", "不限");
                                    resultlist_ayileixing.add(item);
                                    System.out
                                            .println("resultlist_ayileixing=== 加上不限了====有数据==========获取到阿姨类型=======>"
                                                    + String.valueOf(resultlist_ayileixing));
                                    // The sort uses String.compareTo on MINGCHENG, which orders by
                                    // UTF-16 code units. Every row needs a non-null MINGCHENG, or
                                    // toString throws inside the sort.
                                    Collections
                                            .sort(resultlist_ayileixing,
                                                    new Comparator<Map<String, Object>>() {
                                                        @Override
                                                        public int compare(
                                                                Map<String, Object> o1,
                                                                Map<String, Object> o2) {
                                                            String name1 = o1
                                                                    .get("MINGCHENG")
                                                                    .toString();// 第一个比较项的名称
                                                            String name2 = o2
                                                                    .get("MINGCHENG")
                                                                    .toString();// 第二个比较项的名称
                                                            return name1
                                                                    .compareTo(name2);
                                                        }

                                                    });
                                    System.out
                                            .println("resultlist_ayileixing===排序后的数据====有数据==========获取到阿姨类型=======>"
                                                    + String.valueOf(resultlist_ayileixing));
                                }
                                // Message 3 tells handler_aunt_info that the categories are ready.
                                handler_aunt_info.sendEmptyMessage(3);

                            }
                        });
                    } else {
                        searchauntactivity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out
                                        .println("没有得到阿姨类型============》");

                            }
                        });
                    }
                } catch (IOException e) {
                    // A network failure shows the toast and the retry layout, whose click reloads
                    // both the list and the categories.
                    showNetworkErrorToast();
                    System.out.println("获取买家列表====网络异常--====》");
                }
            }

        });

        thread.start();

    }

    /**
     * The label request sends a single zhiyebiaoqian value of 0, wrapped by mkQueryStringMap.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap2() {
        Map<String, Object> dataMap = new HashMap<String, Object>();

        System.out.println("默认传0===获取标签");
        dataMap.put("zhiyebiaoqian", "0");
        return mkQueryStringMap(dataMap);
    }

    /**
     * Requests a location, stores the coordinates, address and city, then fetches the current page
     * on a worker thread. On the main thread the result either clears the list and signals the
     * empty state, or clears the list on page 0 and appends the rows through updateListView. If
     * locating fails, locatingError does nothing and no request is sent.
     */
    private void loadRemoteEmployers() {
        System.out.println("loadRemoteEmployers");
        // The progress dialog opens only when a reset asked for it through load.
        if (load) {
            ProcessListDialogUtils.showProcessDialog(searchauntactivity);
        }
        locatingRequestor.requestLocation(new LocationHandler() {
            @Override
            public void afterLocated(LocationPoint locationPoint) {
                // Coordinates become text by string concatenation and are sent as they are.
                Longitude = locationPoint.getLongitude() + "";
                System.out.println("经度==submitMyLocation====》" + Longitude);
                Latitude = locationPoint.getLatitude() + "";
                System.out.println("纬度===submitMyLocation===》" + Latitude);
                jutidizhi = locationPoint.getAddress();
                System.out.println("具体地址：＝＝＝＝》" + jutidizhi);

                if (jutidizhi != null) {
                    search_title_city_text.setText(jutidizhi);
                }
                city = locationPoint.getCity();
                if (city != null) {
                    // The trailing city character is removed through replace, which removes every
                    // occurrence of it in the name.
                    if (city.endsWith("市")) {
                        city = city.replace("市", "");
                    }
                    System.out.println("所在城市＝＝＝》" + city);
                }
                isLoading = true;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Stored in the field because handler_aunt_info reads it after the
                            // main-thread task sends its message.
                            result = JsonLoader
                                    .getLoader(
                                            "http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_maijialiebiao",
                                            (mkSearchEmployerQueryStringMap()),
                                            searchauntactivity)
                                    .transform1(
                                            QueryResultTransformer
                                                    .getInstance());
                            System.out.println("result=====>"
                                    + String.valueOf(result));
                            // 从服务器加载出来的数据
                            if (result == null || result.getDataInfo() == null
                                    || result.getDataInfo().isEmpty()) {
                                // For empty or missing rows, any old rows on page 0 are cleared so
                                // stale results do not stay. Message 1 then lets the handler show
                                // the empty state when the server reports zero pages.
                                hasMore = false;
                                searchauntactivity.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        load = false;
                                        if (queryCondition.getPageInfo().getPageIndex() == 0
                                            && employerList.size() > 0
                                            && employerList != null) {
                                            employerList.clear();
                                        }
                                        adapter.notifyDataSetChanged();
                                        ProcessListDialogUtils.closeProgressDilog();
                                        handler_aunt_info
                                                .sendEmptyMessage(1);
                                    }
                                });
                            } else {
                                System.out.println("填充列表==========>");
                                hasMore = true;
                                searchauntactivity.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PageInfo pageInfo = queryCondition
                                                .getPageInfo();
                                        // Page 0 means a reset or refresh, so old rows are cleared
                                        // before the new ones are appended; later pages keep them.
                                        if (pageInfo.getPageIndex() == 0) {// 如果请求的是第一页就先清空原来的数据
                                            if (employerList.size() > 0
                                                    && employerList != null) {
                                                employerList.clear();
                                            }
                                        }
                                        load = false;
                                        // Message 2 is queued on the main looper and handled after
                                        // this task finishes, so updateListView has already filled
                                        // the list when the handler hides the empty state.
                                        handler_aunt_info.sendEmptyMessage(2);
                                        ProcessListDialogUtils.closeProgressDilog();
                                        updateListView(result);
                                    }
                                });
                            }
                        } catch (IOException e) {
                            // Logs against the string resource label for the list endpoint, then
                            // shows the network-error state.
                            Log.e("IO_EXCEPTION",
                                    "loading "
                                            + SearchAuntActivity.this
                                            .getString(R.string.search_employer_data_url),
                                    e);
                            showNetworkErrorToast();
                        } finally {
                            // Runs on success and failure alike, so isLoading is false once the
                            // thread ends.
                            isLoading = false;
                        }
                    }

                });
                thread.start();
                // The requestor is cancelled after the first location result, so each reload asks
                // for a new one.
                locatingRequestor.cancelLocating();// 定位之后取消定位
            }

            @Override
            public void locatingError() {
            }

        });
    }

    /**
     * Builds the list request parameters from the page index and the current filters, with
     * defaults for unset values. With no filters, no location and no login it sends currentPage 0
     * and pageSize 10. xiangmu, shoufeileixing, jiage, juli and sousuoci are empty, chengshi and
     * diqu are 0, jingdu and weidu are "0", and yonghuid is "0".
     */
    private Map<String, String> mkSearchEmployerQueryStringMap() {
        Map<String, Object> dataMap = new HashMap<String, Object>();

        if (queryCondition.getPageInfo() != null) {
            PageInfo pageInfo = queryCondition.getPageInfo();
            dataMap.put("currentPage", pageInfo.getPageIndex());
            System.out.println("pageInfo.getPageIndex()===>"
                    + pageInfo.getPageIndex());

            // A page size of 10 matches the full-page test in updateListView.
            dataMap.put("pageSize", 10);
        } else {
            dataMap.put("currentPage", 0);
            dataMap.put("pageSize", 10);
        }

        // xiangmu
        if (leixing != null && !leixing.equals("不限")) {
            dataMap.put("xiangmu", leixing);

            System.out.println("项目传参＝＝xiangmu＝＝》" + leixing);
        } else {
            dataMap.put("xiangmu", "");
            System.out.println("项目默认传参＝＝全部＝＝》");
        }

        // 收费类型传参shoufeileixing
        if (shoufeileixing != null) {
            dataMap.put("shoufeileixing", shoufeileixing);

            System.out.println("收费类型传参＝＝＝shoufeileixing＝》" + shoufeileixing);
        } else {
            dataMap.put("shoufeileixing", "");
            System.out.println("收费类型默认传参＝＝默认＝＝》");
        }

        // 价格
        if (gongzi != null) {
            dataMap.put("jiage", gongzi);

            System.out.println("价格传参＝＝gongzi＝＝》" + gongzi);
        } else {
            dataMap.put("jiage", "");
            System.out.println("价格默认传参＝＝＝＝》");
        }

        // 距离
        if (juli != null) {
            dataMap.put("juli", juli);

            System.out.println("距离传参＝＝juli＝＝》" + juli);
        } else {
            dataMap.put("juli", "");
            System.out.println("距离默认传参＝＝全部＝＝》");
        }

        if (str_guanjianzi != null) {
            dataMap.put("sousuoci", str_guanjianzi);// 搜索的关键词
            System.out.println("传参===搜索词===》" + str_guanjianzi);
        } else {
            dataMap.put("sousuoci", "");
            System.out.println("传参==默认=搜索词===》");
        }

        // city
        if (city != null) {
            dataMap.put("chengshi", city);

            System.out.println("传参＝＝city＝＝》" + city);
        } else {
            // An unset city is sent as the number 0, while unset coordinates below are sent as the
            // string "0".
            dataMap.put("chengshi", 0);

            System.out.println("传参默认＝＝city＝＝＝＝0=＝＝》");
        }
        // Area is sent as 0 on every request.
        dataMap.put("diqu", 0);// 区域

        if (Longitude != null) {
            dataMap.put("jingdu", Longitude);
            System.out.println("传参＝＝＝经度＝＝＝》" + Longitude);
        } else {
            dataMap.put("jingdu", "0");
            System.out.println("传参＝＝＝经度＝＝0＝》");
        }

        if (Latitude != null) {
            dataMap.put("weidu", Latitude);
            System.out.println("传参＝＝＝weidu＝＝＝》" + Latitude);
        } else {
            dataMap.put("weidu", "0");
            System.out.println("传参＝＝＝weidu＝＝0＝》");
        }

        // 加入用户id
        if (session == null || session.getUserCustomer() == null || session.getUserCustomer().getId() == null) {
            dataMap.put("yonghuid", "0");
            System.out.println("用户ID为空＝＝＝0＝＝》");
        } else {
            dataMap.put("yonghuid", session.getUserCustomer().getId());
            System.out.println("用户ID不为空＝＝＝＝＝》");
        }

        return mkQueryStringMap(dataMap);
    }

    /**
     * Wraps the data map in a ReqProtocol envelope with fixed version, sign, token and api key
     * fields. It adds the device id from TelephonyManager as client id, a random UUID as request
     * id and the current time in milliseconds, then flattens it with toRequestMap.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        TelephonyManager tm = (TelephonyManager) searchauntactivity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId requires the READ_PHONE_STATE permission on the platform.
        String clientId = tm.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("1");
        // Every call gets a new request id, so two requests with the same filters still differ.
        final String reqId = UUID.randomUUID().toString();
        reqProtocol.setReqId(reqId);
        long reqTime = (new Date()).getTime();
        reqProtocol.setReqTime(reqTime);

        if (dataMap != null) {
            String data = null;
            try {
                // The data map is JSON-encoded; if encoding fails, the error is logged and a null
                // data value is set.
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }

        return reqProtocol.toRequestMap();
    }

    /**
     * Appends a page of rows and decides whether load-more stays available. Example: page 0
     * returns 10 rows, so the list is refreshed through adapter.update, load-more is enabled and
     * the page index becomes 1. A later load-more that returns 4 rows appends them, disables
     * load-more and leaves the index at 1.
     */
    private void updateListView(QueryResult<Map<String, Object>> result) {
        // With no rows, load-more is turned off and the refresh and load indicators are stopped.
        if (result.getDataInfo() == null || result.getDataInfo().size() <= 0) {
            searchEmployerListView.setPullLoadEnable(false);// 隐藏加载
            myOnLoad();
            return;
        }

        employerList.addAll(result.getDataInfo());

        if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
            // On page 0 the adapter is handed the list again and the refresh indicator stops;
            // later pages just notify the adapter.
            if (queryCondition.getPageInfo().getPageIndex() == 0) {
                adapter.notifyDataSetChanged();
                adapter.update(employerList);
                myOnLoad();
            } else {
                adapter.notifyDataSetChanged();
            }
            // Fewer than 10 rows marks the last page, so the index is not advanced and no next
            // page can be requested.
            if (result.getDataInfo().size() < 10) {
                searchEmployerListView.setPullLoadEnable(false);// 隐藏加载没有数据的时候
            } else {
                searchEmployerListView.setPullLoadEnable(true);// 显示加载
                queryCondition.getPageInfo().nextPage();
            }
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so its messages run
     * on the main looper. Message 1 follows an empty response, 2 follows arriving rows, and 3
     * follows loaded categories.
     */
    private Handler handler_aunt_info = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The empty-state image and text appear, and pull gestures are turned off,
                    // only when a response exists and the server reports a page count of 0.
                    if (result != null
                            && result.getPageInfo().getPageCount() == 0) {
                        searchEmployerListView.setPullRefreshEnable(false);// 隐藏下拉刷新
                        searchEmployerListView.setPullLoadEnable(false);
                        img_zwsu.setVisibility(View.VISIBLE);
                        tv_zwsu.setVisibility(View.VISIBLE);
                        str_guanjianzi = null;

                    }
                    break;
                case 2:
                    // 这里显示listview数据
                    if (result != null
                            && result.getPageInfo().getPageCount() > 0) {
                        searchEmployerListView.setPullRefreshEnable(true);// 不隐藏下拉刷新

                        img_zwsu.setVisibility(View.INVISIBLE);
                        tv_zwsu.setVisibility(View.INVISIBLE);
                        System.out
                                .println("case2:====employerList====??==>"
                                        + employerList.toString());
                        str_guanjianzi = null;
                    }
                    break;
                case 3:
                    System.out.println("case3=========>");
                    if (xiangmuadapter == null && resultlist_ayileixing != null) {
                        int size = resultlist_ayileixing.size();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    // 清空阿姨类型参数并设置阿姨里列表的显示
    public void clearleixing() {
        currentPage = 0;
        searchEmployerListView.setPullLoadEnable(false);
        queryCondition = QueryCondition.makeDefaultQueryCondition();
        queryCondition.resetPageInfo();

        this.load = true;
        employerList.clear();
        adapter.clear(employerList);
        this.loadRemoteEmployers();
    }

    // 清空阿姨类型参数并设置阿姨里列表的显示
    public void clearleixing2() {
        currentPage = 0;
        searchEmployerListView.setPullLoadEnable(false);
        queryCondition = QueryCondition.makeDefaultQueryCondition();
        queryCondition.resetPageInfo();
        this.load = true;
        employerList.clear();
        adapter.clear(employerList);
        this.loadRemoteEmployers2();
    }

    /**
     * Fetches without locating: it sends whatever coordinates and city are already held and
     * handles the response the same way as loadRemoteEmployers.
     */
    private void loadRemoteEmployers2() {
        System.out.println("loadRemoteEmployers2");
        if (load) {
            ProcessListDialogUtils.showProcessDialog(searchauntactivity);
        }
        isLoading = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = JsonLoader
                            .getLoader(
                                    "http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_maijialiebiao",
                                    (mkSearchEmployerQueryStringMap()),
                                    searchauntactivity).transform1(
                                    QueryResultTransformer.getInstance());
                    System.out
                            .println("result=====>" + String.valueOf(result));
                    // 从服务器加载出来的数据
                    if (result == null || result.getDataInfo() == null
                            || result.getDataInfo().isEmpty()) {
                        hasMore = false;
                        searchauntactivity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                load = false;
                                if (queryCondition.getPageInfo().getPageIndex() == 0
                                        && employerList.size() > 0
                                        && employerList != null) {
                                    employerList.clear();
                                }
                                adapter.notifyDataSetChanged();
                                ProcessListDialogUtils
                                        .closeProgressDilog();
                                handler_aunt_info.sendEmptyMessage(1);
                            }
                        });
                    } else {
                        System.out.println("填充列表==========>");
                        hasMore = true;
                        searchauntactivity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                PageInfo pageInfo = queryCondition
                                        .getPageInfo();
                                if (pageInfo.getPageIndex() == 0) {// 如果请求的是第一页就先清空原来的数据
                                    if (employerList.size() > 0
                                            && employerList != null) {
                                        employerList.clear();
                                    }
                                }
                                load = false;
                                handler_aunt_info.sendEmptyMessage(2);
                                ProcessListDialogUtils
                                        .closeProgressDilog();
                                updateListView(result);
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e("IO_EXCEPTION",
                            "loading "
                                    + SearchAuntActivity.this
                                    .getString(R.string.search_employer_data_url),
                            e);
                    showNetworkErrorToast();
                } finally {
                    isLoading = false;
                }
            }

        });
        thread.start();
    }

    /**
     * Branches on resultCode rather than requestCode. Since RESULT_OK is -1 and RESULT_CANCELED is
     * 0, only the screens' own codes 1 and 2 are handled, and a cancelled return leaves everything
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {// 处理定位携带过来的信息
            huichuancity = data.getExtras().getString("city");
            System.out.println("回传=========城市=====》" + city);
            quyu = data.getExtras().getString("quyu");
            System.out.println("回传============区域====》" + quyu);
            xiangxidizhi = data.getExtras().getString("xiangxidizhi");
            System.out.println("回传===========详细地址====》" + xiangxidizhi);
            // The chosen city, area and detail address are first joined into one string for
            // chengshi.
            city = huichuancity + quyu + xiangxidizhi;

            String dingweicity = data.getExtras().getString("dingweicity");
            System.out.println("回传＝＝＝＝dingweicity＝＝＝》" + dingweicity);
            Longitude = data.getExtras().getString("Longitude");
            System.out.println("回传＝＝＝＝Longitude＝＝＝》" + Longitude);
            Latitude = data.getExtras().getString("Latitude");
            System.out.println("回传＝＝＝＝Latitude＝＝＝》" + Latitude);
            // This local shadows the jutidizhi field, which keeps the last located address.
            String jutidizhi = data.getExtras().getString("jutidizhi");
            System.out.println("回传＝＝＝＝jutidizhi＝＝＝》" + jutidizhi);
            System.out.println("");
            // When a city, an address and both coordinates are present, the picker returned the
            // current location, so its city is sent and its address shown. Otherwise the joined
            // string is both sent and shown.
            if (dingweicity != null && jutidizhi != null && Longitude != null
                    && Latitude != null) {
                // 当前的定位
                System.out.println("点击的定位＝＝＝＝》");
                city = dingweicity;
                search_title_city_text.setText(jutidizhi);
            } else {// 当前的选择
                System.out.println("选择的地址＝＝＝＝》");
                search_title_city_text.setText(city);
            }
            // Reloads without a new location request so the picked coordinates are kept.
            clearleixing2();
        } else if (resultCode == 2) {
            // 搜索返回标题
            str_guanjianzi = data.getExtras().getString("str_guanjianzi");
            System.out
                    .println("回传＝＝resultCode==2==???＝＝str_guanjianzi＝＝＝》"
                            + str_guanjianzi);

            // The keyword search reloads after a one-second delay, through a Handler on the main
            // looper, with a new location request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearleixing();
                }
            }, 1000);
        }

    }

    /**
     * A new city clears every other condition so filters from the old city are not carried over.
     * It then resets paging and fires the change that leads to onConditionChanged.
     */
    @Override
    public void onCitySelected(Item item) {
        queryCondition.setCity(item);
        queryCondition.setQuyu(null);
        queryCondition.setDi(null);
        queryCondition.setGongzi(null);
        queryCondition.setGongzuojingyan(null);
        queryCondition.setJiguan(null);
        queryCondition.setLeixing(null);
        queryCondition.setNengli(null);
        queryCondition.setNianling(null);
        queryCondition.setXueli(null);

        listDataAdditive = false;
        currentPage = 0;
        queryCondition.resetPageInfo();
        queryCondition.fireChagned();
    }

    // 查询菜单发生变化需要刷新列表
    @Override
    public void onConditionChanged(QueryCondition condition) {
        cleanlist();
        ProcessListDialogUtils.showProcessDialog(searchauntactivity);
        loadRemoteEmployers();
    }

    /**
     * Empties the rows only when there are some; removeAll with the list itself removes every
     * element. Setting the adapter again and turning off load-more leaves the list as it was at
     * first load.
     */
    private void cleanlist() {
        int size = employerList.size();
        if (size > 0) {
            System.out.println(size);
            employerList.removeAll(employerList);
            adapter.notifyDataSetChanged();
            searchEmployerListView.setAdapter(adapter);
            searchEmployerListView.setPullLoadEnable(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Item codes take the form tag:code. The part before the colon picks the condition, and the
     * part after it is stored: for "工资:3" the tag is "工资" and the condition gets an Item with code
     * "3". A code without a colon throws at codes[1]. The saved sort is dropped first.
     */
    @Override
    public void onFilterConditionSelected(Item item) {
        Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerSort();
        String code = item.getCode();
        String[] codes = code.split(":");

        Log.e("code", "code" + code);
        Log.e("codes", "codes" + codes.toString());
        String tag = codes[0];
        String realCode = codes[1];
        if ("服务员类型".equals(tag)) {
            queryCondition.setLeixing(new Item(realCode, item.getValue()));

        } else if ("能力".equals(tag)) {
            queryCondition.setNengli(new Item(realCode, item.getValue()));
            search_chonse_nurse_nengli.setText(new Item(realCode, item
                    .getValue()).getValue().toString());

        } else if ("工资".equals(tag)) {
            queryCondition.setGongzi(new Item(realCode, item.getValue()));
            search_chonse_nurse_earnings.setText(new Item(realCode, item
                    .getValue()).getValue().toString());

        } else if ("年龄".equals(tag)) {
            queryCondition.setNianling(new Item(realCode, item.getValue()));
            search_chonse_nurse_age.setText(new Item(realCode, item.getValue())
                    .getValue().toString());

        } else if ("工作经验".equals(tag)) {
            queryCondition.setGongzuojingyan(new Item(realCode, item.getValue()));
            search_chonse_nurse_experience.setText(new Item(realCode, item
                    .getValue()).getValue().toString());

        } else if ("学历".equals(tag)) {
            queryCondition.setXueli(new Item(realCode, item.getValue()));

        } else if ("籍贯".equals(tag)) {
            queryCondition.setJiguan(new Item(realCode, item.getValue()));
            search_chonse_nurse_birthplace.setText(new Item(realCode, item
                    .getValue()).getValue().toString());

        }
        // Any filter resets paging to 0 and fires the change, which reloads the list.
        listDataAdditive = false;
        currentPage = 0;
        queryCondition.resetPageInfo();
        queryCondition.fireChagned();
    }

    /**
     * Uses the same tag:code format as filter items. Only a tag outside the listed names becomes
     * the area condition, but paging is reset and a reload is fired in every case.
     */
    @Override
    public void onAreaConditionSelected(Item item) {

        String[] codes = item.getCode().split(":");
        String tag = codes[0];
        String realCode = codes[1];

        // 只有不属于以下分类的标签才设置为地区条件
        if ("服务员类型".equals(tag)) {
        } else if ("服务员类型".equals(tag)) {
        } else if ("能力".equals(tag)) {
        } else if ("工资".equals(tag)) {
        } else if ("区域".equals(tag)) {
        } else if ("年龄".equals(tag)) {
        } else if ("工作经验".equals(tag)) {
        } else if ("学历".equals(tag)) {
        } else if ("籍贯".equals(tag)) {
        } else if ("区名".equals(tag)) {
        } else {
            queryCondition.setDi(new Item(realCode, item.getValue()));
        }
        listDataAdditive = false;
        currentPage = 0;
        queryCondition.resetPageInfo();
        queryCondition.fireChagned();
    }

    /**
     * Saves the sort value in the application object, stores it in the condition and reloads from
     * page 0.
     */
    @Override
    public void onSortSelected(Item item) {
        listDataAdditive = false;
        Baomu51ApplicationCustomer.getInstance().saveSearchEmployerSort(
                item.getValue());
        queryCondition.setSort(item);
        currentPage = 0;
        queryCondition.resetPageInfo();
        queryCondition.fireChagned();
    }

    /**
     * Posts the title update and the first fireChagned to the main thread, then builds the city,
     * filter, sort, complex and area selectors bound to the current query condition. When this is
     * called on the main thread, the posted task runs after the method returns, so the selectors
     * exist before the first reload starts.
     */
    @Override
    public void onCategoryLoaded() {
        searchauntactivity.runInMainThread(new Runnable() {
            @Override
            public void run() {

                if (SplashActivity.jutidizhi != null) {
                    search_title_city_text.setText(SplashActivity.jutidizhi);
                    System.out
                            .println("SplashActivity.jutidizhi===????===>"
                                    + SplashActivity.jutidizhi);

                    search_title_city_text.setVisibility(View.VISIBLE);
                }

                queryCondition.fireChagned();
            }
        });
        cityConditionSelector = new CityConditionSelector();
        cityConditionSelector.setMainActivity(searchauntactivity);
        cityConditionSelector.setOnCitySelectedListener(this);

        filterConditionSelector = new FilterConditionSelector();
        filterConditionSelector.setActivity(searchauntactivity);
        filterConditionSelector.setQueryCondition(queryCondition);
        filterConditionSelector.setOnFilterConditionSelectedListener(this);

        sortSelector = new SortSelector();
        sortSelector.setQueryCondition(queryCondition);
        sortSelector.setActivity(searchauntactivity);
        sortSelector.setOnSortSelectedListener(this);

        complexQuerySelector = new ComplexQuerySelector();

        complexQuerySelector.setQueryCondition(queryCondition);
        complexQuerySelector.setActivity(searchauntactivity);

        areaConditionSelector = new AreaConditionSelector();
        areaConditionSelector.setActivity(searchauntactivity);
        areaConditionSelector.setQueryCondition(queryCondition);
        areaConditionSelector.setOnFilterConditionSelectedListener(this);
    }

    /**
     * Queues the task on handler, which runs it on the main thread; it can be called from any
     * thread once onCreate has created handler.
     */
    public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onStatus(int statusCode, String body) {

    }

    /**
     * Stops locating and resets shared state that this screen changed: HomeActivity's query
     * condition, the look-state flag and list, and the saved sort and salary bounds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocating();
        HomeActivity.queryCondition = QueryCondition.makeDefaultQueryCondition();

        Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
        Baomu51ApplicationCustomer.getInstance().searchlistlookstatelistnull(
                new ArrayList<LookState>());
        System.out.println("searchAuntActivity=======ondestoy===>");

        Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerSort();
        Baomu51ApplicationCustomer.getInstance()
                .deleteSearchEmployerGongZiMin();
        Baomu51ApplicationCustomer.getInstance()
                .deleteSearchEmployerGongZiMax();
    }

    /**
     * Posts itself to the main thread, so worker threads may call it. It shows a toast using a
     * custom text view offset 300 pixels from the bottom, closes the dialog, disables
     * pull-to-refresh and turns the empty-state views into a retry prompt.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(searchauntactivity,
                        getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 300);
                TextView textView = new TextView(getApplicationContext());
                textView.setText(getString(R.string.app_net_error));
                textView.setTextColor(searchauntactivity.getResources()
                        .getColor(com.baidu.navisdk.R.id.bottom_bar));
                // 将要显示的信息显示在自定义的TextView中
                toast.setView(textView);
                toast.show();
                ProcessListDialogUtils.closeProgressDilog();
                searchEmployerListView.setPullRefreshEnable(false);

                img_zwsu.setVisibility(View.VISIBLE);
                img_zwsu.setImageDrawable(searchauntactivity.getResources().getDrawable(R.drawable.wifi));
                tv_zwsu.setVisibility(View.VISIBLE);
                tv_zwsu.setText("断网了，点击重试");

                // Retry reloads both the list, with a new location request, and the categories;
                // each error replaces this listener with an identical one.
                layout_chongxinjiazai.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRemoteEmployers();
                        load_ayileixing();
                    }
                });
            }
        });
    }

    /**
     * Resets the three header labels to the normal color so that only the tapped one is
     * highlighted afterwards.
     */
    public void textcorchange() {
        search_chonse_nurse_birthplace
                .setTextColor(getResources()
                        .getColor(
                                com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
        search_chonse_nurse_earnings
                .setTextColor(getResources()
                        .getColor(
                                com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
        search_chonse_nurse_experience
                .setTextColor(getResources()
                        .getColor(
                                com.baidu.navisdk.R.id.bnav_rg_back_for_anim));

    }

    // 下拉刷新的实现
    @Override
    public void onRefresh() {
        // Pull-to-refresh goes back to page 0 and reloads with a new location request. load is
        // already false after the first response, so no dialog opens, and the page-0 answer clears
        // the old rows.
        ProcessListDialogUtils.closeProgressDilog();
        currentPage = 0;
        queryCondition.resetPageInfo();
        searchEmployerListView.setPullLoadEnable(false);
        this.loadRemoteEmployers();
    }

    // 加载更多的实现
    @Override
    public void onLoadMore() {
        // Fetches only when updateListView has advanced the page index past currentPage. Example:
        // after a full page 0 the index is 1 and currentPage is 0, so page 1 is fetched and
        // currentPage becomes 1. A second pull before another full page finds 1 not less than 1
        // and just stops the indicators.
        ProcessListDialogUtils.closeProgressDilog();
        if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
            currentPage = queryCondition.getPageInfo().getPageIndex();
            this.loadRemoteEmployers();
        } else {
            myOnLoad();
        }
    }

    private void myOnLoad() {
        // Stops both pull indicators and stamps the header with the current time of day, formatted
        // for the device locale by DateUtils.
        searchEmployerListView.stopRefresh();
        searchEmployerListView.stopLoadMore();
        // 获取当前时间
        String time1 = DateUtils.formatDateTime(searchauntactivity,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        searchEmployerListView.setRefreshTime(time1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 列表第0项是下拉刷新的头部
        if (position < 1 || position > employerList.size()) {
            return;
        }
        Map<String, Object> item = employerList.get(position - 1);


        // ID and YIFANGFABU_ID are read as Double, so the rows must hold them as that type; a
        // value such as 12.0 becomes 12.
        Double auntid = (Double) item.get("ID");
        int iId = (int) auntid.doubleValue();
        System.out.println("iId===onItemClick==>" + iId);

        Double yifangid = (Double) item.get("YIFANGFABU_ID");
        int yifangId = (int) yifangid.doubleValue();
        System.out.println("yifangId==onItemClick=>" + yifangId);

        // Marks every look-state entry with this id as looked.
        for (int i = 0; i < Baomu51ApplicationCustomer.getInstance()
                .getsearchlookstateslist().size(); i++) {
            if (Baomu51ApplicationCustomer.getInstance()
                    .getsearchlookstateslist().get(i).getId() == iId) {
                Baomu51ApplicationCustomer.getInstance()
                        .getsearchlookstateslist().get(i).setLook(true);
            }
        }

        Intent intent = new Intent(searchauntactivity,
                YiFang_XiangQing_Activity.class);
        try {
            // The whole row is passed as JSON in the employer extra; if encoding fails, the error
            // is logged and the detail screen opens without it.
            String json = SingletonHolder.OBJECT_MAPPER
                    .writeValueAsString(item);
            intent.putExtra("employer", json);
        } catch (IOException e) {
            Log.e("zenrolia", e.getMessage(), e);
        }
        startActivity(intent);
    }

    // 捕捉返回事件按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Exiting takes two back presses within 2000 ms. If the last toast was at time t, a
            // press after t plus 2000 shows the toast again, resets exitTime and is consumed. A
            // press at t plus 1500 calls exitApp and then also reaches super.onKeyDown.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                applicationCustomer.exitApp();
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
