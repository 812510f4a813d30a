/*
 * Shows the signed-in user's insurance records from the i_g_wodebaoxian service in a
 * pull-to-refresh list, ten rows per page. onResume and pull-down reset the query and call
 * load_my_baoxian, which fetches on a background thread into result2 and posts the outcome back
 * through handler. Rows are merged into allappointment_list, handler_baoxian toggles the no-data
 * views, and myOnLoad ends the pull indicators after every outcome, network failure included. A
 * pull-up fetches the next page only after a full page has moved the query's page index beyond
 * compact_currentPage.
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

import com.zenrolia.android.worker.func.adapter.MyBaoXian_ListViewAdapter;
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
import java.util.UUID;

/**
 * 我的保险列表（i_g_wodebaoxian），由推送 baoxian 打开
 */
public class MyBaoXianAppintActivity extends Activity implements XListView.IXListViewListener, HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;//返回
	private TextView title_text;//标题
	private MyBaoXianAppintActivity mybaoxianappintactivity;
	private Handler handler;
	private ImageView img_baoxian_zwsu;//暂无数据
	private TextView tv_baoxian_zwsu;//暂无数据
	private XListView my_baoxian_appint_xlistview;
	/**
	 * Page index that onLoadMore last requested; it only moves forward to the query's page index,
	 * which keeps a page from being requested twice.
	 */
	private int compact_currentPage = 0;//加载旧数据当前页
	/**
	 * The only case handled by update_adapter, myOnLoad and mkSearchEmployerQueryStringMap.
	 */
	private final int my_compact = 1;//加载旧数据
	/**
	 * Created on resume or pull-down only when a user is present; onLoadMore reads it, so it must
	 * be set before the first pull-up.
	 */
	private QueryCondition my_appint_queryCondition;
	/**
	 * Shared between the loader thread and the main-thread callbacks; the latest response
	 * overwrites it.
	 */
	private QueryResult<Map<String, Object>> result2;
	private MyBaoXian_ListViewAdapter app_adapter;
	private Session session;
	/**
	 * True only before the first answer arrives, so the progress dialog blocks just the first load
	 * of this instance.
	 */
	private boolean load = true;
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();//我的保险

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybaoxianappint);
		PushAgent.getInstance(this).onAppStart();
		// The handler exists before initui and before any load, so runInMainThread always has a
		// main-thread handler to post to.
		handler = new Handler();
		initui();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	private void initui() {
		mybaoxianappintactivity = this;
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的保险");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 暂无数据
		img_baoxian_zwsu = (ImageView) findViewById(R.id.img_baoxian_zwsu);
		tv_baoxian_zwsu = (TextView) findViewById(R.id.tv_baoxian_zwsu);
		my_baoxian_appint_xlistview = (XListView) findViewById(R.id.my_baoxian_appint_xlistview);
		my_baoxian_appint_xlistview.setHeaderDividersEnabled(false);
		my_baoxian_appint_xlistview.setFooterDividersEnabled(false);
		my_baoxian_appint_xlistview.setPullLoadEnable(false);
		my_baoxian_appint_xlistview.setPullRefreshEnable(true);
		my_baoxian_appint_xlistview.setXListViewListener(this);
		app_adapter = new MyBaoXian_ListViewAdapter(mybaoxianappintactivity, allappointment_list);
		my_baoxian_appint_xlistview.setAdapter(app_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		img_baoxian_zwsu.setVisibility(View.INVISIBLE);
		tv_baoxian_zwsu.setVisibility(View.INVISIBLE);
		compact_currentPage = 0;
		my_baoxian_appint_xlistview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Without a user id nothing is requested, because the payload needs it.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			app_adapter.clear(allappointment_list);
			load_my_baoxian();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Shows the blocking dialog only before the first response, then runs the request on a new
	 * thread; the lock covers just this setup.
	 */
	private synchronized void load_my_baoxian() {
		img_baoxian_zwsu.setVisibility(View.INVISIBLE);
		tv_baoxian_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(mybaoxianappintactivity);
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Worker thread: builds the request envelope, calls the insurance-list
					// endpoint and turns the body into a paged QueryResult; network failures
					// surface as IOException.
					result2 = JsonLoader.getLoader("http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_wodebaoxian",
							mkSearchEmployerQueryStringMap(my_compact),
							mybaoxianappintactivity).transform(
							QueryResultTransformer.getInstance());
					if (result2 != null && result2.getDataInfo() != null
							&& !result2.getDataInfo().isEmpty()) {
						mybaoxianappintactivity.runInMainThread(new Runnable() {
							public void run() {
								List<Map<String, Object>> list = result2.getDataInfo();
								PageInfo pageInfo = my_appint_queryCondition.getPageInfo();
								// A page 0 answer replaces the rows instead of appending to them.
								if (pageInfo.getPageIndex() == 0 && allappointment_list.size() > 0) {
									allappointment_list.clear();
								}
								load = false;
								// Message 2 always hides the no-data views and turns pull-down
								// back on.
								handler_baoxian.sendEmptyMessage(2);
								update_adapter(my_compact, list);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else { // 回调数据为null 或者 size=0
						mybaoxianappintactivity.runInMainThread(new Runnable() {
							public void run() {
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								// Only an empty first page shows the no-data state and empties the
								// list; for any page, load-more is then turned off and the
								// indicators are stopped.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									handler_baoxian.sendEmptyMessage(1);
									if (allappointment_list.size() > 0) {
										allappointment_list.clear();
										app_adapter.notifyDataSetChanged();
									}
								}
								my_baoxian_appint_xlistview.setPullLoadEnable(false);
								myOnLoad(my_compact);
							}
						});
					}
				} catch (IOException e) {
					// The posted toast also stops the indicators, so a failed pull does not leave
					// the spinner running.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * Appends a page, refreshes the adapter (update on page 0, notify otherwise), stops the
	 * indicators for every page, then decides on load-more.
	 */
	private void update_adapter(int set, List<Map<String, Object>> list) {
		switch (set) {
		case my_compact:
			if (list != null && list.size() > 0) {
				allappointment_list.addAll(list);
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.update(allappointment_list);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				myOnLoad(my_compact);
				/** 如果回来的数据达到每页显示的个数,则翻到下一页 **/
				if (list.size() < 10) {
					// The request asks for pageSize 10, so a shorter page means nothing more to
					// fetch.
					my_baoxian_appint_xlistview.setPullLoadEnable(false);
				} else {
					// Example: 10 rows on page 0 enable pull-up and advance the index, so the next
					// pull-up sends the new index as currentPage; 7 rows would leave pull-up off.
					my_baoxian_appint_xlistview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else {
				my_baoxian_appint_xlistview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
			break;
		}
	}

	/**
	 * Ends both pull animations and stamps the current time of day as the last refresh time.
	 */
	private void myOnLoad(int set) {
		switch (set) {
		case my_compact:
			my_baoxian_appint_xlistview.stopRefresh();
			my_baoxian_appint_xlistview.stopLoadMore();
			String dateTime = DateUtils.formatDateTime(mybaoxianappintactivity,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			my_baoxian_appint_xlistview.setRefreshTime(dateTime);
			break;
		}
	}

	/**
	 * Payload: currentPage from the query's page index (0 when Util.isEmpty rejects it), pageSize
	 * 10 and the user id sent as id; callers must have checked the session first.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		// 构造查询条件
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case my_compact:
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
				dataMap.put("currentPage", my_appint_queryCondition.getPageInfo().getPageIndex());
				dataMap.put("pageSize", 10);
			} else {
				dataMap.put("currentPage", 0);
				dataMap.put("pageSize", 10);
			}
			dataMap.put("id", session.getUserCustomer().getId());
			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps the payload in the shared envelope with fixed protocol fields, the device id as client
	 * id, a random request id and the current time in milliseconds; a JSON encoding failure is
	 * logged and leaves data null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) mybaoxianappintactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission.
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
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

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Required by HttpResponseListener; status callbacks are ignored here.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Without a signed-in user a pull-down only ends its animation, since the payload needs
		// the user id.
		if (session == null || session.getUserCustomer() == null
				|| session.getUserCustomer().getId() == null) {
			myOnLoad(my_compact);
			return;
		}
		my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
		compact_currentPage = 0;
		my_baoxian_appint_xlistview.setPullLoadEnable(false);
		load_my_baoxian();
	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		// Example: after a full page 0, the index has moved past 0, so compact_currentPage 0 takes
		// the new index and that page is requested; a repeat pull-up before the next full page
		// only stops the indicator.
		if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
			compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
			load_my_baoxian();
		} else {
			myOnLoad(my_compact);
		}
	}

	// 1：无数据时显示暂无数据；2：有数据时隐藏
	private Handler handler_baoxian = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The no-data views appear only when there is no response or it reports zero
				// pages; a response with pages but no rows keeps them hidden.
				if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
					img_baoxian_zwsu.setVisibility(View.VISIBLE);
					tv_baoxian_zwsu.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				img_baoxian_zwsu.setVisibility(View.GONE);
				tv_baoxian_zwsu.setVisibility(View.GONE);
				my_baoxian_appint_xlistview.setPullRefreshEnable(true);
				break;
			}
		}
	};

	/**
	 * Called from the worker thread; pull-down stays enabled, so the user can pull again to retry.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mybaoxianappintactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				myOnLoad(my_compact);
			}
		});
	}
}
