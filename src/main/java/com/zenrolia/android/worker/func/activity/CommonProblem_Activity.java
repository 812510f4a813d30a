/*
 * Shows the common-questions list with pull-to-refresh and page-by-page loading in pages of 10.
 * Every onResume and every refresh resets the query to its default first page and calls
 * load_common_problem, which fetches the current page on a worker thread and posts the outcome
 * back through handler. update_adapter appends rows; when a full page arrives, it enables
 * load-more and advances the query's page index. onLoadMore then fetches only if that index has
 * moved past compact_currentPage. handler_problem toggles the no-data image and text, and myOnLoad
 * ends the list's refresh and load-more indicators after every outcome.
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

import com.zenrolia.android.worker.func.adapter.CommonProblem_ListViewAdapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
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
 * 常见问题：问题和答案列表（i_g_changjianwenti），不需要登录
 */
public class CommonProblem_Activity extends Activity implements XListView.IXListViewListener, HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;//返回
	private TextView title_text;//标题
	private CommonProblem_Activity commonproblem_activity;
	private Handler handler;
	private ImageView img_zwsu;//暂无数据
	private TextView tv_zwsu;//暂无数据
	private XListView commonproblem_listview;
	/**
	 * Last page index requested through load-more; comparing it with the query's page index keeps
	 * the same page from being asked for twice.
	 */
	private int compact_currentPage = 0;//加载旧数据当前页
	/**
	 * The only selector value the switch statements handle; any other value makes them do nothing.
	 */
	private final int my_compact = 1;//加载旧数据
	private QueryCondition queryCondition;
	/**
	 * Written by the worker thread and read by the runnable it posts and by handler_problem.
	 */
	private QueryResult<Map<String, Object>> result;
	private CommonProblem_ListViewAdapter app_adapter;
	/**
	 * True until the first load answers, so the blocking progress dialog only appears for that
	 * load and later loads rely on the list's own indicators. It is never set back to true, and an
	 * IOException leaves it true.
	 */
	private boolean load = true;
	private List<Map<String, Object>> problem_list = new ArrayList<Map<String, Object>>();//常见问题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonproblem);
		PushAgent.getInstance(this).onAppStart();
		handler = new Handler();
		initui();
	}

	private void initui() {
		commonproblem_activity = this;
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("常见问题");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 暂无数据
		img_zwsu = (ImageView) findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_appint_zwsu);
		commonproblem_listview = (XListView) findViewById(R.id.message_notification_xlistview);
		commonproblem_listview.setHeaderDividersEnabled(false);
		commonproblem_listview.setFooterDividersEnabled(false);
		commonproblem_listview.setPullLoadEnable(false);
		commonproblem_listview.setPullRefreshEnable(true);
		commonproblem_listview.setXListViewListener(this);
		app_adapter = new CommonProblem_ListViewAdapter(commonproblem_activity, problem_list);
		commonproblem_listview.setAdapter(app_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		// Each return to the screen starts over from the first page, with the rows cleared through
		// the adapter.
		compact_currentPage = 0;
		commonproblem_listview.setPullLoadEnable(false);
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		app_adapter.clear(problem_list);
		load_common_problem();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private synchronized void load_common_problem() {
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(commonproblem_activity);
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					result = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_changjianwenti",
							mkSearchEmployerQueryStringMap(my_compact),
							commonproblem_activity).transform1(
							QueryResultTransformer.getInstance());
					// A null result, null data or an empty page all take the no-data branch.
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						commonproblem_activity.runInMainThread(new Runnable() {
							public void run() {
								List<Map<String, Object>> list = result.getDataInfo();
								PageInfo pageInfo = queryCondition.getPageInfo();
								// A first-page answer replaces existing rows, so a refresh does
								// not duplicate them.
								if (pageInfo.getPageIndex() == 0 && problem_list.size() > 0) {
									problem_list.clear();
								}
								load = false;
								handler_problem.sendEmptyMessage(2);
								update_adapter(my_compact, list);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else { // 回调数据为null 或者 size=0
						commonproblem_activity.runInMainThread(new Runnable() {
							public void run() {
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								// The no-data view and the clearing apply only to the first page;
								// an empty later page just turns load-more off.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									handler_problem.sendEmptyMessage(1);
									if (problem_list.size() > 0) {
										problem_list.clear();
										app_adapter.notifyDataSetChanged();
									}
								}
								commonproblem_listview.setPullLoadEnable(false);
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
	 * Appends a page to problem_list; on page 0 the whole list is pushed to the adapter, while
	 * later pages only notify it.
	 */
	private void update_adapter(int set, List<Map<String, Object>> list) {
		switch (set) {
		case my_compact:
			if (list != null && list.size() > 0) {
				problem_list.addAll(list);
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.update(problem_list);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				// The indicators are stopped before load-more is switched on or off below.
				myOnLoad(my_compact);
				/** 如果回来的数据达到每页显示的个数,则翻到下一页 **/
				if (list.size() < 10) {
					commonproblem_listview.setPullLoadEnable(false);
				} else {
					commonproblem_listview.setPullLoadEnable(true);
					// A page of 10 or more keeps load-more on and advances the page index, so the
					// next onLoadMore sees it above compact_currentPage and requests it; a page of
					// 7 would have turned load-more off instead.
					queryCondition.getPageInfo().nextPage();
				}
			} else {
				commonproblem_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
			break;
		}
	}

	/**
	 * Ends both pull indicators and stamps the current time of day as the last refresh time.
	 */
	private void myOnLoad(int set) {
		switch (set) {
		case my_compact:
			commonproblem_listview.stopRefresh();
			commonproblem_listview.stopLoadMore();
			String dateTime = DateUtils.formatDateTime(commonproblem_activity,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			commonproblem_listview.setRefreshTime(dateTime);
			break;
		}
	}

	/**
	 * Builds the paged request body; pageSize 10 has to match the page-full check in
	 * update_adapter.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		// 构造查询条件
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case my_compact:
			// Falls back to page 0 when Util.isEmpty reports the index as empty.
			if (!Util.isEmpty(queryCondition.getPageInfo().getPageIndex())) {
				dataMap.put("currentPage", queryCondition.getPageInfo().getPageIndex());
				dataMap.put("pageSize", 10);
			} else {
				dataMap.put("currentPage", 0);
				dataMap.put("pageSize", 10);
			}
			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Same envelope as the other screens: fixed fields, device id, random request id and current
	 * time, with dataMap as JSON; an encoding failure sends null data.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) commonproblem_activity
				.getSystemService(Context.TELEPHONY_SERVICE);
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

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Refresh discards the advanced page index, so the request asks for page 0 again and its
		// answer replaces the list.
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		compact_currentPage = 0;
		commonproblem_listview.setPullLoadEnable(false);
		load_common_problem();
	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		// Example: after a full page 0 the index has moved past 0 while compact_currentPage is
		// still 0, so one request is made and the two become equal. A second load-more before
		// another full page arrives only stops the indicators.
		if (compact_currentPage < queryCondition.getPageInfo().getPageIndex()) {
			compact_currentPage = queryCondition.getPageInfo().getPageIndex();
			load_common_problem();
		} else {
			myOnLoad(my_compact);
		}
	}

	// 1：无数据时显示暂无数据；2：有数据时隐藏
	private Handler handler_problem = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Even on an empty first page, the no-data view appears only when there is no
				// result or its page count is 0.
				if (result == null || result.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				img_zwsu.setVisibility(View.GONE);
				tv_zwsu.setVisibility(View.GONE);
				commonproblem_listview.setPullRefreshEnable(true);
				break;
			}
		}
	};

	/**
	 * On IOException this shows the toast, closes the dialog and stops the list indicators, so a
	 * pull gesture does not stay spinning.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(commonproblem_activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				myOnLoad(my_compact);
			}
		});
	}
}
