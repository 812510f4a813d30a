/*
 * Shows the logged-in user's orders in the 待确认 state as a pull-to-refresh list, fetching pages of
 * ten from a remote order-list service on worker threads and posting results to the main thread
 * through handler. onResume either submits a 确认 action for the order id held by the application
 * object (when its order state is 接受) and reloads after success, or just reloads from page 0.
 * Paging lives in my_compact_queryCondition's PageInfo, compared with compact_currentPage to
 * decide whether a load-more request is new. Every request body is wrapped by mkQueryStringMap in
 * a ReqProtocol envelope. Tapping a row marks matching LookState entries as seen and opens
 * OrderItemZhiFUActivity with the row as JSON.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.MyData_Compact_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 待确认
 */
public class MyDataCompactActivity extends Activity implements XListView.IXListViewListener, HttpResponseListener, AdapterView.OnItemClickListener {

    /**
     * Static reference assigned in initui; used as the Context for the adapter, loader, dialogs
     * and toasts, and by worker threads to reach runInMainThread.
     */
    public static MyDataCompactActivity mydatacompact;
    /**
     * Replaced by makeDefaultQueryCondition on every resume, refresh and successful confirm, which
     * restarts paging at index 0; its page index is the currentPage sent to the server, and
     * load_my_compact, update_adapter and onLoadMore all dereference it, so one of those resets
     * must run first.
     */
    private QueryCondition my_compact_queryCondition;
    private XListView my_data_compact_listview;
    private MyData_Compact_ListViewAdapter compact_adapter;
    /**
     * Highest page index already fetched through load more; onLoadMore fetches only when the
     * PageInfo index has moved past it.
     */
    private int compact_currentPage = 0;
    private TextView title_text;
    private RelativeLayout all_tab_title_back_layout;

    private boolean loading_compact = true;
    /**
     * Compile-time constant so it can serve as a switch case label in onRefresh, onLoadMore and
     * mkSearchEmployerQueryStringMap.
     */
    private final int my_compact = 1;
    /**
     * Never changed from 1, so refresh and load more always take the my_compact branch.
     */
    private int refulsh_more_num = 1;
    /**
     * Written by the worker thread in load_my_compact and read later on the main thread by the
     * posted runnables and by handler_aunt_info to choose between the empty view and the list.
     */
    private QueryResult<Map<String, Object>> result1;

    private Handler handler;
    private ImageView img_zwsu;
    private TextView tv_zwsu;
    private Session session;
    /**
     * True only until the first response arrives, so the progress dialog appears on the first load
     * and not on later refreshes or pages.
     */
    private boolean load = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydatacompact);
        PushAgent.getInstance(this).onAppStart();
        initui();
        handler = new Handler();
        // Cached here and re-read in onResume and after a confirm; onRefresh and
        // mkSearchEmployerQueryStringMap use this cached copy.
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        Log.e("onCreate", "onCreate");


    }


    // 待确认 listview
    private List<Map<String, Object>> allcompact_list = new ArrayList<Map<String, Object>>();// 待确认 列表listview


    private void initui() {
        // Must be set before the adapter below is built, because the adapter receives this field
        // as its context.
        mydatacompact = this;

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("待确认");

        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first, then calls MainActivity.reset with 3.
                finish();
                MainActivity.reset(3);
            }
        });

        img_zwsu = (ImageView) findViewById(R.id.img_compact_zwsu);
        tv_zwsu = (TextView) findViewById(R.id.tv_compact_zwsu);

        my_data_compact_listview = (XListView) findViewById(R.id.my_data_compact_xlistview);

        //关闭listview分隔线
        my_data_compact_listview.setHeaderDividersEnabled(false);
        my_data_compact_listview.setFooterDividersEnabled(false);

        // Load more starts off and is enabled by update_adapter only after a full page of ten rows
        // arrives.
        my_data_compact_listview.setPullLoadEnable(false);// 关闭加载
        my_data_compact_listview.setPullRefreshEnable(true);// 开启刷新
        my_data_compact_listview.setXListViewListener(this);// 注册listView滚动监听。
        my_data_compact_listview.setOnItemClickListener(this);
        //设置适配器
        compact_adapter = new MyData_Compact_ListViewAdapter(mydatacompact, allcompact_list);
        my_data_compact_listview.setAdapter(compact_adapter);

    }


    //处理页面返回
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The application-wide order state is cleared before submitting, so a later resume reloads
        // instead of sending the same confirm again.
        if ("接受".equals(Baomu51ApplicationCustomer.getInstance().getOrderState())) {
            LogUtil.error("TAG","===============接受");
            Baomu51ApplicationCustomer.getInstance().setOrderState("");//二次重置为空，使其不进入该条件
            deletePost(1);
        } else {

            // Hides the empty-state image and text until a response decides whether the list is
            // empty.
            img_zwsu.setVisibility(View.INVISIBLE);
            tv_zwsu.setVisibility(View.INVISIBLE);
            // 待确认
            compact_currentPage = 0;
            my_data_compact_listview.setPullLoadEnable(false);

            session = Baomu51ApplicationCustomer.getInstance().getSession();
            // With no session or user id nothing is requested and the list keeps whatever it
            // showed.
            if (session == null || session.getUserCustomer() == null
                    || session.getUserCustomer().getId() == null) {

            } else {
                my_compact_queryCondition = QueryCondition
                        .makeDefaultQueryCondition();

                loading_compact = true;

                // The backing list is cleared and handed to the adapter so the screen empties
                // before the new page 0 arrives.
                allcompact_list.clear();
                compact_adapter.clear(allcompact_list);
                load_my_compact();

                Log.e("onResume", "onResume");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void deletePost(final int deleteMode) {
        LogUtil.error("TAG","====================deletePost");
        // The request runs on its own thread because Android forbids network calls on the main
        // thread; every UI change is posted back through handler.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {


                    LogUtil.error("TAG","====================deletePost1");
                    // Sends the confirm body from mkSearchEmployerQueryStringMapshanchu and
                    // converts the reply with RespTransformer into a status and message.
                    final RespProtocol respProtocol = JsonLoader
                            .postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_dingdanchuli",// 订单处理
                                    mkSearchEmployerQueryStringMapshanchu(deleteMode),  MyDataCompactActivity.this)
                            .transform(RespTransformer.getInstance());
                    LogUtil.error("TAG","====================deletePost2");

                    LogUtil.error("TAG","=======getMessage============="+respProtocol.getMessage());
                    // Status 1 counts as success; any other status only shows the server's message
                    // and leaves the list as it is.
                    if (respProtocol.getStatus() != 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.error("TAG","====================deletePos3");
                                System.out.println("状态不为1是失败==========》");
                                Toast.makeText(MyDataCompactActivity.this, respProtocol.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.error("TAG","====================deletePost4");
                                System.out.println("状态为1是成功==========》");

                                Toast.makeText(mydatacompact, respProtocol.getMessage(), Toast.LENGTH_SHORT).show();

                                img_zwsu.setVisibility(View.INVISIBLE);
                                tv_zwsu.setVisibility(View.INVISIBLE);
                                // 待确认
                                compact_currentPage = 0;
                                my_data_compact_listview.setPullLoadEnable(false);

                                // Same reset-and-reload sequence as onResume, so the confirmed
                                // order drops out of the 待确认 list once the server reports it.
                                session = Baomu51ApplicationCustomer.getInstance().getSession();
                                if (session == null || session.getUserCustomer() == null
                                        || session.getUserCustomer().getId() == null) {

                                } else {
                                    my_compact_queryCondition = QueryCondition
                                            .makeDefaultQueryCondition();

                                    loading_compact = true;

                                    allcompact_list.clear();
                                    compact_adapter.clear(allcompact_list);
                                    load_my_compact();
                                }
                            }
                        });

                    }

                } catch (Exception e) {
                    System.out.println("异常==========》");
                    // Any exception, including one thrown while building the request body, ends in
                    // the generic network-error toast.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyDataCompactActivity.this, getString(R.string.app_net_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    private Map<String, String> mkSearchEmployerQueryStringMapshanchu(int deleteMode) {
        // Reads the user id through getSession().getUserCustomer() without null checks, so a
        // session with a user customer is required; the order id comes from the application
        // object.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        //入参：yonghuid，xitongbeizhuid，zidingyibeizhu，dingdanid，chulifangshi
        dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
        dataMap.put("dingdanid", Baomu51ApplicationCustomer.getInstance().getOrderID());//订单ID
        LogUtil.error("TAG","======i======="+deleteMode);
        // Only mode 1 adds the action 确认 with xitongbeizhuid 0 and an empty zidingyibeizhu; any
        // other mode sends just yonghuid and dingdanid.
        if (deleteMode == 1) {
            LogUtil.error("TAG","======zhuangtai======="+"已删除");
            dataMap.put("chulifangshi","确认");
            dataMap.put("xitongbeizhuid", 0);
            dataMap.put("zidingyibeizhu", "");
        }
        return mkQueryStringMap(dataMap);
    }

    //待确认
    //加载服务器端订单数据
    private synchronized void load_my_compact() {
        // Synchronized on the activity, but only while starting the thread; two calls can still
        // have two requests in flight, each writing result1.
        img_zwsu.setVisibility(View.INVISIBLE);
        tv_zwsu.setVisibility(View.INVISIBLE);
        if (load)
            ProcessListDialogUtils.showProcessDialog(mydatacompact);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests the page given by my_compact_queryCondition and converts the reply
                    // with QueryResultTransformer into a QueryResult of row maps.
                    result1 = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_dingdanliebiao",// 订单列表
                            mkSearchEmployerQueryStringMap(my_compact), mydatacompact)
                            .transform1(QueryResultTransformer.getInstance());
                    // A null result, a null data list and an empty list are all treated as no
                    // rows.
                    if (result1 == null || result1.getDataInfo() == null || result1.getDataInfo().isEmpty()) {
                        mydatacompact.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                                // Only on page 0 does no rows mean an empty screen: the list is
                                // cleared and message 2 shows the empty view; on a later page, say
                                // index 2, the rows already shown stay and only the indicators
                                // stop.
                                if (my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {

                                    load = false;

                                    loading_compact = true;
                                    ProcessListDialogUtils.closeProgressDilog();
                                    handler_aunt_info.sendEmptyMessage(2);

                                    if (!(allcompact_list.size() <= 0 || allcompact_list == null)) {
                                        allcompact_list.clear();
                                        compact_adapter.notifyDataSetChanged();
                                    }

                                }
                                myOnLoad(1);

                            }
                        });
                        return;
                    }

                    mydatacompact.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, so allcompact_list and the adapter are only
                            // changed there.
                            loading_compact = false;
                            List<Map<String, Object>> list;
                            PageInfo pageInfo;
                            list = result1.getDataInfo();
                            pageInfo = my_compact_queryCondition.getPageInfo();
                            //如果是第一页数据则删除原有数据
                            if (pageInfo.getPageIndex() == 0) {
                                // Page 0 replaces the old rows instead of appending to them, which
                                // is what makes pull to refresh work without clearing the list in
                                // onRefresh.
                                if (!(allcompact_list.size() <= 0 || allcompact_list == null))
                                    allcompact_list.clear();
                            }
                            load = false;
                            ProcessListDialogUtils.closeProgressDilog();
                            // Message 3 hides the empty view and turns pull to refresh back on
                            // before the rows are added.
                            handler_aunt_info.sendEmptyMessage(3);
                            update_adapter(1, list);
                        }
                    });

                } catch (IOException e) {
                    // On an IO failure the dialog is closed and showNetworkErrorToast switches the
                    // screen to its offline retry state.
                    ProcessListDialogUtils.closeProgressDilog();
                    showNetworkErrorToast();
                }
            }
        });

        thread.start();
    }

    private void update_adapter(int set, List<Map<String, Object>> list) {
        // Only set 1 is handled; any other value leaves the list untouched.
        switch (set) {
            case 1:
                if (list != null && list.size() > 0) {
                    // New rows are appended; on page 0 the list was cleared just before, so this
                    // becomes the whole list.
                    allcompact_list.addAll(list);
                    if (my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
                        compact_adapter.notifyDataSetChanged();
                        compact_adapter.update(allcompact_list);
                        myOnLoad(1);
                    } else {
                        compact_adapter.notifyDataSetChanged();
                    }

                    // Ten is the pageSize sent in mkSearchEmployerQueryStringMap: fewer than ten
                    // rows means the last page, so load more is turned off. With exactly ten,
                    // PageInfo advances past compact_currentPage, so the next pull-up in
                    // onLoadMore fetches; if that page is empty only the indicators stop.
                    if (list.size() < 10) {
                        my_data_compact_listview.setPullLoadEnable(false);
                    } else {
                        my_data_compact_listview.setPullLoadEnable(true);
                        my_compact_queryCondition.getPageInfo().nextPage();
                    }

                } else {
                    my_data_compact_listview.setPullLoadEnable(false);
                    myOnLoad(1);
                }
                break;
            default:
                break;
        }
    }

    // 加载完毕
    private void myOnLoad(int set) {
        // Stops both the refresh header and the load-more footer, then shows the current clock
        // time as the last refresh time; every path that ends a load calls this so the indicators
        // never stay spinning.
        switch (set) {
            case 1:
                my_data_compact_listview.stopRefresh();
                my_data_compact_listview.stopLoadMore();

                // 刷新完成后，将当前刷新时间设置为你的界面显示上次更新的时间
                String time = DateUtils.formatDateTime(mydatacompact, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
                my_data_compact_listview.setRefreshTime(time);
                break;
            default:
                break;
        }
    }


    private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
        // Both branches send pageSize 10, which update_adapter relies on to detect the last page;
        // a page index that Util.isEmpty rejects is sent as 0.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        switch (number) {
            case my_compact:
                if (Util.isEmpty(my_compact_queryCondition.getPageInfo().getPageIndex())) {
                    dataMap.put("currentPage", 0);
                    dataMap.put("pageSize", 10); //默认为10
                } else {
                    dataMap.put("currentPage", my_compact_queryCondition.getPageInfo().getPageIndex());
                    dataMap.put("pageSize", 10); //默认为10
                }
                dataMap.put("yonghuid", session.getUserCustomer().getId());
                // Asks only for orders in state 待确认 with the role yifang for the cached session's
                // user id.
                dataMap.put("zhuangtai","待确认");//待确认传待确认 待完成传接受 已完传完成 已评传完成已评 已取消传已取消
                dataMap.put("shenfen", "yifang");// yifang乙方 jiafang甲⽅ guanliyuan管理员
                break;

            // Any other number yields an envelope whose data is an empty JSON object.
            default:

                break;
        }
        return mkQueryStringMap(dataMap);
    }

    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        // Wraps a body in the request envelope: fixed version, sign, data type, token and api key,
        // the device id as client id, a fresh random UUID as request id and the current epoch
        // milliseconds as request time.
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        TelephonyManager tm = (TelephonyManager) mydatacompact.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; the client id is whatever value it
        // returns.
        String clientId = tm.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("1");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());
        if (dataMap != null) {
            String data = null;
            try {
                // The body map is serialized to a JSON string with the shared ObjectMapper; if
                // that fails the error is logged and data stays null.
                data = SingletonHolder.OBJECT_MAPPER
                        .writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        // toRequestMap turns the envelope into the string map that JsonLoader sends.
        return reqProtocol.toRequestMap();
    }


    public void runInMainThread(Runnable r) {
        // handler was created in onCreate on the main thread, so posted runnables run there; it is
        // null before onCreate.
        handler.post(r);
    }

    @Override
    public void onStatus(int statusCode, String body) {
    }

    @Override
    public void onRefresh() {
        // Without a session only the spinner is stopped. Otherwise paging restarts at page 0 and
        // load more is disabled until the new first page shows whether more exist.
        switch (refulsh_more_num) {
            case my_compact:
                if (session == null || session.getUserCustomer() == null
                        || session.getUserCustomer().getId() == null) {
                    myOnLoad(1);
                    break;
                }
                my_compact_queryCondition = QueryCondition.makeDefaultQueryCondition();
                compact_currentPage = 0;
                my_data_compact_listview.setPullLoadEnable(false);
                load_my_compact();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        switch (refulsh_more_num) {
            case my_compact:
                // 待确认历史
                if (compact_currentPage < my_compact_queryCondition.getPageInfo().getPageIndex()) {
                    compact_currentPage = my_compact_queryCondition.getPageInfo().getPageIndex();
                    load_my_compact();
                } else {
                    myOnLoad(1);
                }
                break;
            default:
                break;
        }

    }

    // tost 提示
    public void showNetworkErrorToast() {
        // Safe to call from a worker thread because all view work is posted to the main thread.
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MyDataCompactActivity.this,
                        getString(R.string.app_net_error),
                        Toast.LENGTH_LONG);
                // The custom TextView replaces the toast's own layout; the toast sits centered,
                // shifted 300 pixels down.
                toast.setGravity(Gravity.CENTER, 0, 300);
                TextView tv = new TextView(getApplicationContext());
                tv.setText(getString(R.string.app_net_error));
                tv.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
                toast.setView(tv);
                toast.show();//提示信息
                // Pull to refresh is disabled in the offline state; message 3 turns it back on
                // once a load returns rows.
                my_data_compact_listview.setPullRefreshEnable(false);
                myOnLoad(1);
                img_zwsu.setVisibility(View.VISIBLE);
                img_zwsu.setImageDrawable(getResources().getDrawable(R.drawable.wifi));
                tv_zwsu.setVisibility(View.VISIBLE);
                tv_zwsu.setText("断网了，点击重试");
                // The retry listener is set on layout_dingdan and stays in place after the
                // connection returns.
                findViewById(R.id.layout_dingdan).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Retries with the current query condition, so the same page index is
                        // requested again.
                        load_my_compact();

                    }
                });
            }
        });
    }

    /**
     * Built as a field initializer while the activity is constructed on the main thread, so its
     * messages are handled there.
     */
    private Handler handler_aunt_info = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Message 2 shows the empty view when result1 is null or reports zero pages,
                    // and turns off both pull gestures.
                    if (result1 == null || result1.getPageInfo().getPageCount() == 0) {
                        img_zwsu.setVisibility(View.VISIBLE);
                        tv_zwsu.setVisibility(View.VISIBLE);
                        my_data_compact_listview.setPullRefreshEnable(false);
                        my_data_compact_listview.setPullLoadEnable(false);

                        Log.e("case2", "case2");
                    }
                    break;
                case 3:
                    // Message 3 undoes the empty or offline state whenever result1 reports at
                    // least one page.
                    if (result1 != null && result1.getPageInfo().getPageCount() > 0) {
                        img_zwsu.setVisibility(View.INVISIBLE);
                        tv_zwsu.setVisibility(View.INVISIBLE);
                        my_data_compact_listview.setPullRefreshEnable(true);

                        Log.e("case3", "case3");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //List界面点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

        System.out.println("onitemclick========position==>" + position);
        // The list position is shifted by one to index allcompact_list, so position 1 maps to the
        // first order.
        Map<String, Object> map = allcompact_list.get(position - 1);

        // The ID value must be a Double or the cast throws; intValue truncates it, so 42.0 becomes
        // 42.
        Double id_double = (Double) map.get("ID");
        int iID = id_double.intValue();

        System.out.println("iID========>" + iID);
        // Every LookState with that id is marked as looked; there is no break, so duplicate
        // entries are all marked.
        for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
            if (((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).getId() == iID) {
                ((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).setLook(true);
            }
        }

        // The next screen is told the role 乙方 and the state 待确认 along with the whole row.
        Intent intent = new Intent(this, OrderItemZhiFUActivity.class);
        intent.putExtra("id", "乙方");
        intent.putExtra("state", "待确认");
        try {
            // If serialization fails the error is logged and the activity still starts without the
            // employer extra.
            intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(map));
        } catch (IOException e) {
            Log.e("zenrolia", e.getMessage(), e);
        }
        startActivity(intent);

    }
}
