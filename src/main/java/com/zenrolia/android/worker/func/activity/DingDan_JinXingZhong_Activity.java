/*
 * A list fragment that shows the signed-in user's orders requested with status "进行中", ten per
 * page, with pull-to-refresh and load-more. onResume, pull-to-refresh and handler message 4 reset
 * the query to page 0 and call load_my_compact. load_my_compact fetches a page on a new thread and
 * posts the outcome back through runInMainThread, where update_adapter appends rows to the list it
 * shares with the adapter. update_adapter advances the page index only after a full page, and
 * onLoadMore compares that index with compact_currentPage so the same page is not requested twice.
 * Handler messages 2 and 3 switch the empty-state views, and a network failure shows a
 * tap-to-retry state. Tapping a row marks matching LookState entries as looked and opens
 * OrderItemZhiFUActivity with the row as JSON.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.DingDanListView_JinXingZhong_Adapter;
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
import com.zenrolia.android.worker.func.util.BaseFragment;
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
 * 订单列表（进行中）
 */
public class DingDan_JinXingZhong_Activity extends BaseFragment implements
        XListView.IXListViewListener, HttpResponseListener, View.OnClickListener,
        AdapterView.OnItemClickListener
{
    /**
     * Root view inflated in onCreateView; initUI looks up every widget from it, so it must be set
     * first.
     */
    private View view;

    private RelativeLayout all_title;
    private LinearLayout layout_dingdan;
    private ImageView img_zwsu;
    private TextView tv_zwsu;
    private XListView dingdan_xlistview;
    private DingDanListView_JinXingZhong_Adapter app_adapter;
    /**
     * Shared by reference with the adapter, so adding to or clearing this list followed by
     * notifyDataSetChanged is how rows change on screen.
     */
    private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();

    /**
     * Written on the loader thread and read later on the main thread by the posted runnables and
     * by handler messages 2 and 3.
     */
    private QueryResult<Map<String, Object>> result2;
    /**
     * Created in onCreate on the main thread, so runInMainThread lets the loader thread touch
     * views.
     */
    private Handler handler;
    /**
     * Also handed to the adapter, so the adapter can send message 4 to force a full reload.
     */
    private Handler handler_aunt_info;

    /**
     * Highest page index for which onLoadMore has already started a request; reset to 0 whenever
     * loading restarts from page 0.
     */
    private int compact_currentPage = 0;
    private boolean loading_compact = true;
    /**
     * The progress dialog is shown only while this is true. It turns false once data arrives or
     * page 0 comes back empty, so later loads show no dialog.
     */
    private boolean load = true;

    /**
     * Self reference set in onCreate; passed to JsonLoader as its HttpResponseListener and used to
     * post work back to the main thread.
     */
    private DingDan_JinXingZhong_Activity dingDan_JinXingZhong_Activity;

    private Session session;

    /**
     * Its PageInfo index is sent as currentPage and is advanced by update_adapter; replacing it
     * with a default condition restarts paging.
     */
    private QueryCondition my_appint_queryCondition;

    /**
     * Matched against refulsh_more_num, which nothing in this class changes from 1, so the refresh
     * and load-more branches always run.
     */
    private final int my_compact = 1;

    private int refulsh_more_num=1;

    public DingDan_JinXingZhong_Activity()
    {
        // Built in the constructor with Handler(), which binds to the looper of the thread that
        // creates the fragment.
        this.handler_aunt_info = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Empty state: shown only when there is no result or its page count is 0. Both
                    // pull gestures are then turned off, and message 3 turns pull-to-refresh back
                    // on.
                    case 2:
                        if ((DingDan_JinXingZhong_Activity.this.result2 == null) || (DingDan_JinXingZhong_Activity.this.result2.getPageInfo().getPageCount() == 0)) {
                            DingDan_JinXingZhong_Activity.this.img_zwsu.setVisibility(View.VISIBLE);
                            DingDan_JinXingZhong_Activity.this.tv_zwsu.setVisibility(View.VISIBLE);
                            DingDan_JinXingZhong_Activity.this.dingdan_xlistview.setPullRefreshEnable(false);
                            DingDan_JinXingZhong_Activity.this.dingdan_xlistview.setPullLoadEnable(false);
                            Log.e("case2", "case2");
                        }
                        break;
                    case 3:
                        // Hides the empty state once a result has pages. It re-enables refresh
                        // only, because update_adapter decides whether load-more is on.
                        if ((DingDan_JinXingZhong_Activity.this.result2 != null) && (DingDan_JinXingZhong_Activity.this.result2.getPageInfo().getPageCount() > 0)) {
                            DingDan_JinXingZhong_Activity.this.img_zwsu.setVisibility(View.GONE);
                            DingDan_JinXingZhong_Activity.this.tv_zwsu.setVisibility(View.GONE);
                            DingDan_JinXingZhong_Activity.this.dingdan_xlistview.setPullRefreshEnable(true);
                            Log.e("case3", "case3");
                        }
                        break;
                    case 4:
                        // Full reset: clears the rows through the adapter, restarts the query at
                        // page 0 and reloads.
                        DingDan_JinXingZhong_Activity.this.dingdan_xlistview.setPullLoadEnable(false);
                        DingDan_JinXingZhong_Activity.this.app_adapter.clear(DingDan_JinXingZhong_Activity.this.allappointment_list);
                        DingDan_JinXingZhong_Activity.this.app_adapter.notifyDataSetChanged();
                        DingDan_JinXingZhong_Activity.this.my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
                        DingDan_JinXingZhong_Activity.this.compact_currentPage = 0;
                        DingDan_JinXingZhong_Activity.this.load_my_compact();
                        System.out.println("case:4========DingDan_JinXingZhong_Activity=====>");
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.fragment_dingdan_listview,null);

        // Must follow the inflate, because every findViewById in initUI reads from view.
        initUI();

        System.out.println("onCreateView==3=>");

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        System.out.println("onAttach==1=>");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        System.out.println("onCreate==2=>");

        this.dingDan_JinXingZhong_Activity = this;
        this.handler = new Handler();

        this.session = ((Baomu51ApplicationCustomer) Baomu51ApplicationCustomer.getInstance()).getSession();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onCreate==4=>");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        System.out.println("onCreate==5=>");
    }

    private void initUI()
    {
        this.all_title = ((RelativeLayout)view.findViewById(R.id.all_title));
        this.all_title.setVisibility(View.GONE);

        this.img_zwsu = ((ImageView)view.findViewById(R.id.img_appint_zwsu));
        this.tv_zwsu = ((TextView)view.findViewById(R.id.tv_appint_zwsu));
        this.layout_dingdan = (LinearLayout)view.findViewById(R.id.layout_dingdan);

        this.dingdan_xlistview = ((XListView)view.findViewById(R.id.dingdan_xlistview));
        this.dingdan_xlistview.setHeaderDividersEnabled(false);
        this.dingdan_xlistview.setFooterDividersEnabled(false);
        this.dingdan_xlistview.setPullLoadEnable(false);
        this.dingdan_xlistview.setPullRefreshEnable(true);
        this.dingdan_xlistview.setXListViewListener(this);
        this.dingdan_xlistview.setOnItemClickListener(this);
        // The adapter gets the same list instance, this fragment and handler_aunt_info.
        this.app_adapter = new DingDanListView_JinXingZhong_Adapter(getActivity(), this.allappointment_list, this, this.handler_aunt_info);
        this.dingdan_xlistview.setAdapter(this.app_adapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        System.out.println("onResume==5=>");

        MobclickAgent.onResume(getActivity());

        // Every resume restarts at page 0 with load-more off until the first response decides.
        this.compact_currentPage = 0;
        this.dingdan_xlistview.setPullLoadEnable(false);

        this.session = ((Baomu51ApplicationCustomer)Baomu51ApplicationCustomer.getInstance()).getSession();
        // Loads only when a user id exists, because mkSearchEmployerQueryStringMap reads
        // session.getUserCustomer().getId() without checking it.
        if ((this.session != null) && (this.session.getUserCustomer() != null) && (this.session.getUserCustomer().getId() != null))
        {
            this.my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
            this.loading_compact = true;
            load_my_compact();
        }
    }

    @Override
    public void onPause()
    {
        System.out.println("onPause==6=>");
        super.onPause();
        MobclickAgent.onPause(getActivity());
        // Closes any progress dialog left open when the fragment pauses during a load.
        ProcessListDialogUtils.closeProgressDilog();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        System.out.println("onPause==7=>");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        System.out.println("onPause==8=>");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        System.out.println("onPause==9=>");

        ProcessListDialogUtils.closeProgressDilog();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        System.out.println("onPause==10=>");
    }

    /**
     * Hides the empty-state views and, while load is true, shows the progress dialog. It then runs
     * the request on a new thread. The request parameters are built on that thread from whatever
     * query condition is current when it starts.
     */
    private synchronized void load_my_compact()
    {
        this.img_zwsu.setVisibility(View.INVISIBLE);
        this.tv_zwsu.setVisibility(View.INVISIBLE);

        if (this.load) {
            ProcessListDialogUtils.showProcessDialog(getActivity());
        }
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocking request; transform1 with QueryResultTransformer turns the response
                    // into a QueryResult of row maps.
                    DingDan_JinXingZhong_Activity.this.result2 = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_dingdanliebiao", DingDan_JinXingZhong_Activity.this.mkSearchEmployerQueryStringMap(1), DingDan_JinXingZhong_Activity.this.dingDan_JinXingZhong_Activity).transform1(QueryResultTransformer.getInstance());
                    // Only a non-null, non-empty data list counts as success; a null result or an
                    // empty list takes the empty branch.
                    if ((DingDan_JinXingZhong_Activity.this.result2 != null) && (DingDan_JinXingZhong_Activity.this.result2.getDataInfo() != null) && (!DingDan_JinXingZhong_Activity.this.result2.getDataInfo().isEmpty())) {
                        DingDan_JinXingZhong_Activity.this.dingDan_JinXingZhong_Activity.runInMainThread(new Runnable() {
                            public void run() {
                                System.out.println("得到订单数据＝＝＝进行中＝》");
                                DingDan_JinXingZhong_Activity.this.loading_compact = false;
                                List list = DingDan_JinXingZhong_Activity.this.result2.getDataInfo();
                                PageInfo PageINfo = DingDan_JinXingZhong_Activity.this.my_appint_queryCondition.getPageInfo();
                                // Page index 0 means a fresh load, so old rows are dropped before
                                // the new page is appended. Later pages keep the existing rows.
                                if ((PageINfo.getPageIndex() == 0) && (DingDan_JinXingZhong_Activity.this.allappointment_list.size() > 0) && (DingDan_JinXingZhong_Activity.this.allappointment_list != null)) {
                                    DingDan_JinXingZhong_Activity.this.allappointment_list.clear();
                                }

                                DingDan_JinXingZhong_Activity.this.load = false;
                                ProcessListDialogUtils.closeProgressDilog();
                                // Message 3 is queued, while update_adapter runs at once, so the
                                // rows are already in place when the empty-state check runs.
                                DingDan_JinXingZhong_Activity.this.handler_aunt_info.sendEmptyMessage(3);
                                DingDan_JinXingZhong_Activity.this.update_adapter(1, list);
                            }
                        });
                    } else {
                        DingDan_JinXingZhong_Activity.this.dingDan_JinXingZhong_Activity.runInMainThread(new Runnable() {
                            public void run() {
                                // An empty page 0 means the user has no such orders: clear the
                                // rows and show the empty state. An empty later page only stops
                                // the spinners.
                                if (DingDan_JinXingZhong_Activity.this.my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    DingDan_JinXingZhong_Activity.this.load = false;
                                    DingDan_JinXingZhong_Activity.this.loading_compact = true;
                                    ProcessListDialogUtils.closeProgressDilog();
                                    System.out.println("没有得到订单数据＝＝进行中＝＝》");
                                    DingDan_JinXingZhong_Activity.this.handler_aunt_info.sendEmptyMessage(2);
                                    if ((DingDan_JinXingZhong_Activity.this.allappointment_list.size() > 0) && (DingDan_JinXingZhong_Activity.this.allappointment_list != null))
                                        DingDan_JinXingZhong_Activity.this.allappointment_list.clear();
                                    DingDan_JinXingZhong_Activity.this.app_adapter.notifyDataSetChanged();
                                }
                                DingDan_JinXingZhong_Activity.this.myOnLoad(1);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Only IOException is handled here; the toast method switches to the main
                    // thread itself.
                    DingDan_JinXingZhong_Activity.this.showNetworkErrorToast();

                }
            }
        });
        thread.start();
    }

    /**
     * Only number 1 fills the map; any other value sends an empty data object. Example with page
     * index 2: {"currentPage":2,"pageSize":10,"yonghuid":<user
     * id>,"zhuangtai":"进行中","shenfen":"jiafang"}.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
        Map dataMap = new HashMap();
        switch (number) {
            case 1:
                // If Util.isEmpty treats the page index as empty, currentPage falls back to 0.
                if (!Util.isEmpty(this.my_appint_queryCondition.getPageInfo().getPageIndex())) {
                    dataMap.put("currentPage", this.my_appint_queryCondition.getPageInfo().getPageIndex());
                    dataMap.put("pageSize", Integer.valueOf(10));
                } else {
                    dataMap.put("currentPage", Integer.valueOf(0));
                    dataMap.put("pageSize", Integer.valueOf(10));
                }

                dataMap.put("yonghuid", this.session.getUserCustomer().getId());

                System.out.println("传参＝＝用户ID＝＝》"+session.getUserCustomer().getId());

                dataMap.put("zhuangtai", "进行中");
                System.out.println("进行中=====?????=====>");
                dataMap.put("shenfen", "jiafang");
        }

        return mkQueryStringMap(dataMap);
    }

    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        // Wraps the data in a ReqProtocol envelope. The envelope has fixed version, sign, token,
        // apiKey and json data type, the device id as client id, a random UUID request id and the
        // current epoch milliseconds.
        ReqProtocol reqPro = new ReqProtocol();
        reqPro.setVersion("1.0");
        reqPro.setSign("1");
        reqPro.setDataType("json");
        reqPro.setToken("2");
        TelephonyManager tm = (TelephonyManager)this.dingdan_xlistview.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
        String clientId = tm.getDeviceId();
        reqPro.setClientId(clientId);
        reqPro.setApiKey("1");
        String reqId = UUID.randomUUID().toString();
        reqPro.setReqId(reqId);
        reqPro.setReqTime(new Date().getTime());
        if (dataMap != null) {
            String data = null;
            try {
                data = (String)SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                // On a serialization failure data stays null, and the request is still built and
                // sent with null data.
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqPro.setData(data);
        }

        return reqPro.toRequestMap();
    }

    /**
     * Only set 1 is handled. A full page of 10 enables load-more and advances the page index, and
     * fewer than 10 marks the last page. Example: page 0 returns 10 rows, so the index becomes 1.
     * onLoadMore then sees 0 < 1 and loads page 1. If that page returns 4 rows, load-more turns
     * off and the index stays 1.
     */
    private void update_adapter(int set, List<Map<String, Object>> list) {
        switch (set) {
            case 1:
                if ((list != null) && (list.size() > 0)) {
                    this.allappointment_list.addAll(list);
                    // On page 0 the adapter is also handed the list and the refresh indicators are
                    // stopped. Later pages only notify.
                    if (this.my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                        this.app_adapter.notifyDataSetChanged();
                        this.app_adapter.update(this.allappointment_list);
                        myOnLoad(1);
                    } else {
                        this.app_adapter.notifyDataSetChanged();
                    }
                    if (list.size() < 10) {
                        this.dingdan_xlistview.setPullLoadEnable(false);
                    } else {
                        this.dingdan_xlistview.setPullLoadEnable(true);
                        this.my_appint_queryCondition.getPageInfo().nextPage();
                    }
                } else {
                    // A null or empty list turns load-more off and stops the indicators.
                    this.dingdan_xlistview.setPullLoadEnable(false);
                    myOnLoad(1);
                }
        }
    }

    private void myOnLoad(int set) {
        switch (set) {
            case 1:
                // Stops both pull animations, whichever started, and stamps the header with the
                // current time, shown as time of day only.
                this.dingdan_xlistview.stopRefresh();
                this.dingdan_xlistview.stopLoadMore();
                String time = DateUtils.formatDateTime(this.dingdan_xlistview.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);

                this.dingdan_xlistview.setRefreshTime(time);
        }
    }

    public void onClick(View v)
    {
    }

    /**
     * Status callbacks from JsonLoader are ignored; results are read from the transform1 return
     * value instead.
     */
    public void onStatus(int statusCode, String body)
    {
    }


    @Override
    public void onRefresh()
    {
        // Starts over from a default query at page 0 with load-more off, the same reset as
        // onResume and message 4.
        switch (this.refulsh_more_num){
            case my_compact:
                this.my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();

                this.compact_currentPage = 0;
                this.dingdan_xlistview.setPullLoadEnable(false);

                load_my_compact();
                break;
        }

    }

    @Override
    public void onLoadMore()
    {
        switch (this.refulsh_more_num){
            case my_compact:
                // Requests the next page only if update_adapter advanced the index since the last
                // load-more. Otherwise it just stops the footer spinner, so repeated pulls never
                // re-request a page.
                if (this.compact_currentPage < this.my_appint_queryCondition.getPageInfo().getPageIndex()) {
                    this.compact_currentPage = this.my_appint_queryCondition.getPageInfo().getPageIndex();
                    load_my_compact();
                }else{
                    myOnLoad(my_compact);
                }
                break;
        }
    }

    public void runInMainThread(Runnable runnable) {
        // Posts to the main-thread handler created in onCreate; the loader thread uses this before
        // touching views or the list.
        this.handler.post(runnable);
    }

    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            public void run() {
                // Returns early when the fragment is detached, since every later step needs the
                // activity.
                if (DingDan_JinXingZhong_Activity.this.getActivity() == null) return;
                Toast toast = Toast.makeText(DingDan_JinXingZhong_Activity.this.getActivity(), DingDan_JinXingZhong_Activity.this.getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 300);
                TextView textView = new TextView(DingDan_JinXingZhong_Activity.this.getActivity().getApplicationContext());
                textView.setText(DingDan_JinXingZhong_Activity.this.getString(R.string.app_net_error));
                textView.setTextColor(DingDan_JinXingZhong_Activity.this.getActivity().getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
                toast.setView(textView);
                toast.show();

                // Also closes the dialog and the pull indicators, because the failed load never
                // reaches the code that would close them.
                ProcessListDialogUtils.closeProgressDilog();
                DingDan_JinXingZhong_Activity.this.myOnLoad(1);

                // Refresh stays off while offline; a later successful load re-enables it through
                // message 3.
                DingDan_JinXingZhong_Activity.this.dingdan_xlistview.setPullRefreshEnable(false);

                DingDan_JinXingZhong_Activity.this.img_zwsu.setVisibility(View.VISIBLE);
                DingDan_JinXingZhong_Activity.this.img_zwsu.setImageDrawable(DingDan_JinXingZhong_Activity.this.dingDan_JinXingZhong_Activity.getResources().getDrawable(R.drawable.wifi));
                DingDan_JinXingZhong_Activity.this.tv_zwsu.setVisibility(View.VISIBLE);
                DingDan_JinXingZhong_Activity.this.tv_zwsu.setText("断网了，点击重试");
                // Retry tap reloads with the current query condition, so it asks again for the
                // page that failed. The listener stays set after a later success.
                DingDan_JinXingZhong_Activity.this.layout_dingdan.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DingDan_JinXingZhong_Activity.this.load_my_compact();
                    }
                });
            }
        });
    }

    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId)
    {
        System.out.println("onitemclick========position==>"+position);
        // the list header takes position 0
        Map map = (Map)this.allappointment_list.get(position-1);
        // The row's "ID" must be held as a Double, or this cast throws. It is truncated to int to
        // compare with LookState ids.
        Double id =(Double) map.get("ID");

        int iID=(int)id.doubleValue();

        System.out.println("iID========>"+iID);

        // Marks every entry in the application-wide LookState list whose id matches as looked;
        // more than one entry can match.
        for (int i = 0; i <((Baomu51ApplicationCustomer)Baomu51ApplicationCustomer.getInstance()).getsearchlookstateslist().size(); i++) {
            if (((LookState)((Baomu51ApplicationCustomer)Baomu51ApplicationCustomer.getInstance()).getsearchlookstateslist().get(i)).getId()==iID){
                ((LookState)((Baomu51ApplicationCustomer)Baomu51ApplicationCustomer.getInstance()).getsearchlookstateslist().get(i)).setLook(true);
            }
        }

        Intent intent = new Intent(getActivity(), OrderItemZhiFUActivity.class);
        // Passes fixed "id" and "state" extras plus the row serialized to JSON. If serialization
        // fails, the "employer" extra is left out but the activity still starts.
        intent.putExtra("id", "甲方");
        intent.putExtra("state", "进行中");
        try {
            intent.putExtra("employer", (String)SingletonHolder.OBJECT_MAPPER.writeValueAsString(map));
        } catch (IOException e) {
            Log.e("zenrolia", e.getMessage(), e);
        }
        startActivity(intent);
    }
}
