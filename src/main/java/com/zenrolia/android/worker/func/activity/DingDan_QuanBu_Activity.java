/*
 * Shows the signed-in customer's orders, sent with an empty status value, in a pull-to-refresh
 * list that loads pages from a remote JSON service on a worker thread. onResume and onRefresh
 * reset the query condition and call load_my_compact, which builds its parameters through
 * mkSearchEmployerQueryStringMap and mkQueryStringMap and posts the results back to the main
 * thread through handler. update_adapter appends each page to allappointment_list, the list the
 * adapter displays, and advances the page index only after a full page of 10 rows; onLoadMore
 * compares that index with compact_currentPage to decide whether to fetch. handler_aunt_info
 * switches the empty-state image and text. Tapping a row marks matching LookState entries as seen
 * and opens the order detail screen with the row serialized as JSON.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.DingDanListView_QuanBu_Adapter;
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
 * The XListView callbacks drive refresh and load-more, and the fragment passes itself to
 * JsonLoader as the HttpResponseListener; onStatus and onClick have empty bodies.
 */
public class DingDan_QuanBu_Activity extends BaseFragment implements XListView.IXListViewListener, HttpResponseListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set in onCreate to the newest instance; the worker thread uses it to post back to the main
     * thread and as the listener handed to JsonLoader.
     */
    public static DingDan_QuanBu_Activity dingDan_QuanBu_Activity;

    private View view;
    private RelativeLayout all_title;
    /**
     * Assigned in onCreate, which runs before onResume starts the first load, so runInMainThread
     * always has a handler by then.
     */
    private Handler handler;
    /**
     * Message 3 hides the empty state and re-enables pull-to-refresh when result2 reports at least
     * one page. Message 2 shows the empty state and turns off both pull gestures when there is no
     * result or the page count is zero.
     */
    private Handler handler_aunt_info = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // With a null result2, message 3 changes nothing.
                    if (result2 != null) {
                        if (result2.getPageInfo().getPageCount() > 0) {
                            img_zwsu.setVisibility(View.GONE);
                            tv_zwsu.setVisibility(View.GONE);
                            dingdan_xlistview.setPullRefreshEnable(true);
                            Log.e("case3", "case3");
                        }
                    }
                    break;
                case 2:
                    if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
                        img_zwsu.setVisibility(View.VISIBLE);
                        tv_zwsu.setVisibility(View.VISIBLE);
                        dingdan_xlistview.setPullRefreshEnable(false);
                        dingdan_xlistview.setPullLoadEnable(false);
                        Log.e("case2", "case2");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private TextView tv_zwsu;
    private ImageView img_zwsu;

    /**
     * The adapter receives this same list in initUI, so clearing or appending here changes what
     * the list shows once notifyDataSetChanged runs.
     */
    private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();

    /**
     * The page index that onLoadMore last requested; onResume and onRefresh reset it to 0.
     */
    private int compact_currentPage = 0;

    private boolean loading_compact = true;

    /**
     * A compile-time constant, so it can serve as a case label; it selects the order-list branch
     * in every switch below.
     */
    private final int my_compact = 1;

    private boolean load = true;

    /**
     * Written on the worker thread, then read by the posted runnables and by handler_aunt_info;
     * each load overwrites it.
     */
    private QueryResult<Map<String, Object>> result2;

    private DingDanListView_QuanBu_Adapter app_adapter;

    /**
     * Fixed at 1, equal to my_compact, so onRefresh and onLoadMore always take the my_compact
     * branch.
     */
    private int refulsh_more_num = 1;

    private LinearLayout layout_dingdan;

    private XListView dingdan_xlistview;

    /**
     * Its PageInfo index is sent as currentPage and is advanced by update_adapter after a full
     * page.
     */
    private QueryCondition my_appint_queryCondition;

    private Session session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dingdan_listview, null);
        initUI();
        System.out.println("onCreateView==3=>");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 1. //当fragment和Activity建立关联的时候调用
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("onAttach==1=>");
    }

    /**
     * The static reference, handler and session are set here, before any view or load code runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate==2=>");
        dingDan_QuanBu_Activity = this;
        handler = new Handler();
        session = Baomu51ApplicationCustomer.getInstance().getSession();
    }

    /**
     * 3. 当Activity中的onCreate方法执行完后调用
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onCreate==4=>");

    }

    /**
     * 4. 当Fragment对用户可见的时候调用
     */
    public void onStart() {
        super.onStart();
        System.out.println("onCreate==5=>");
    }

    /**
     * The title bar is hidden, and load-more starts off; it is turned on only after a full page
     * arrives.
     */
    private void initUI() {

        all_title = (RelativeLayout) view.findViewById(R.id.all_title);
        all_title.setVisibility(View.GONE);
        img_zwsu = (ImageView) view.findViewById(R.id.img_appint_zwsu);
        tv_zwsu = (TextView) view.findViewById(R.id.tv_appint_zwsu);
        layout_dingdan = (LinearLayout) view.findViewById(R.id.layout_dingdan);
        dingdan_xlistview = (XListView) view.findViewById(R.id.dingdan_xlistview);
        dingdan_xlistview.setHeaderDividersEnabled(false);
        dingdan_xlistview.setFooterDividersEnabled(false);

        dingdan_xlistview.setPullLoadEnable(false);// 是否可以上拉
        dingdan_xlistview.setPullRefreshEnable(true);// 是否可以下拉
        dingdan_xlistview.setXListViewListener(this);
        dingdan_xlistview.setOnItemClickListener(this);
        app_adapter = new DingDanListView_QuanBu_Adapter(getActivity(), allappointment_list, this);
        dingdan_xlistview.setAdapter(app_adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume==5=>");
        MobclickAgent.onResume(getActivity()); // Fragment载入时调用
        // Each resume restarts paging from page 0, so the first page replaces the old rows instead
        // of adding to them.
        compact_currentPage = 0;
        dingdan_xlistview.setPullLoadEnable(false);
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        // The load is skipped without a user id, because mkSearchEmployerQueryStringMap reads
        // session.getUserCustomer().getId(); in that case the list keeps its previous rows.
        if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {

            my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
            loading_compact = true;
            load_my_compact();
        }
    }

    /**
     * 5. 当Fragment不可见发
     */
    public void onPause() {
        System.out.println("onPause==6=>");
        super.onPause();
        MobclickAgent.onPause(getActivity());
        // Closes any progress dialog so it does not stay on screen after the fragment leaves the
        // foreground.
        ProcessListDialogUtils.closeProgressDilog();
    }

    /**
     * 6. 当Fragment不会在运行时调用
     */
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

    /**
     * 7. 当Fragment和Activity取消联系的时候调用
     */
    public void onDetach() {
        super.onDetach();
        System.out.println("onPause==10=>");

    }

    /**
     * synchronized only covers starting the thread; each call creates a new thread, and the
     * network work runs outside the lock.
     */
    private synchronized void load_my_compact() {
        // INVISIBLE keeps the empty-state views' space in the layout while a request is in flight.
        img_zwsu.setVisibility(View.INVISIBLE);
        tv_zwsu.setVisibility(View.INVISIBLE);
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {

                    // Blocking network call on the worker thread; it uses the query condition's
                    // current page index.
                    result2 = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_dingdanliebiao", mkSearchEmployerQueryStringMap(1), dingDan_QuanBu_Activity).transform1(QueryResultTransformer.getInstance());
                    // A non-empty data list takes the success path; a null result or an empty list
                    // takes the else branch.
                    if (result2 != null && result2.getDataInfo() != null && !result2.getDataInfo().isEmpty()) {
                        dingDan_QuanBu_Activity.runInMainThread(new Runnable() {
                            @SuppressWarnings("unchecked")
                            public void run() {
                                System.out.println("得到订单数据＝＝全部＝＝》");

                                loading_compact = false;
                                List<Map<String, Object>> list = result2.getDataInfo();
                                PageInfo pageInfo = my_appint_queryCondition.getPageInfo();
                                // Page 0 means a fresh load, so old rows are cleared before the
                                // new page is appended.
                                if (pageInfo.getPageIndex() == 0) {
                                    if (allappointment_list.size() > 0 && allappointment_list != null) {
                                        allappointment_list.clear();
                                    }
                                }
                                load = false;
                                // Sends message 3 before update_adapter runs, so the empty state
                                // is hidden as the rows appear.
                                handler_aunt_info.sendEmptyMessage(3);
                                update_adapter(my_compact, list);
                            }
                        });
                    } else {
                        // For page 0 this clears the list and shows the empty state. For a later
                        // page the rows stay: an empty page 2, for example, only stops the refresh
                        // and load spinners through myOnLoad.
                        dingDan_QuanBu_Activity.runInMainThread(new Runnable() {
                            @SuppressWarnings("unchecked")
                            public void run() {
                                if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    load = false;
                                    loading_compact = true;
                                    System.out.println("没有得到订单数据＝＝全部＝＝》");
                                    handler_aunt_info.sendEmptyMessage(2);
                                    if (allappointment_list.size() > 0 && allappointment_list != null) {
                                        allappointment_list.clear();
                                        app_adapter.notifyDataSetChanged();
                                    }
                                }
                                myOnLoad(my_compact);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Called on the worker thread; showNetworkErrorToast posts its own work to the
                    // main thread.
                    showNetworkErrorToast();
                }
            }
        });
        th.start();
    }

    /**
     * 构造查询参数数据
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int number) {

        // For number 1 the map gets the page index, a page size of 10, the user id, an empty
        // status and a role value. Any other number leaves the map empty, but it is still wrapped
        // in the request envelope.
        Map<String, Object> dataMap = new HashMap<String, Object>();

        switch (number) {

            case my_compact:

                // Both branches send pageSize 10; the else branch sends page 0.
                if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
                    System.out.println("分页if＝＝＝＝＝＝》");
                    final PageInfo pageInfo = my_appint_queryCondition.getPageInfo();

                    System.out.println("pageInfo＝＝＝＝＝＝》" + pageInfo);

                    dataMap.put("currentPage", pageInfo.getPageIndex());

                    System.out.println("pageInfo.getPageIndex()====>" + pageInfo.getPageIndex());

                    dataMap.put("pageSize", 10);

                } else {

                    dataMap.put("currentPage", 0);

                    dataMap.put("pageSize", 10);
                    System.out.println("分页else＝＝＝＝＝＝》");
                }

                // Needs a session with a user customer; onResume checks this before the first
                // call.
                dataMap.put("yonghuid", session.getUserCustomer().getId());

                dataMap.put("zhuangtai", "");

                System.out.println("全部=====?????=====>");

                dataMap.put("shenfen", "jiafang");
                break;

            default:
                break;

        }

        return mkQueryStringMap(dataMap);
    }

    /**
     * 返回 包括了业务参数的 所有查询数据的Map 数据类型，可直接用于网络库请求
     *
     * @param dataMap 业务参数
     * @return 编码好的 所有查询数据的Map 数据类型
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        // Wraps the business map in a ReqProtocol envelope with fixed version, sign, dataType,
        // token and apiKey values, a random UUID request id and the current epoch milliseconds.
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");

        reqProtocol.setSign("1");

        reqProtocol.setDataType("json");

        reqProtocol.setToken("2");

        // clientId
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Activity.TELEPHONY_SERVICE);
        // getActivity() supplies the system service here, so the fragment must be attached when
        // this runs, even though it is called from the worker thread.
        String deviceId = tm.getDeviceId(); // 获取智能设备唯一编号
        reqProtocol.setClientId(deviceId);
        reqProtocol.setApiKey("1");

        reqProtocol.setReqId(UUID.randomUUID().toString());

        reqProtocol.setReqTime(new Date().getTime());

        String data = null;

        if (dataMap != null) {
            try {
                // The business map is sent as one JSON string. If encoding fails, data stays null
                // and the null is still set on the envelope.
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        // Turns the envelope into the string map that JsonLoader sends.
        return reqProtocol.toRequestMap();
    }

    @SuppressWarnings("unchecked")
    private void update_adapter(int i, List<Map<String, Object>> list2) {
        switch (i) {

            case my_compact:

                // Appends a non-empty page to the rows already shown; an empty list only turns off
                // load-more and stops the spinners.
                if (list2 != null && list2.size() > 0) {

                    allappointment_list.addAll(list2);
                    // On page 0 the adapter is notified and refreshed with the same list, and the
                    // pull-down header is stopped. Later pages only notify the adapter.
                    if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                        app_adapter.notifyDataSetChanged();
                        app_adapter.update(allappointment_list);
                        myOnLoad(my_compact);
                    } else {
                        app_adapter.notifyDataSetChanged();
                    }
                    // Example: page 0 returns 10 rows, so load-more turns on and the index becomes
                    // 1. onLoadMore then sees 0 < 1, sets compact_currentPage to 1 and fetches
                    // page 1. If page 1 returns 4 rows, load-more turns off and the index stays 1.
                    if (list2.size() < 10) {
                        dingdan_xlistview.setPullLoadEnable(false);

                    } else {
                        dingdan_xlistview.setPullLoadEnable(true);
                        my_appint_queryCondition.getPageInfo().nextPage();
                    }
                } else {
                    dingdan_xlistview.setPullLoadEnable(false);
                    myOnLoad(my_compact);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Stops both the header and footer animations and stamps the header with the current local
     * time.
     */
    private void myOnLoad(int i) {
        switch (i) {
            case my_compact:
                dingdan_xlistview.stopRefresh();
                dingdan_xlistview.stopLoadMore();
                String time = DateUtils.formatDateTime(dingdan_xlistview.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
                dingdan_xlistview.setRefreshTime(time);
                break;

            default:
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
     * Starts again from a new default query condition and page tracker, so the next result is
     * treated as page 0 and replaces the list.
     */
    @Override
    public void onRefresh() {
        switch (refulsh_more_num) {

            case my_compact:
                my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
                compact_currentPage = 0;
                dingdan_xlistview.setPullLoadEnable(false);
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
                // A fetch happens only after update_adapter has advanced the index past the last
                // requested page; otherwise the footer is stopped, which prevents requesting the
                // same page twice.
                if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex())
                {
                    compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();// 则，开始分页查询了
                    load_my_compact();
                } else {
                    myOnLoad(my_compact);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts to the handler created in onCreate, so this needs onCreate to have run.
     */
    public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Returns early once the fragment is detached. Otherwise it shows a centered custom toast,
     * stops the spinners, turns off pull-to-refresh and swaps the empty state to a network image
     * with retry text.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            public void run() {
                if (getActivity() == null) return;
                // 提示网络出错
                Toast toast = Toast.makeText(getActivity(), (getString(R.string.app_net_error)), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 300);
                TextView textView = new TextView(getActivity().getApplicationContext());
                textView.setText(getString(R.string.app_net_error));
                textView.setTextColor(getActivity().getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
                toast.setView(textView);
                toast.show();
                myOnLoad(my_compact);

                dingdan_xlistview.setPullRefreshEnable(false);
                img_zwsu.setVisibility(View.VISIBLE);
                img_zwsu.setImageDrawable(dingDan_QuanBu_Activity.getResources().getDrawable(R.drawable.wifi));
                tv_zwsu.setVisibility(View.VISIBLE);
                tv_zwsu.setText("断网了，点击重试");
                // The whole order layout becomes a retry target that reloads with the current
                // query condition; the listener stays set after later loads.
                layout_dingdan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load_my_compact();
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        System.out.println("onitemclick========position==>" + position);
        Intent intent;
        // Subtracts one from the tapped position before indexing allappointment_list, so position
        // 1 opens the first order.
        Map<String, Object> map = (Map<String, Object>) allappointment_list.get(position - 1);
        // The row's ID is a Double, so it is cast and truncated to an int; for example 1234.0
        // becomes 1234. Every LookState in the application list with that id is then marked as
        // seen.
        Double DouID = (Double) map.get("ID");
        int iID = (int) DouID.doubleValue();
        System.out.println("iID========>" + iID);
        for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
            if (((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).getId() == iID) {
                ((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).setLook(true);
            }
        }

        // The detail screen gets the whole row as JSON under "employer" and the fixed "甲方" marker
        // under "id".
        intent = new Intent(getActivity(), OrderItemZhiFUActivity.class);
        try {
            intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(map));
            intent.putExtra("id", "甲方");
        } catch (IOException e) {
            Log.e("zenrolia", e.getMessage(), e);
        }
        // The detail screen starts even if serialization failed; in that case it lacks both
        // extras.
        startActivity(intent);
    }

}
