/*
 * Shows the signed-in user's orders with one fixed status in a pull-to-refresh list, fetched page
 * by page from a remote service. onResume resets paging and calls load_my_compact, which runs the
 * request on a worker thread and posts the outcome back to the main thread through
 * runInMainThread. On the main thread, update_adapter appends rows and advances the page index,
 * and handler_aunt_info toggles the empty-state image and text. allcompact_list,
 * my_compact_queryCondition, result1 and the load flag are shared between the worker and main
 * threads. The list's onRefresh and onLoadMore callbacks trigger further calls to load_my_compact.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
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
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.MainActivity;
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

public class MyDataNotCompletedActivity extends Activity implements
		XListView.IXListViewListener, HttpResponseListener ,AdapterView.OnItemClickListener{


	/**
	 * Static reference assigned in initui and used by worker threads, the adapter and the toast to
	 * reach the activity, so it always points at the most recently created instance.
	 */
	public  static MyDataNotCompletedActivity mydatanotcompleted;
	private RelativeLayout all_tab_title_back_layout;

	private TextView title_text ;

	private MyData_Compact_ListViewAdapter compact_adapter;
	private XListView my_data_compact_listview;

	/**
	 * Backing rows shared with compact_adapter; new pages are appended, and the list is cleared
	 * only when a page-0 response arrives or onResume reloads.
	 */
	private List<Map<String,Object>> allcompact_list = new ArrayList<Map<String, Object>>();

	/**
	 * Highest page index already requested by load-more; onLoadMore fetches only when the query's
	 * page index has moved past it, so the same page is not requested twice.
	 */
	private int compact_currentPage = 0;

	private boolean loading_compact = true;

	private final int my_compact = 1;

	private QueryCondition my_compact_queryCondition;
	/**
	 * Never reassigned, so onRefresh and onLoadMore always take the my_compact branch.
	 */
	private int refulsh_more_num = 1;
	
	private Handler handler;
	private Session session;
	
	/**
	 * Starts true, so only the first load shows the progress dialog; it becomes false after a
	 * non-empty response or an empty page-0 response, and later loads rely on the list's own
	 * indicators.
	 */
	private boolean load =true;

	
	private ImageView img_zwsu;
	private TextView tv_zwsu;

	/**
	 * Latest response, written by the worker thread and read later by the posted runnables and
	 * handler_aunt_info.
	 */
	private QueryResult<Map<String, Object>> result1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydatacompact);
		PushAgent.getInstance(this).onAppStart();
		initui();
		// Created on the main thread, so runInMainThread posts to the UI thread; onResume, the
		// first caller of load_my_compact, always runs after this.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		Log.e("onCreate", "onCreate");
	}

	private void initui() {

		mydatanotcompleted = MyDataNotCompletedActivity.this;

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("未完成");
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDataNotCompletedActivity.this.finish();
				MainActivity.reset(3);
			}
		});

		img_zwsu = (ImageView) findViewById(R.id.img_compact_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_compact_zwsu);
		
		my_data_compact_listview = (XListView) findViewById(R.id.my_data_compact_xlistview);
		my_data_compact_listview.setHeaderDividersEnabled(false);
		my_data_compact_listview.setFooterDividersEnabled(false);
		// Load-more stays off until update_adapter receives a full page of 10 rows.
		my_data_compact_listview.setPullLoadEnable(false);
		my_data_compact_listview.setPullRefreshEnable(true);
		my_data_compact_listview.setXListViewListener(this);
		compact_adapter = new MyData_Compact_ListViewAdapter(mydatanotcompleted, allcompact_list);
		my_data_compact_listview.setAdapter(compact_adapter);
	}


	@Override
	protected void onResume() {
		super.onResume();

		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);

		
		MobclickAgent.onResume(this);
		// Each resume restarts at page 0, but the request is made only for a signed-in user with
		// an id; otherwise the list keeps its previous rows.
		compact_currentPage = 0;
		my_data_compact_listview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if(session!=null&&session.getUserCustomer()!=null&& session.getUserCustomer().getId()!=null){
			my_compact_queryCondition =  QueryCondition.makeDefaultQueryCondition();
			loading_compact = true;
			allcompact_list.clear();
			compact_adapter.clear(allcompact_list);
			load_my_compact();
			Log.e("onResume", "onResume");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The synchronized lock covers only starting the thread; the request itself runs after this
	 * method has returned.
	 */
	private synchronized void load_my_compact() {

		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if(load){
			ProcessListDialogUtils.showProcessDialog(mydatanotcompleted);
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// Blocking network call on the worker thread; the query map is built from the
					// query condition's current page index.
					result1 = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_dingdanliebiao", mkSearchEmployerQueryStringMap(my_compact),
							mydatanotcompleted).transform1(QueryResultTransformer.getInstance());
					// Non-empty data takes the success path; a null result or null or empty data
					// takes the empty path.
					if (result1 != null && result1.getDataInfo() != null && !result1.getDataInfo().isEmpty()) {
						MyDataNotCompletedActivity.mydatanotcompleted.runInMainThread(new Runnable() {

							@Override
							public void run() {
								loading_compact = false;
								List<Map<String, Object>> list = result1.getDataInfo();
								PageInfo pageInfo = my_compact_queryCondition.getPageInfo();
								// Page index 0 means a fresh load or refresh, so old rows are
								// dropped before the new page is appended.
								if (pageInfo.getPageIndex() == 0) {
									if (allcompact_list.size() > 0 && allcompact_list != null) {
										allcompact_list.clear();
									}
								}
								load =false;
								ProcessListDialogUtils.closeProgressDilog();
								// Message 3 hides the empty-state views and re-enables
								// pull-to-refresh only when the page count is above 0.
								handler_aunt_info.sendEmptyMessage(3);
								update_adapter(my_compact, list);
							}
						});
					} else {
						MyDataNotCompletedActivity.mydatanotcompleted.runInMainThread(new Runnable() {

							@Override
							public void run() {
								// An empty first page shows the empty state through message 2; an
								// empty later page only stops the list indicators.
								if (my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
									load =false;
									loading_compact = true;
									ProcessListDialogUtils.closeProgressDilog();
									handler_aunt_info.sendEmptyMessage(2);
									if (allcompact_list.size() > 0 && allcompact_list != null) {
										allcompact_list.clear();
										compact_adapter.notifyDataSetChanged();
									}
								}
								myOnLoad(1);
							}
						});
					}
				} catch (IOException e) {
					// Dismisses the dialog from the worker thread; the toast and list reset are
					// posted to the main thread by showNetworkErrorToast.
					ProcessListDialogUtils.closeProgressDilog();
					showNetworkErrorToast();
				}

			}
		});

		thread.start();
	}


	
	/**
	 * Created during field initialisation on the main thread. Message 2 shows the empty state and
	 * disables both pull gestures; message 3 hides it and turns refresh back on.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				if(result1==null||result1.getPageInfo().getPageCount() ==0){
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					MyDataNotCompletedActivity.this.my_data_compact_listview.setPullRefreshEnable(false);
					MyDataNotCompletedActivity.this.my_data_compact_listview.setPullLoadEnable(false);
					Log.e("case2","case2");
				}
					
				break;
			case 3:
				if (result1!=null&&result1.getPageInfo().getPageCount() > 0) {
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
					MyDataNotCompletedActivity.this.my_data_compact_listview.setPullRefreshEnable(true);
					Log.e("case3","case3");
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * On a first page, the adapter's update call runs and the refresh indicator stops. For
	 * example, 10 rows on page 0 turn load-more on and move the index to 1, so onLoadMore sees 0 <
	 * 1 and requests page 1. With 7 rows, load-more turns off and the index stays at 0.
	 */
	private void update_adapter(int set, List<Map<String, Object>> list) {
		switch (set) {
		case my_compact:

			if (list != null && list.size() > 0) {
				allcompact_list.addAll(list);
				if (my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
					compact_adapter.notifyDataSetChanged();
					compact_adapter.update(allcompact_list);
					myOnLoad(1);
				} else {
					compact_adapter.notifyDataSetChanged();
				}
				// 10 matches the pageSize sent in the request, so a shorter page means there is
				// nothing further to load.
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
		}
	}

	/**
	 * Stops both the pull-refresh and load-more indicators and stamps the header with the current
	 * time of day.
	 */
	private void myOnLoad(int set) {
		switch (set) {
		case 1:
			my_data_compact_listview.stopRefresh();
			my_data_compact_listview.stopLoadMore();
			String time = DateUtils.formatDateTime(mydatanotcompleted,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			my_data_compact_listview.setRefreshTime(time);
			break;
		}
	}

	/**
	 * 查询条件 （1）currentPage 当前页（int，0..N） （2）pageSize 每页显示数（int）
	 * （3）yonghuid 用户Id （4）zhuangtai 订单状态 （5）shenfen 身份
	 * 
	 * @param set
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int set) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (set) {
		case my_compact:
			// Both branches send pageSize 10; the fallback branch requests page 0.
			if (!Util.isEmpty(my_compact_queryCondition.getPageInfo().getPageIndex())) {
				dataMap.put("currentPage", my_compact_queryCondition.getPageInfo().getPageIndex());
				dataMap.put("pageSize", 10);
			} else {
				dataMap.put("currentPage", 0);
				dataMap.put("pageSize", 10);
			}
			// Relies on the session and user checked in onResume; onRefresh reaches here without
			// rechecking them.
			dataMap.put("yonghuid", session.getUserCustomer().getId());
			dataMap.put("zhuangtai", "待付款");
			dataMap.put("shenfen","yifang");
			break;

		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Serialises dataMap to JSON inside a request envelope that carries a fresh random request id
	 * and the current time. If serialisation fails, data stays null and the envelope is still
	 * returned.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {

		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");// 版本号
		reqProtocol.setSign("1"); // 签名
		reqProtocol.setDataType("json"); // 响应数据类型
		reqProtocol.setToken("2"); // 访问身份凭据
		// The device id reported by TelephonyManager is sent as the client id.
		TelephonyManager tm = (TelephonyManager) mydatanotcompleted.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId); // 客户端手机设备号
		reqProtocol.setApiKey("1"); // API密钥
		reqProtocol.setReqId(UUID.randomUUID().toString()); // 请求ID
		reqProtocol.setReqTime(new Date().getTime()); // 请求时间
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException ioe) {
				Log.e("zenrolia", "query string data encode error", ioe);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * Queues the action on the handler created in onCreate, so UI work from worker threads runs in
	 * posting order on the main thread.
	 */
	public void runInMainThread(Runnable action) {
		handler.post(action);
	}

	@Override
	public void onStatus(int statusCode, String statusMessage) {
	}

	/**
	 * Replaces the query condition with the default one, page 0, so the reload discards the old
	 * rows on arrival.
	 */
	@Override
	public void onRefresh() {

		switch (refulsh_more_num) {
		case my_compact:
			my_compact_queryCondition =  QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			my_data_compact_listview.setPullLoadEnable(false);
			load_my_compact();
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (refulsh_more_num) {
		case my_compact:
			if (compact_currentPage < my_compact_queryCondition.getPageInfo().getPageIndex()) {
				compact_currentPage = my_compact_queryCondition.getPageInfo().getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(1);
			}
			break;
		}
	}
	
	/**
	 * After a network error, the toast is posted to the main thread and pull-to-refresh is
	 * disabled; it stays disabled until a later non-empty response sends message 3.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(mydatanotcompleted, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(mydatanotcompleted.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(tv);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				my_data_compact_listview.setPullRefreshEnable(false);
				myOnLoad(1);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
