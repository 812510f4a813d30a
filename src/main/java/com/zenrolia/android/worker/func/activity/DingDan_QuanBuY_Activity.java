/*
 * Shows a pull-to-refresh list of the logged-in customer's orders and lets the user open one. Each
 * onResume either posts a confirm action for the order id held by the application object and then
 * reloads, or reloads straight from page zero. A load runs on a new thread, fetches one page of up
 * to 10 rows, then posts back to the main thread through `handler`. Rows are appended to
 * allappointment_list, the same list the adapter holds, and update_adapter advances the PageInfo
 * when a full page arrives. handler_aunt_info shows or hides the empty-state image and text, and
 * network errors show a toast plus a tap-to-retry layout.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.DingDanYListView_QuanBu_Adapter;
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
import com.zenrolia.android.worker.func.util.BaseFragment;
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

/**
 * Acts as the XListView refresh/load-more listener, the HttpResponseListener handed to JsonLoader,
 * and the row click listener for its own list.
 */
public class DingDan_QuanBuY_Activity extends BaseFragment implements XListView.IXListViewListener, HttpResponseListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The adapter receives this exact instance in initUI, so rows are changed in place here and
     * followed by notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();//最终总的数据
    private DingDanYListView_QuanBu_Adapter app_adapter;
    private XListView dingdan_xlistview;
    private ImageView img_zwsu;
    private TextView tv_zwsu;
    /**
     * Page index last requested by load-more; reset to 0 on resume and refresh, and compared with
     * the PageInfo index in onLoadMore to skip repeat requests.
     */
    private int compact_currentPage = 0;
    private View view;
    /**
     * Holds the PageInfo whose index is sent as currentPage; it is null until onResume or
     * onRefresh builds it, and load_my_compact reads it, so it must be set before any load.
     */
    private QueryCondition my_appint_queryCondition;
    private Session session;
    private boolean loading_compact = true;
    /**
     * The progress dialog is shown only while this is true; the first response sets it false, so
     * later loads run without the dialog.
     */
    private boolean load = true;
    private Handler handler;
    /**
     * Last list response, written on the worker thread and read by the main-thread runnables and
     * by handler_aunt_info for its page count.
     */
    private QueryResult<Map<String, Object>> result2;
    private RelativeLayout all_title;
    /**
     * Value of the only case in every switch here; refulsh_more_num is also 1, so onRefresh and
     * onLoadMore always take that branch.
     */
    private final int my_compact = 1;

    private DingDan_QuanBuY_Activity dingDan_QuanBuY_Activity;
    private int refulsh_more_num = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUI reads from this view, so it must be assigned before initUI runs.
        view = inflater.inflate(R.layout.fragment_dingdan_listview, null);
        initUI();
        System.out.println("onCreateView==3=>");
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("onAttach==1=>");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate==2=>");
        // Kept so worker threads can call runInMainThread on this fragment.
        dingDan_QuanBuY_Activity = this;
        // Created on the main thread in onCreate, so every runnable posted to it runs on the UI
        // thread; it must exist before the first load in onResume.
        handler = new Handler();
        session = Baomu51ApplicationCustomer.getInstance().getSession();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onCreate==4=>");
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onCreate==5=>");
    }

    private void initUI() {
        all_title = (RelativeLayout) view.findViewById(R.id.all_title);
        all_title.setVisibility(View.GONE);

        img_zwsu = (ImageView) view.findViewById(R.id.img_appint_zwsu);
        tv_zwsu = (TextView) view.findViewById(R.id.tv_appint_zwsu);
        dingdan_xlistview = (XListView) view.findViewById(R.id.dingdan_xlistview);
        dingdan_xlistview.setHeaderDividersEnabled(false);
        dingdan_xlistview.setFooterDividersEnabled(false);
        // Load-more stays off until update_adapter receives a full page of 10 rows.
        dingdan_xlistview.setPullLoadEnable(false);
        dingdan_xlistview.setPullRefreshEnable(true);
        dingdan_xlistview.setXListViewListener(this);
        dingdan_xlistview.setOnItemClickListener(this);

        app_adapter = new DingDanYListView_QuanBu_Adapter(getActivity(), allappointment_list, this);
        dingdan_xlistview.setAdapter(app_adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume==5=>");
        MobclickAgent.onResume(getActivity());


        // An order state of "接受" triggers the confirm post; the state is cleared first so the next
        // resume takes the plain reload path.
        if ("接受".equals(Baomu51ApplicationCustomer.getInstance().getOrderState())) {
            LogUtil.error("TAG", "===============接受");
            Baomu51ApplicationCustomer.getInstance().setOrderState("");
            deletePost(1);
        } else {

            compact_currentPage = 0;
            dingdan_xlistview.setPullLoadEnable(false);
            session = Baomu51ApplicationCustomer.getInstance().getSession();
            // Loading needs a customer id, because mkSearchEmployerQueryStringMap reads
            // session.getUserCustomer().getId() with no null check.
            if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
                my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
                // Always restarts at page zero with a fresh default query condition, so returning
                // to the screen replaces rather than extends the list.
                loading_compact = true;
                load_my_compact();
            }
        }
    }

    @Override
    public void onPause() {
        System.out.println("onPause==6=>");
        super.onPause();
        MobclickAgent.onPause(getActivity());
        // Closing the dialog here keeps it from outliving the visible fragment if a load is still
        // running.
        ProcessListDialogUtils.closeProgressDilog();
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("onPause==7=>");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("onPause==8=>");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onPause==9=>");
        ProcessListDialogUtils.closeProgressDilog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("onPause==10=>");
    }

    /*******
     * 确认订单
     ***********************************************************************************************************/
    protected void deletePost(final int i) {
        // Sends the action for the stored order id on a new thread; status 1 shows the server
        // message, empties the list and reloads page zero, any other status only shows the
        // message, and an exception shows the network-error state.
        LogUtil.error("TAG", "====================deletePost");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.error("TAG", "====================deletePost1");
                    String queryUrl = "http://203.0.113.10/service/app.svc/i_p_dingdanchuli";
                    // This blocking POST runs on the worker thread, and the reply is turned into a
                    // RespProtocol whose status picks the branch below.
                    final RespProtocol respProtocol = JsonLoader.postJsonLoader(queryUrl, mkSearchEmployerQueryStringMapshanchu(i), DingDan_QuanBuY_Activity.this).transform(RespTransformer.getInstance());
                    LogUtil.error("TAG", "====================deletePost2");
                    LogUtil.error("TAG", "=======getMessage=============" + respProtocol.getMessage());
                    if (respProtocol.getStatus() != 1) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The fragment may be detached by the time the post runs, and
                                // Toast needs a live activity.
                                if (getActivity() == null) return;
                                LogUtil.error("TAG", "====================deletePos3");
                                System.out.println("状态不为1是失败==========》");
                                Toast.makeText(getActivity(), respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                LogUtil.error("TAG", "====================deletePost4");
                                System.out.println("状态为1是成功==========》");
                                Toast.makeText(getActivity(), respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
                                img_zwsu.setVisibility(View.INVISIBLE);
                                tv_zwsu.setVisibility(View.INVISIBLE);
                                compact_currentPage = 0;
                                dingdan_xlistview.setPullLoadEnable(false);
                                session = Baomu51ApplicationCustomer.getInstance().getSession();
                                if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
                                    my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
                                    loading_compact = true;
                                    // Both the list and the adapter are cleared before reloading
                                    // so page zero is not appended after stale rows.
                                    allappointment_list.clear();
                                    app_adapter.clear(allappointment_list);
                                    load_my_compact();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    System.out.println("异常==========》");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The retry click set up by showNetworkErrorToast calls
                            // load_my_compact, which reads this condition, so it is made non-null
                            // here.
                            if (my_appint_queryCondition == null) {
                                my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
                            }
                            showNetworkErrorToast();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    private Map<String, String> mkSearchEmployerQueryStringMapshanchu(int i) {
        Map<String, Object> queryMap = new HashMap<String, Object>();
        // Reads the session user without a null check, so it needs a logged-in customer.
        queryMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
        queryMap.put("dingdanid", Baomu51ApplicationCustomer.getInstance().getOrderID());
        LogUtil.error("TAG", "======i=======" + i);
        // Only i equal to 1 adds the action fields; any other value sends just the user id and
        // order id.
        if (i == 1) {
            LogUtil.error("TAG", "======zhuangtai=======已删除");
            queryMap.put("chulifangshi", "确认");
            queryMap.put("xitongbeizhuid", 0);
            queryMap.put("zidingyibeizhu", "");
        }
        return mkQueryStringMap(queryMap);
    }


    /*****
     * 加载所有订单数据
     **********************************************************************************************************/
    private synchronized void load_my_compact() {
        // The empty-state views are hidden up front and shown again only by message 2 or the
        // network-error path.
        img_zwsu.setVisibility(View.INVISIBLE);
        tv_zwsu.setVisibility(View.INVISIBLE);
        if (load == true)
            ProcessListDialogUtils.showProcessDialog(getActivity());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String queryUrl = "http://203.0.113.10/service/app.svc/i_g_dingdanliebiao";
                    // Both request building, which calls getActivity for the device id, and the
                    // blocking GET run on this worker thread.
                    result2 = JsonLoader.getLoader(queryUrl, mkSearchEmployerQueryStringMap(1), dingDan_QuanBuY_Activity).transform1(QueryResultTransformer.getInstance());
                    // A null reply, missing data and an empty page all take the no-data branch.
                    if (result2 == null || result2.getDataInfo() == null || result2.getDataInfo().isEmpty()) {
                        dingDan_QuanBuY_Activity.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                                // Only on page zero does an empty reply clear the list and try the
                                // empty state; on later pages it just stops the refresh and
                                // load-more animations.
                                if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    load = false;
                                    loading_compact = true;
                                    ProcessListDialogUtils.closeProgressDilog();
                                    System.out.println("没有得到订单数据＝＝全部＝＝》");
                                    // Message 2 shows the empty state only when result2 is null or
                                    // reports zero pages.
                                    handler_aunt_info.sendEmptyMessage(2);
                                    if (allappointment_list.size() > 0 && allappointment_list != null) {
                                        allappointment_list.clear();
                                        app_adapter.notifyDataSetChanged();
                                    }
                                }
                                myOnLoad(my_compact);
                            }
                        });
                    } else {
                        dingDan_QuanBuY_Activity.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                                System.out.println("得到订单数据＝＝全部＝＝》");
                                loading_compact = false;
                                List<Map<String, Object>> list = result2.getDataInfo();
                                PageInfo pageInfo = my_appint_queryCondition.getPageInfo();
                                // Page zero replaces the current rows; later pages are appended by
                                // update_adapter.
                                if (pageInfo.getPageIndex() == 0) {
                                    if (allappointment_list.size() > 0 && allappointment_list != null) {
                                        allappointment_list.clear();
                                    }
                                }
                                load = false;
                                ProcessListDialogUtils.closeProgressDilog();
                                // Message 3 hides the empty state and re-enables pull-to-refresh
                                // when the reply reports at least one page.
                                handler_aunt_info.sendEmptyMessage(3);
                                update_adapter(my_compact, list);
                            }
                        });
                    }
                } catch (IOException e) {
                    ProcessListDialogUtils.closeProgressDilog();
                    // The error UI is posted to the main thread by showNetworkErrorToast itself.
                    showNetworkErrorToast();
                }
            }
        });
        thread.start();
    }

    /**
     * Builds the list query; only selector 1 fills the map, any other value sends an envelope with
     * an empty data object.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int i) {
        Map<String, Object> queryMap = new HashMap<String, Object>();
        switch (i) {
            case 1:
                // When Util.isEmpty reports the index as set, it is sent as currentPage, otherwise
                // page 0 is sent; the page size is always 10, matching the threshold in
                // update_adapter.
                if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
                    System.out.println("分页if＝＝＝＝＝＝》");
                    PageInfo pageInfo = my_appint_queryCondition.getPageInfo();
                    System.out.println("pageInfo＝＝＝＝＝＝》" + pageInfo);
                    queryMap.put("currentPage", pageInfo.getPageIndex());
                    System.out.println("pageInfo.getPageIndex()====>" + pageInfo.getPageIndex());
                    queryMap.put("pageSize", 10);
                } else {
                    queryMap.put("currentPage", 0);
                    queryMap.put("pageSize", 10);
                    System.out.println("分页else＝＝＝＝＝＝》");
                }
                queryMap.put("yonghuid", session.getUserCustomer().getId());
                queryMap.put("zhuangtai", "");
                System.out.println("全部=====?????=====>");
                queryMap.put("shenfen", "yifang");

                break;
        }
        return mkQueryStringMap(queryMap);
    }

    /**
     * Wraps the query in a ReqProtocol envelope with fixed version, sign, data type, token and api
     * key, the device id as client id, a random UUID as request id and the current time in
     * milliseconds.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> queryMap) {
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        // Needs an attached activity, and on Android getDeviceId needs the phone-state permission.
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        reqProtocol.setClientId(deviceId);
        reqProtocol.setApiKey("1");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());

        // If JSON encoding fails the error is logged and data stays null, yet the request map is
        // still returned.
        if (queryMap != null) {
            String data = null;
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        return reqProtocol.toRequestMap();
    }

    /*************
     * 更新ADAPTER
     ************************************************************************************************************/
    private void update_adapter(int set, List<Map<String, Object>> list) {
        // A non-empty page is appended; a page of fewer than 10 rows is treated as the last page,
        // while 10 or more re-enables load-more and advances the PageInfo. Example: 10 rows on
        // page 0 calls nextPage, but 7 rows turns load-more off and leaves the index unchanged.
        switch (set) {
            case my_compact:
                if (list != null && list.size() > 0) {
                    allappointment_list.addAll(list);
                    // On page zero the adapter is also handed the whole list and the refresh
                    // header is closed; later pages rely on notifyDataSetChanged alone.
                    if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                        app_adapter.notifyDataSetChanged();
                        app_adapter.update(allappointment_list);
                        myOnLoad(my_compact);
                    } else {
                        app_adapter.notifyDataSetChanged();
                    }
                    if (list.size() < 10) {
                        dingdan_xlistview.setPullLoadEnable(false);
                    } else {
                        dingdan_xlistview.setPullLoadEnable(true);
                        // onLoadMore fetches again only once this call has moved the index above
                        // compact_currentPage.
                        my_appint_queryCondition.getPageInfo().nextPage();
                    }
                } else {
                    // An empty or null page ends paging and stops the animations.
                    dingdan_xlistview.setPullLoadEnable(false);
                    myOnLoad(my_compact);
                }
                break;
        }
    }

    /**
     * Stops both the refresh and the load-more animations and stamps the header with the current
     * time of day.
     */
    private void myOnLoad(int set) {
        switch (set) {
            case my_compact:
                dingdan_xlistview.stopRefresh();
                dingdan_xlistview.stopLoadMore();
                String time = DateUtils.formatDateTime(dingdan_xlistview.getContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME);
                dingdan_xlistview.setRefreshTime(time);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStatus(int statusCode, String body) {

    }

    /**
     * Built when the fragment is created, so its messages are handled on that thread's looper;
     * message 2 shows the empty state and message 3 hides it.
     */
    private Handler handler_aunt_info = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if ((result2 == null) || result2.getPageInfo().getPageCount() == 0) {
                        img_zwsu.setVisibility(View.VISIBLE);
                        tv_zwsu.setVisibility(View.VISIBLE);
                        // While the empty state is shown pull-to-refresh is off; message 3 turns
                        // it back on.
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
    public void onRefresh() {
        // Refresh discards the old paging state, starts at page zero and turns load-more off until
        // a full page comes back.
        switch (refulsh_more_num) {
            case my_compact:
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
                // Guards against duplicate requests. Example: after a full page 0 the index is 1,
                // and 0 < 1 loads page 1; a second callback before the next nextPage finds 1 < 1
                // false and only stops the animation.
                if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
                    compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
                    load_my_compact();
                } else {
                    myOnLoad(my_compact);
                }
                break;
        }

    }

    /**
     * Lets worker threads hand UI work to the main-thread handler created in onCreate.
     */
    public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Posts the error UI to the main thread, so it may be called from worker threads.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) return;
                // The toast's default view is replaced by a plain TextView carrying the same
                // message.
                Toast toast = Toast.makeText(getActivity(), getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 300);
                TextView textView = new TextView(getActivity().getApplicationContext());
                textView.setText(getString(R.string.app_net_error));
                textView.setTextColor(getActivity().getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
                toast.setView(textView);
                toast.show();
                myOnLoad(my_compact);

                // Pull-to-refresh is turned off, so the retry click below is the way to reload
                // from here.
                dingdan_xlistview.setPullRefreshEnable(false);
                img_zwsu.setVisibility(View.VISIBLE);
                img_zwsu.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wifi));
                tv_zwsu.setVisibility(View.VISIBLE);
                tv_zwsu.setText("断网了，点击重试");
                // The listener is attached to the activity's layout_dingdan view, not the
                // fragment's view, and it retries with the current query condition and page index.
                getActivity().findViewById(R.id.layout_dingdan).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        load_my_compact();
                    }
                });
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        System.out.println("onitemclick========position==>" + position);
        // position counts the list header, hence the offset
        Map<String, Object> map = allappointment_list.get(position - 1);
        // The cast expects the row's ID to be a Double; its value is truncated to an int for the
        // comparison below.
        Double database_id = (Double) map.get("ID");
        int iID = (int) database_id.doubleValue();
        System.out.println("iID========>" + iID);
        // Every entry with a matching id is marked as looked, not only the first.
        for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
            if (((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).getId() == iID) {
                ((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).setLook(true);
            }
        }
        Intent intent = new Intent(getActivity(), OrderItemZhiFUActivity.class);
        try {
            // The row is passed to the next screen as JSON; if encoding fails, the activity still
            // starts without the employer extra.
            intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(map));
            intent.putExtra("id", "乙方");
        } catch (IOException e) {
            Log.e("zenrolia", e.getMessage(), e);
        }
        startActivity(intent);
    }
}
