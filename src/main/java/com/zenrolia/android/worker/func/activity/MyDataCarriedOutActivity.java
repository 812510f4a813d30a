/*
 * Shows the signed-in user's in-progress orders as a paged pull-to-refresh list. Each time the
 * screen is resumed it resets paging and calls load_my_compact, which fetches one page on a worker
 * thread and posts the result back through runInMainThread to the Handler made in onCreate.
 * update_adapter appends the rows and moves the page index on when a full page of 10 arrives,
 * while handler_aunt_info shows or hides the empty-state views. Pull-to-refresh restarts from a
 * fresh query condition, and load-more fetches only after the page index has moved. Tapping a row
 * marks it as looked and opens a detail screen with the row as JSON.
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

import com.zenrolia.android.worker.func.adapter.MyDataCarriedOut_ListViewAdapter;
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

/**
 * Registers itself as the list's refresh/load-more and item-click listener; onStatus is empty, so
 * responses are handled only through the value the loader returns.
 */
public class MyDataCarriedOutActivity extends Activity implements
		XListView.IXListViewListener, HttpResponseListener, AdapterView.OnItemClickListener {

	/**
	 * Static reference set in initui and used as the Context for the adapter, the progress dialog,
	 * the loader and time formatting; it points at the most recently created instance.
	 */
	public static MyDataCarriedOutActivity mydatacarriedout;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;

	private ImageView img_zwsu;
	private TextView tv_zwsu;

	private XListView my_data_compact_listview;
	private MyDataCarriedOut_ListViewAdapter compact_adapter;// 进行中订单适配器
	/**
	 * Page index last requested by load-more; onLoadMore fires a request only while the query
	 * condition's index is greater than this, so each advance is fetched once.
	 */
	private int compact_currentPage = 0;// 当前数据页
	private boolean loading_compact = true;
	private Handler handler;
	private Session session;
	/**
	 * Selector for the only list branch in every switch; refulsh_more_num is never reassigned, so
	 * refresh and load-more always take this branch.
	 */
	private final int my_compact = 1;
	private int refulsh_more_num = my_compact;// 标识刷新的数据

	/**
	 * True until the first response arrives, so the blocking progress dialog appears only for the
	 * first load and later loads rely on the list's own indicators.
	 */
	private boolean load = true;
	private QueryCondition my_compact_queryCondition;
	/**
	 * Written by the worker thread and read by the main-thread runnables and by handler_aunt_info.
	 */
	private QueryResult<Map<String, Object>> result1;
	private List<Map<String, Object>> allcompact_list = new ArrayList<Map<String, Object>>();
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Shows the empty-state views and disables both pull gestures only when there is no
			// result or the server reports zero pages.
			case 2:// 暂无订单
				if ((result1 == null)
						|| (result1.getPageInfo().getPageCount() == 0)) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					my_data_compact_listview.setPullRefreshEnable(false);
					my_data_compact_listview.setPullLoadEnable(false);
					Log.e("case2", "case2");
				}
				break;
			case 3:
				// Message 3 may arrive with no result; reading the page info would then throw.
				if (result1 == null)
					break;
				if (result1.getPageInfo().getPageCount() > 0) {
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
					// Only pull-to-refresh is re-enabled here; update_adapter decides whether
					// load-more is allowed.
					my_data_compact_listview.setPullRefreshEnable(true);
					Log.e("case3", "case3");
				}
				break;
			}

		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydatacompact);
		PushAgent.getInstance(this).onAppStart();
		// 初始化界面
		initui();
		// runInMainThread posts to this handler, so no load may start before it exists; onResume
		// runs after onCreate, which keeps that order.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		Log.e("onCreate", "onCreate");
	}

	// 初始界面
	private void initui() {
		// Assigned first because the adapter below is built with this reference.
		mydatacarriedout = this;
		// 界面title
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("进行中");
		// 返回上一级
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);

		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDataCarriedOutActivity.this.finish();
				MainActivity.reset(3);

			}
		});

		img_zwsu = (ImageView) findViewById(R.id.img_compact_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_compact_zwsu);
		/**
		 * -----------------我的订单列表----------------------
		 */
		// 找到listview组件
		my_data_compact_listview = (XListView) findViewById(R.id.my_data_compact_xlistview);
		// 去除listview自带的 分割线设置
		my_data_compact_listview.setHeaderDividersEnabled(false);
		my_data_compact_listview.setFooterDividersEnabled(false);
		// 刚开始的时候不能下拉刷新。。。。必须要有数据才能真正的拉动刷新。。。
		my_data_compact_listview.setPullLoadEnable(false);
		my_data_compact_listview.setPullRefreshEnable(true);
		my_data_compact_listview.setXListViewListener(this);// 注册OnRefreshListener接口
		my_data_compact_listview.setOnItemClickListener(this);
		compact_adapter = new MyDataCarriedOut_ListViewAdapter(
				mydatacarriedout, allcompact_list);
		my_data_compact_listview.setAdapter(compact_adapter);

	}

	protected void onResume() {
		super.onResume();
		// Hides the empty or network-error message from an earlier visit while the reload runs.
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);

		MobclickAgent.onResume(this);
		// Every return to the screen restarts from the first page, so load-more stays off until a
		// full page comes back.
		compact_currentPage = 0;
		my_data_compact_listview.setPullLoadEnable(false);

		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Without a user id no request is built, since mkSearchEmployerQueryStringMap reads that
		// id; the previous rows then stay on screen.
		if (session == null || session.getUserCustomer() == null
				|| session.getUserCustomer().getId() == null) {
			return;
		}

		// 加载数据
		my_compact_queryCondition = QueryCondition.makeDefaultQueryCondition();
		loading_compact = true;
		// Both the backing list and the adapter are cleared before the request so stale rows are
		// not shown alongside new ones.
		allcompact_list.clear();
		compact_adapter.clear(allcompact_list);

		load_my_compact();
		Log.e("onResume", "onResume");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 进行中订单数据
	private synchronized void load_my_compact() {
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(mydatacarriedout); // 显示加载框
		}
		// The network call blocks, so it runs off the main thread; every UI change that follows is
		// posted back through runInMainThread.
		Thread thread = new Thread(new Runnable() {// 开启线程加载
					@Override
					public void run() {

						try {
							// The request parameters are built here on the worker thread, so they
							// use the page index current at that moment.
							result1 = JsonLoader
									.getLoader(
											"http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_dingdanliebiao",
											mkSearchEmployerQueryStringMap(my_compact),
											mydatacarriedout).transform1(
											QueryResultTransformer.getInstance());

							// A null or empty result on the first page shows the empty state and
							// stops the indicators; on a later page, passing null to
							// update_adapter turns load-more off.
							if (result1 == null
									|| result1.getDataInfo() == null
									|| result1.getDataInfo().isEmpty()) {
								mydatacarriedout.runInMainThread(new Runnable() {
									public void run() {
										if (my_compact_queryCondition
												.getPageInfo().getPageIndex() == 0) {
											load = false;
											loading_compact = true;
											ProcessListDialogUtils
													.closeProgressDilog(); // 去掉加载框

											handler_aunt_info
													.sendEmptyMessage(2);
											if (allcompact_list.size() > 0
													&& allcompact_list != null) {
												allcompact_list.clear();
												compact_adapter.notifyDataSetChanged();
											}
											myOnLoad(my_compact);

										} else {
											update_adapter(my_compact, null);
										}
									}

								});
							} else {

								// A non-empty result replaces the rows on the first page and is
								// appended on later pages.
								mydatacarriedout.runInMainThread(new Runnable() {
									public void run() {

										loading_compact = false;
										List<Map<String, Object>> list = result1
												.getDataInfo();
										// 进行中 订单list
										PageInfo pageInfo = my_compact_queryCondition
												.getPageInfo();
										// Clearing before appending keeps a pull-to-refresh from
										// duplicating rows already shown.
										if (pageInfo.getPageIndex() == 0
												&& allcompact_list.size() > 0
												&& allcompact_list != null) {
											allcompact_list.clear();
										}
										{
											load = false;
											ProcessListDialogUtils
													.closeProgressDilog(); // 去掉加载框
											// Posted to the same main looper, so the views are
											// updated after this runnable and update_adapter have
											// finished.
											handler_aunt_info
													.sendEmptyMessage(3);
											update_adapter(my_compact, list);// 更新进行中订单的数据
										}

									};
								});

							}
						} catch (IOException e) {
							// On a network failure the dialog is dismissed and the retry state is
							// shown; showNetworkErrorToast moves its work onto the main thread
							// itself.
							ProcessListDialogUtils.closeProgressDilog(); // 去掉加载框
							showNetworkErrorToast();
						}
					}
				});
		thread.start();
	}

	// 更新data_compact数据
	private void update_adapter(int set, List<Map<String, Object>> list) {
		switch (set) {
		case my_compact:// 进行中订单
			if (list != null && list.size() > 0) {
				allcompact_list.addAll(list);
				// 如果是第一页的数据那么就重新加载第一页数据
				if (my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
					compact_adapter.notifyDataSetChanged();
					compact_adapter.update(allcompact_list);
					myOnLoad(my_compact);
				} else {
					compact_adapter.notifyDataSetChanged();
				}
				// The page size requested is 10, so a shorter page is treated as the last one.
				if (list.size() < 10) {

					my_data_compact_listview.setPullLoadEnable(false);
				} else {

					my_data_compact_listview.setPullLoadEnable(true);
					my_compact_queryCondition.getPageInfo().nextPage();

				}
			} else {

				my_data_compact_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);

			}
			break;
		}
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the header with the current time
	 * of day.
	 */
	private void myOnLoad(int set) {
		switch (set) {
		case my_compact:
			my_data_compact_listview.stopRefresh();
			my_data_compact_listview.stopLoadMore();
			String time = DateUtils
					.formatDateTime(mydatacarriedout, System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME);
			my_data_compact_listview.setRefreshTime(time);
			break;
		}
	}

	// 参数配置-进行中订单
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case my_compact:
			if (!Util.isEmpty(my_compact_queryCondition.getPageInfo()
					.getPageIndex())) {
				dataMap.put("currentPage", my_compact_queryCondition
						.getPageInfo().getPageIndex());
				dataMap.put("pageSize", 10);
			} else {

				dataMap.put("currentPage", 0);
				dataMap.put("pageSize", 10);
			}
			dataMap.put("yonghuid", session.getUserCustomer().getId());
			dataMap.put("zhuangtai", "进行中");
			dataMap.put("shenfen", "yifang");
			break;
		}
		return mkQueryStringMap(dataMap);

	}

	/**
	 * Wraps the JSON form of dataMap in a ReqProtocol envelope with fixed fields, a random request
	 * id and the current time in milliseconds. If serialization fails, data stays null and the
	 * request is still built.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) mydatacarriedout
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * Lets the worker thread and other callers run UI work on the main thread.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	@Override
	public void onRefresh() {
		switch (refulsh_more_num) {
		case my_compact:
			my_compact_queryCondition = QueryCondition.makeDefaultQueryCondition();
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
			if (compact_currentPage < my_compact_queryCondition.getPageInfo()
					.getPageIndex()) {
				compact_currentPage = my_compact_queryCondition.getPageInfo()
						.getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(my_compact);
			}
			break;
		}
	}

	
	/**
	 * Shows a centered network-error toast with a custom text view. It turns the empty-state views
	 * into a tap-to-retry message and disables pull-to-refresh until message 3 re-enables it.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(MyDataCarriedOutActivity.this,
						MyDataCarriedOutActivity.this.getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 300);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(MyDataCarriedOutActivity.this.getString(R.string.app_net_error));
				tv.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(tv);
				toast.show();
				my_data_compact_listview.setPullRefreshEnable(false);
				myOnLoad(my_compact);
                img_zwsu.setVisibility(View.VISIBLE);
                img_zwsu.setImageDrawable(getResources().getDrawable(
                		R.drawable.wifi));
                tv_zwsu.setVisibility(View.VISIBLE);
                tv_zwsu.setText("断网了，点击重试");
               
                // Retrying reuses the current query condition, so the same page is requested
                // again; this listener stays attached after a later success.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("onitemclick========position==>" + position);
		Map<String, Object> employer = allcompact_list.get(position - 1);
		// The ID value is cast to Double and truncated to an int, for example 42.0 becomes 42, to
		// compare with the LookState ids.
		Double double_id = (Double) employer.get("ID");
		int iId = (int) double_id.doubleValue();
		System.out.println("iID========>" + iId);
		// 点击过的订单标记为已查看
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance()
				.getsearchlookstateslist().size(); i++) {
			if (((LookState) Baomu51ApplicationCustomer.getInstance()
					.getsearchlookstateslist().get(i)).getId() == iId) {
				((LookState) Baomu51ApplicationCustomer.getInstance()
						.getsearchlookstateslist().get(i)).setLook(true);
			}

		}

		// Opens the detail screen with fixed role and state strings plus the whole row as JSON. If
		// serialization fails, the screen still opens without the employer extra.
		Intent item_info = new Intent(MyDataCarriedOutActivity.this,
				OrderItemZhiFUActivity.class);
		item_info.putExtra("id", "乙方");
		item_info.putExtra("state", "进行中");
		try {
			String str = SingletonHolder.OBJECT_MAPPER
					.writeValueAsString(employer);
			item_info.putExtra("employer", str);

		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);

		}

		startActivity(item_info);
	}

}
