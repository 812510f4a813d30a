/*
 * Shows a paged list of evaluation records for the session's customer, fetched over HTTP on a
 * worker thread and shown through MyEvaluationListView_Adapter. onResume and pull-to-refresh reset
 * the query to page 0 and call load_my_compact. The worker builds its request with
 * mkSearchEmployerQueryStringMap and mkQueryStringMap, then posts the result back through
 * runInMainThread. On the main thread, update_adapter appends rows and advances the page, and
 * handler_aunt_info switches the empty-state views. Tapping a row marks the matching LookState
 * entries as looked and opens a screen chosen by the row's ZHUANGTAI value.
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

import com.zenrolia.android.worker.func.adapter.MyEvaluationListView_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MyEvaluationActivity extends Activity implements XListView.IXListViewListener, HttpResponseListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set in onCreate; the worker thread uses it as the loader's listener and to post results
     * back, and mkQueryStringMap reads the telephony service through it.
     */
    public static MyEvaluationActivity myEvaluationActivity;
    private RelativeLayout all_tab_title_back_layout;
    private XListView dingdan_xlistview;
    private ImageView img_zwsu;
    private TextView tv_zwsu;
    /**
     * Backing list shared with the adapter; it is only mutated inside runnables posted to the main
     * thread, and is cleared when page 0 is reloaded.
     */
    private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();
    private TextView title_text;
    /**
     * Last page index already requested by load-more; onLoadMore compares it with the query's page
     * index so one page is not fetched twice, and onResume and onRefresh reset it to 0.
     */
    private int compact_currentPage = 0;
    private boolean loading_compact = true;

    private MyEvaluationListView_Adapter app_adapter;
    /**
     * The progress dialog is shown only while this is true; both response branches set it false
     * and nothing in this class sets it back, so only the first load of this instance shows the
     * dialog.
     */
    private boolean load = true;
    private QueryCondition my_appint_queryCondition;
    private QueryResult<Map<String, Object>> result2;
    private Session session;
    private Intent intent;

    private final int my_compact = 0x01;

    private Handler handler;
    /**
     * Always equals my_compact in the shown code, so onRefresh and onLoadMore always take their
     * my_compact branch.
     */
    private int refulsh_more_num = my_compact;

    /**
     * Message 2 shows the empty-state views and disables both pulls when result2 is null or
     * reports zero pages; message 3 hides them and re-enables pull-to-refresh when there is at
     * least one page.
     */
    private Handler handler_aunt_info = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
                        img_zwsu.setVisibility(View.VISIBLE);
                        tv_zwsu.setVisibility(View.VISIBLE);
                        dingdan_xlistview.setPullRefreshEnable(false);
                        dingdan_xlistview.setPullLoadEnable(false);
                        Log.e("case2", "case2");
                    }
                    break;
                case 3:
                    if (result2 != null && result2.getPageInfo().getPageCount() > 0) {
                        img_zwsu.setVisibility(View.GONE);
                        tv_zwsu.setVisibility(View.GONE);
                        dingdan_xlistview.setPullRefreshEnable(true);
                        Log.e("case3", "case3");
                    }
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myevaluation_listview);
        System.out.println("onCreate==2=>");
        myEvaluationActivity = this;
        initUI();
        // Created on the main thread, so runnables posted through runInMainThread run there;
        // onResume runs after onCreate, so the handler exists before any load starts.
        handler = new Handler();
        session = Baomu51ApplicationCustomer.getInstance().getSession();
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onCreate==5=>");
    }

    //初始化界面
    private void initUI() {
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        all_tab_title_back_layout.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("评价");
        //查询订单数据为空的缺省页面布局
        img_zwsu = (ImageView) findViewById(R.id.img_appint_zwsu);
        tv_zwsu = (TextView) findViewById(R.id.tv_appint_zwsu);
        //订单页面进行追单属性查询过来的数据
        dingdan_xlistview = (XListView) findViewById(R.id.dingdan_xlistview);
        dingdan_xlistview.setHeaderDividersEnabled(false);
        dingdan_xlistview.setFooterDividersEnabled(false);
        dingdan_xlistview.setPullLoadEnable(false);
        dingdan_xlistview.setPullRefreshEnable(true);

        dingdan_xlistview.setXListViewListener(this);
        dingdan_xlistview.setOnItemClickListener(this);
        app_adapter = new MyEvaluationListView_Adapter(this, allappointment_list, this);
        dingdan_xlistview.setAdapter(app_adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume==5=>");
        MobclickAgent.onResume(this);
        // Every return to this screen reloads from page 0. The load is skipped when the session
        // has no customer id, because the request needs it as jiafangid.
        compact_currentPage = 0;
        dingdan_xlistview.setPullLoadEnable(false);
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
            my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
            loading_compact = true;
            load_my_compact();
        }
    }

    @Override
    public void onPause() {
        System.out.println("onPause==6=>");
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("onPause==7=>");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onPause==9=>");

    }

    //加载评价列表的数据
    private synchronized void load_my_compact() {
        // INVISIBLE hides the empty-state views during the load while still keeping their layout
        // space.
        img_zwsu.setVisibility(View.INVISIBLE);
        tv_zwsu.setVisibility(View.INVISIBLE);
        if (load) {
            ProcessListDialogUtils.showProcessDialog(this);
        }
        // The network call blocks, so it runs on a new thread; synchronized only covers starting
        // that thread, not the request itself.
        Thread thread = new Thread(new Runnable() {

            @SuppressWarnings({"unchecked"})
            public void run() {
                try {
                    // The request parameters are built here on the worker thread, so they use the
                    // page index at the moment the thread runs.
                    result2 = (QueryResult<Map<String, Object>>) JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_jiafangpingjialiebiao", mkSearchEmployerQueryStringMap(1), myEvaluationActivity).transform1(QueryResultTransformer.getInstance());
                    // A null result or an empty data list counts as no data; the result is handled
                    // on the main thread.
                    if (result2 == null || result2.getDataInfo() == null || result2.getDataInfo().isEmpty()) {
                        myEvaluationActivity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only an empty page 0 clears the list and shows the empty state;
                                // an empty later page just stops the refresh and load-more
                                // animations through myOnLoad.
                                if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    load = false;
                                    loading_compact = true;
                                    ProcessListDialogUtils.closeProgressDilog();
                                    System.out.println("没有得到订单数据＝＝全部＝＝》");
                                    handler_aunt_info.sendEmptyMessage(2);

                                    if (allappointment_list.size() > 0 && allappointment_list != null) {
                                        allappointment_list.clear();
                                    }
                                    app_adapter.notifyDataSetChanged();
                                }
                                myOnLoad(1);
                            }
                        });
                    } else {
                        myEvaluationActivity.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                                System.out.println("得到订单数据＝＝全部＝＝》");
                                loading_compact = false;
                                final List<Map<String, Object>> list = result2.getDataInfo();
                                final PageInfo pageInfo = my_appint_queryCondition.getPageInfo();
                                // Clearing before appending on page 0 makes a refresh replace the
                                // rows instead of adding them to the old ones.
                                if (pageInfo.getPageIndex() == 0) {
                                    if (allappointment_list.size() > 0 && allappointment_list != null) {
                                        allappointment_list.clear();
                                    }
                                }
                                load = false;
                                ProcessListDialogUtils.closeProgressDilog();
                                handler_aunt_info.sendEmptyMessage(3);
                                update_adapter(1, list);
                            }
                        });
                    }
                } catch (IOException e) {
                    ProcessListDialogUtils.closeProgressDilog();
                    showNetworkErrorToast();
                }
            }
        });
        thread.start();
    }

    /**
     * Only number 1 fills the map; any other value yields an envelope with no parameters. For
     * example, page index 2 gives currentPage 2, pageSize 10 and the customer id. The fixed page
     * size of 10 matches the full-page check in update_adapter.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        switch (number) {
            case 1:
                if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
                    PageInfo pageInfo = my_appint_queryCondition.getPageInfo();
                    dataMap.put("currentPage", pageInfo.getPageIndex());
                    LogUtil.error("TAG", "======pageInfo.getPageIndex()=========" + pageInfo.getPageIndex());
                    dataMap.put("pageSize", 10);
                } else {
                    dataMap.put("currentPage", 0);
                    dataMap.put("pageSize", 10);
                }
                dataMap.put("jiafangid", session.getUserCustomer().getId());
                break;
        }

        return mkQueryStringMap(dataMap);
    }

    @Override
    public void onStatus(int code, String json) {

    }

    /**
     * Wraps the parameters in a ReqProtocol envelope with fixed version, sign, token and apiKey
     * values, the device id as clientId, a random UUID per request and the current epoch
     * milliseconds. If JSON encoding fails, data is set to null and the request still goes out.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        TelephonyManager tm = (TelephonyManager) myEvaluationActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneIMEI = tm.getDeviceId();
        reqProtocol.setClientId(phoneIMEI);
        reqProtocol.setApiKey("1");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());

        if (dataMap != null) {
            String data = null;
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        return reqProtocol.toRequestMap();
    }

    /**
     * The page index advances only when a full page of 10 rows arrives. Trace: page 0 returns 10
     * rows, so load-more is enabled and the index becomes 1. onLoadMore then sees 0 < 1, records 1
     * and fetches page 1. If that page returns 4 rows, they are appended, load-more is disabled
     * and the index stays at 1.
     */
    private void update_adapter(int set, final List<Map<String, Object>> list) {
        switch (set) {
            case 1:
                if (list != null && list.size() > 0) {
                    allappointment_list.addAll(list);
                    // Only a page-0 load also pushes the list into the adapter and stops the
                    // refresh animation; later pages only notify.
                    if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                        app_adapter.notifyDataSetChanged();
                        app_adapter.update(allappointment_list);
                        myOnLoad(1);
                    } else {
                        app_adapter.notifyDataSetChanged();
                    }
                    if (list.size() < 10) {
                        dingdan_xlistview.setPullLoadEnable(false);
                    } else {
                        dingdan_xlistview.setPullLoadEnable(true);
                        my_appint_queryCondition.getPageInfo().nextPage();
                    }
                } else {
                    dingdan_xlistview.setPullLoadEnable(false);
                    myOnLoad(1);
                }

                break;
        }
    }

    //设置XListView刷新的状态
    private void myOnLoad(int set) {
        switch (set) {
            case 1:
                dingdan_xlistview.stopRefresh();
                dingdan_xlistview.stopLoadMore();
                // FORMAT_SHOW_TIME stamps the header with the time of day only.
                String time = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
                dingdan_xlistview.setRefreshTime(time);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_tab_title_back_layout:
                finish();
                break;
        }

    }

    @Override
    public void onRefresh() {
        switch (refulsh_more_num) {
            case my_compact:
                // A fresh default condition puts the page index back to 0, so load_my_compact
                // clears the list before adding the new rows.
                my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
                compact_currentPage = 0;
                dingdan_xlistview.setPullLoadEnable(false);
                load_my_compact();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        switch (refulsh_more_num) {
            case my_compact:
                // Loads only if update_adapter advanced the page index since the last request;
                // otherwise it just stops the footer animation.
                if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
                    compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
                    load_my_compact();
                } else {
                    myOnLoad(1);
                }
                break;
        }

    }

    /**
     * Used by the worker thread to run list and view changes on the main thread through the
     * handler created in onCreate.
     */
    public void runInMainThread(Runnable r) {
        handler.post(r);
    }

    //加载数据的时候断网的时候显示断网的图片和断网toast
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MyEvaluationActivity.this, MyEvaluationActivity.this.getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 300);
                TextView textview = new TextView(getApplicationContext());
                textview.setText(MyEvaluationActivity.this.getString(R.string.app_net_error));
                textview.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
                toast.setView(textview);
                toast.show();
                dingdan_xlistview.setPullRefreshEnable(false);
                myOnLoad(1);
                img_zwsu.setVisibility(View.VISIBLE);
                img_zwsu.setImageDrawable(getResources().getDrawable(R.drawable.wifi));
                tv_zwsu.setVisibility(View.VISIBLE);
                tv_zwsu.setText("断网了，点击重试");
                findViewById(R.id.layout_dingdan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load_my_compact();
                    }
                });
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("onitemclick========position==>" + position);
        // The position includes the list's header row, so one is subtracted to index
        // allappointment_list.
        Map<String, Object> map = allappointment_list.get(position - 1);
        // The row's ID is read as a Double, and the int cast below drops any fraction.
        Double double_id = (Double) map.get("ID");
        int iID = (int) double_id.doubleValue();
        System.out.println("iID========>" + iID);
        // Every entry in the application-wide LookState list whose id matches is flagged as
        // looked, so duplicates are all updated.
        for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
            if (((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).getId() == iID) {
                ((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).setLook(true);
            }
        }

        // The row's ZHUANGTAI value picks the target screen, and each target gets its own state
        // extra.
        String dingdanchecktabnew = (String) map.get("ZHUANGTAI");
        if ("待评价".equals(dingdanchecktabnew)) {
            intent = new Intent(this, OrderItemZhiFUActivity.class);
            intent.putExtra("id", "甲方");
            intent.putExtra("state", "待评价");
        } else if ("已评价".equals(dingdanchecktabnew)) {
            intent = new Intent(this, DingDan_Pingjia_Activity.class);
            intent.putExtra("state", "已评价");
            intent.putExtra("content", (String) map.get("PINGJIANEIRONG"));
        }
        try {
            // The whole row map is passed to the next screen as a JSON string under the employer
            // key; if encoding fails, the error is logged and the screen still starts.
            intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(map));
        } catch (IOException e) {
            Log.e("zenrolia", e.getMessage(), e);
        }
        startActivity(intent);

    }

}
