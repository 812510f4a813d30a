/*
 * Lists the user's withdrawal records in a pull-to-refresh XListView, fetched 10 per page from a
 * remote JSON endpoint. onResume resets paging and calls load_message_notification, which runs the
 * request on a background thread and posts the result back through runInMainThread. Non-empty
 * pages go to update_adapter, which appends rows and advances the QueryCondition page index only
 * when a full page arrived. onLoadMore compares that index with compact_currentPage to decide
 * whether another request is due. handler_aunt_info shows or hides the "no data" image and text
 * from result2's page count.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.CashDetailListViewAdapter;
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

/**
 * 提现明细的Activity
 */
public class CashBalanceDetailsActivity extends Activity implements XListView.IXListViewListener,HttpResponseListener,View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout;//返回
	private TextView title_text;//标题
	private CashBalanceDetailsActivity cashbalancedetailsactivity;
	private Handler handler;
	private ImageView img_zwsu2;//暂无数据
	private TextView tv_zwsu2;//暂无数据
	private XListView message_notification_listview;
	/**
	 * Last page index fetched by load-more; onLoadMore only requests again once the query's page
	 * index has moved past it, so the same page is not fetched twice.
	 */
	private int compact_currentPage = 0;//加载旧数据当前页
	private boolean loading_compact = true;
	/**
	 * Selector passed to update_adapter, myOnLoad and mkSearchEmployerQueryStringMap, each of
	 * which has only this one case.
	 */
	private final int my_compact = 1;//加载旧数据
	private QueryCondition my_appint_queryCondition;//我的
	/**
	 * Written on the background thread and read later in posted runnables and handler_aunt_info;
	 * each load overwrites it.
	 */
	private QueryResult<Map<String, Object>> result2;
	private CashDetailListViewAdapter app_adapter;//旧数据
	private Session session;
	/**
	 * Never reassigned in this class, so onRefresh and onLoadMore always take case 1.
	 */
	private int refulsh_more_num=1;
	/**
	 * Stays true until the first response is handled, so the progress dialog appears only on the
	 * first load and not on later refreshes.
	 */
	private boolean load=true;
	/**
	 * This same list instance is handed to the adapter, so it is cleared and appended in place
	 * rather than replaced.
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();//提现明细
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_balance_details);
		PushAgent.getInstance(this).onAppStart();
		initui();
		// Created on the main thread, so runnables posted through runInMainThread run on the UI
		// thread; onResume, which starts the first load, always comes after this.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	private void initui() {
		cashbalancedetailsactivity=this;
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("提现明细");
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 暂无数据
		img_zwsu2 = (ImageView) findViewById(R.id.img_appint_zwsu);// 暂无数据图标
		tv_zwsu2 = (TextView) findViewById(R.id.tv_appint_zwsu);// 暂无数据文字
		message_notification_listview = (XListView) findViewById(R.id.message_notification_xlistview);// 提现明细
		message_notification_listview.setHeaderDividersEnabled(false);
		message_notification_listview.setFooterDividersEnabled(false);
		// Pull-to-load stays off until update_adapter receives a full page of 10 rows.
		message_notification_listview.setPullLoadEnable(false);
		message_notification_listview.setPullRefreshEnable(true);
		message_notification_listview.setXListViewListener(this);
		app_adapter = new CashDetailListViewAdapter(cashbalancedetailsactivity, allappointment_list);
		message_notification_listview.setAdapter(app_adapter);// 设置适配器
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		img_zwsu2.setVisibility(View.INVISIBLE);
		tv_zwsu2.setVisibility(View.INVISIBLE);
		// Each resume restarts from page 0 with a fresh QueryCondition and an emptied list, so the
		// records are refetched in full when the user returns.
		compact_currentPage = 0;
		message_notification_listview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// The request carries the user id, so no load is started without a logged-in user, and the
		// list stays empty.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			loading_compact = true;
			allappointment_list.clear();
			app_adapter.clear(allappointment_list);
			load_message_notification();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private synchronized void load_message_notification() {
		img_zwsu2.setVisibility(View.INVISIBLE);
		tv_zwsu2.setVisibility(View.INVISIBLE);
		// Only the first load shows the dialog; refreshes rely on the list's own header indicator.
		if (load) {
			ProcessListDialogUtils.showProcessDialog(cashbalancedetailsactivity);
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Blocking network call, so it runs off the main thread; transform1 turns the
					// response body into a QueryResult.
					result2 = JsonLoader.getLoader("http://203.0.113.44/wcftaoren/apptaoren.svc/i_g_tixianmingxi",
						mkSearchEmployerQueryStringMap(my_compact),
						cashbalancedetailsactivity).transform1(
						QueryResultTransformer.getInstance());
					if (result2 != null && result2.getDataInfo() != null
							&& !result2.getDataInfo().isEmpty()) {
						cashbalancedetailsactivity.runInMainThread(new Runnable() {
							public void run() {
								loading_compact = false;
								List<Map<String, Object>> list = result2
										.getDataInfo();
								PageInfo pageInfo = my_appint_queryCondition
										.getPageInfo();
								// On page 0 the old rows are dropped before appending, so a
								// refresh replaces the list instead of duplicating it.
								if ((pageInfo.getPageIndex() == 0)
										&& (allappointment_list.size() > 0)
										&& allappointment_list != null) {
									allappointment_list.clear();
								}
								load = false;
								// Message 2 hides the empty view; it is queued on the main thread
								// and handled after this runnable finishes.
								handler_aunt_info.sendEmptyMessage(2);
								update_adapter(my_compact, list);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					}else{ // 回调数据为null 或者 size=0
						cashbalancedetailsactivity.runInMainThread(new Runnable() {
							public void run() {
								// An empty first page means the user has no records, so the empty
								// view is shown; an empty later page only stops the refresh and
								// load indicators.
								if (my_appint_queryCondition.getPageInfo()
										.getPageIndex() == 0) {
									load = false;
									loading_compact = true;
									ProcessListDialogUtils.closeProgressDilog();
									handler_aunt_info.sendEmptyMessage(1);
									if ((allappointment_list.size() > 0)
											&& allappointment_list != null) {
										allappointment_list.clear();
									}
								}
								myOnLoad(my_compact);
							}
						});
					}
				} catch (IOException e) {
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}
	
	/**
	 * For example, 10 rows on page 0 are appended, pull-to-load is enabled and the page index
	 * advances to 1, whereas 7 rows disable pull-to-load and leave the index unchanged, which ends
	 * paging.
	 */
	private void update_adapter(int set, List<Map<String, Object>> list) {
		switch (set) {
		case 1:
			if (list != null && list.size() > 0) {
				allappointment_list.addAll(list);
				// Only the page 0 path calls update and myOnLoad, which stops the refresh header.
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(my_compact);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				if (list.size() < 10) {
					message_notification_listview.setPullLoadEnable(false);
				} else {
					message_notification_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else { // 回调数据为null 或者 size=0
				message_notification_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
			break;
		}
	}
	
	private void myOnLoad(int set) {
		switch (set) {
		case 1:
			message_notification_listview.stopRefresh();
			message_notification_listview.stopLoadMore();
			// FORMAT_SHOW_TIME gives only the time of day, shown as the last refresh time in the
			// list header.
			String dateTime = DateUtils.formatDateTime(cashbalancedetailsactivity,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			message_notification_listview.setRefreshTime(dateTime);
			break;
		}
	}
	
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		// 构造查询条件
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case my_compact:
			// Page size is fixed at 10, matching the full-page test in update_adapter; if
			// Util.isEmpty reports the index as empty, page 0 is requested.
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo()
					.getPageIndex())) {
				dataMap.put("currentPage", my_appint_queryCondition
						.getPageInfo().getPageIndex());
				dataMap.put("pageSize", 10);
			} else {
				dataMap.put("currentPage", 0);
				dataMap.put("pageSize", 10);
			}
			// session is non-null here only because onResume checked it before any load started.
			dataMap.put("yonghuid", session.getUserCustomer()
					.getId());
			break;
		}
		return mkQueryStringMap(dataMap);
	}
	
	/**
	 * Wraps the data map in a ReqProtocol envelope with fixed fields, the device id, a random UUID
	 * request id and the current time in milliseconds, then flattens it with toRequestMap.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) cashbalancedetailsactivity
				.getSystemService(Context.TELEPHONY_SERVICE);

		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(java.util.UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				// On an encoding failure data stays null and is still set on the request.
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}
	@Override
	public void onClick(View v) {
	}
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	
	@Override
	public void onStatus(int statusCode, String body) {
	}
	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Restarts from page 0 with a new QueryCondition; load is already false by then, so no
		// dialog appears.
		switch (refulsh_more_num) {
		case 1:
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			message_notification_listview.setPullLoadEnable(false);
			load_message_notification();
			break;
		}
	}
	/** 加载更多 */
	@Override
	public void onLoadMore() {
		switch (refulsh_more_num) {
		case 1:
			// For example, after a full first page the index is 1 and compact_currentPage is 0, so
			// the latter becomes 1 and page 1 is fetched. If the last page was short the index has
			// not advanced, and only the footer indicator is stopped.
			if (compact_currentPage < my_appint_queryCondition.getPageInfo()
					.getPageIndex()) {
				compact_currentPage = my_appint_queryCondition.getPageInfo()
						.getPageIndex();
				load_message_notification();
			} else {
				myOnLoad(my_compact);
			}
			break;
		}
	}
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Message 1 shows the empty view and turns off both pull gestures; message 2 hides
				// it and turns pull-to-refresh back on.
				if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
					img_zwsu2.setVisibility(View.VISIBLE);
					tv_zwsu2.setVisibility(View.VISIBLE);
					message_notification_listview
							.setPullRefreshEnable(false);
					message_notification_listview.setPullLoadEnable(false);
					System.out
							.println("消息通知没有得到数据======case2======》");
				}
				break;
			case 2:
				if (result2 != null
						&& result2.getPageInfo().getPageCount() > 0) {
					img_zwsu2.setVisibility(View.GONE);
					tv_zwsu2.setVisibility(View.GONE);
					message_notification_listview
							.setPullRefreshEnable(true);
					System.out
							.println("消息通知得到数据======case3======》");
				}
				break;
			}
		};
	};
	public void showNetworkErrorToast() {
		// Called from the background thread, so all UI work, including closing the dialog and
		// stopping the indicators, is posted to the main thread.
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(cashbalancedetailsactivity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(cashbalancedetailsactivity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				myOnLoad(my_compact);
				// After a network error pull-to-refresh stays off until message 2 turns it back on
				// after a successful load.
				message_notification_listview.setPullRefreshEnable(false);
			}
		});
	}
}
