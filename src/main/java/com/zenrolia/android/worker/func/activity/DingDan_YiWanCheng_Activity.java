/*
 * Shows a paged, pull-to-refresh list of the signed-in customer's orders with status "已完成",
 * fetched as JSON from the server. onResume and onRefresh reset the query condition to its default
 * and call load_my_compact. That method runs the request on a worker thread and posts the outcome
 * back to the main thread through handler. There, update_adapter appends rows to
 * allappointment_list, which the adapter shares, and moves the page index forward whenever a full
 * page of 10 arrives; onLoadMore then requests that page. handler_aunt_info toggles the
 * empty-state views, and tapping a row opens OrderItemZhiFUActivity with the row serialized to
 * JSON.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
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

import com.zenrolia.android.worker.func.adapter.DingDanListView_YiWanCheng_Adapter;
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

/** 已完成订单列表 */
public class DingDan_YiWanCheng_Activity  extends Activity implements XListView.IXListViewListener,HttpResponseListener,View.OnClickListener,AdapterView.OnItemClickListener {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private Handler handler;
	private Session session;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	/**
	 * Holds this activity so the anonymous Runnables can call back into it; it is set in onCreate
	 * before any load can start.
	 */
	private DingDan_YiWanCheng_Activity dingDan_YiWanCheng_Activity;
	private XListView dingdan_xlistview;
	private DingDanListView_YiWanCheng_Adapter app_adapter;
	/**
	 * Backing list passed to app_adapter; rows from successive pages are appended here, and it is
	 * cleared whenever page 0 is reloaded.
	 */
	private List<Map<String,Object>> allappointment_list = new ArrayList<Map<String,Object>>();
	/**
	 * Last query result, written on the worker thread and read later on the main thread and in
	 * handler_aunt_info.
	 */
	private QueryResult<Map<String,Object>> result2;
	/**
	 * Page index most recently requested by onLoadMore; a load happens only when the condition's
	 * page index has moved past it.
	 */
	private int compact_currentPage = 0;
	private boolean loading_compact = true;
	/**
	 * Stays true until the first response, so only the first load shows the progress dialog; later
	 * refreshes rely on the list header instead.
	 */
	private boolean load = true;
	private QueryCondition my_appint_queryCondition;
	/**
	 * Selector passed to mkSearchEmployerQueryStringMap, update_adapter and myOnLoad; 1 is the
	 * only case they handle.
	 */
	private final int my_compact = 1;
	/**
	 * Fixed at my_compact, so onRefresh and onLoadMore always take that branch.
	 */
	private int refulsh_more_num = 1;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingdan_listview);
		System.out.println("onCreate==2=>");
		dingDan_YiWanCheng_Activity = this;
		initUI();
		// The Handler is created on the main thread, so runnables posted through runInMainThread
		// run on the UI thread.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	public void onStart() {
		super.onStart();
		System.out.println("onCreate==5=>");
	};

	private void initUI() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("已完成订单");

		img_zwsu = (ImageView) findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_appint_zwsu);
		dingdan_xlistview = (XListView) findViewById(R.id.dingdan_xlistview);
		dingdan_xlistview.setHeaderDividersEnabled(false);
		dingdan_xlistview.setFooterDividersEnabled(false);
		// Load-more stays off until update_adapter sees a full page of results.
		dingdan_xlistview.setPullLoadEnable(false);
		dingdan_xlistview.setPullRefreshEnable(true);
		dingdan_xlistview.setXListViewListener(this);
		dingdan_xlistview.setOnItemClickListener(this);
		app_adapter = new DingDanListView_YiWanCheng_Adapter(this, allappointment_list);
		dingdan_xlistview.setAdapter(app_adapter);
	}

	public void onResume() {
		super.onResume();
		System.out.println("onResume==5=>");
		MobclickAgent.onResume(this);
		// Coming back to the screen restarts paging from page 0 with a fresh default condition.
		compact_currentPage = 0;
		dingdan_xlistview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Loads only for a signed-in customer with an id, because mkSearchEmployerQueryStringMap
		// dereferences the user; otherwise the list keeps its previous rows.
		if (session != null) {
		    if (session.getUserCustomer() != null) {
		    	if (session.getUserCustomer().getId() != null) {
		    		my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			    	loading_compact = true;
			    	load_my_compact();
			    }
			 }
		   }
	}

	public void onPause() {
		System.out.println("onPause==6=>");
		super.onPause();
		MobclickAgent.onPause(this);
		ProcessListDialogUtils.closeProgressDilog();
	}

	public void onStop() {
		super.onStop();
		System.out.println("onPause==7=>");
	}

	public void onDestroy() {
		super.onDestroy();
		System.out.println("onPause==9=>");
		ProcessListDialogUtils.closeProgressDilog();
	}

	private synchronized void load_my_compact() {
		// Empty-state views are hidden before every request and shown again only by message 2 or a
		// network error.
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(this);
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Blocking network call, kept off the main thread; it reads
					// my_appint_queryCondition and session, so both must already be set.
					result2 = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_dingdanliebiao",mkSearchEmployerQueryStringMap(my_compact),dingDan_YiWanCheng_Activity).transform1(QueryResultTransformer.getInstance());
					if (result2 != null && result2.getDataInfo() != null && !(result2.getDataInfo().isEmpty())) {
						dingDan_YiWanCheng_Activity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("得到订单数据＝＝＝待评价＝》");
								loading_compact = false;
								List<Map<String, Object>> list = result2.getDataInfo();
								PageInfo pageInfo = my_appint_queryCondition.getPageInfo();
								// A page-0 response replaces the list instead of appending to it,
								// so a refresh does not duplicate rows.
								if (pageInfo.getPageIndex() == 0
										&& allappointment_list.size() > 0
										&& allappointment_list != null) {
									allappointment_list.clear();
								}
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								// Message 3 hides the empty-state views and re-enables
								// pull-to-refresh when the result reports at least one page.
								handler_aunt_info.sendEmptyMessage(3);
								update_adapter(my_compact, list);
							}
						});
					} else {
						dingDan_YiWanCheng_Activity.runInMainThread(new Runnable() {
							public void run() {
								// An empty answer on page 0 means there are no orders: show the
								// empty state and drop old rows. On a later page only the header
								// and footer are stopped.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									loading_compact = true;
									ProcessListDialogUtils.closeProgressDilog();
									System.out.println("没有得到订单数据＝＝待评价＝＝》");
									handler_aunt_info.sendEmptyMessage(2);
									if (allappointment_list.size() > 0 && allappointment_list != null) {
										allappointment_list.clear();
									}
								}
								myOnLoad(my_compact);
							}
						});
					}
				} catch (IOException e) {
					// This branch runs on the worker thread; showNetworkErrorToast posts its UI
					// work to the main thread.
					ProcessListDialogUtils.closeProgressDilog();
					showNetworkErrorToast();
				}
			}
		});
		thread.start();

	}

	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case 1:
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
				dataMap.put("currentPage",my_appint_queryCondition.getPageInfo().getPageIndex());
				// Page size is fixed at 10, and update_adapter treats any page with fewer than 10
				// rows as the last one.
				dataMap.put("pageSize", 10);
			} else {
				dataMap.put("currentPage", 0);
				dataMap.put("pageSize", 10);
			}
			dataMap.put("yonghuid",session.getUserCustomer().getId());
			System.out.println("传参＝＝用户ID＝＝》"+ session.getUserCustomer().getId());
			// Filters the server query to completed orders for this user in the "jiafang" role.
			dataMap.put("zhuangtai", "已完成");
			System.out.println("待评价=====?????=====>");
			dataMap.put("shenfen", "jiafang");
			break;
		}
		return mkQueryStringMap(dataMap);

	}

	/**
	 * Wraps dataMap as a JSON string inside a ReqProtocol envelope with fixed version, sign, token
	 * and api key, a random request id, the current time and the device id. If serialization
	 * fails, the error is logged and data is sent as null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");// 版本号
		reqProtocol.setSign("1");// 签名
		reqProtocol.setDataType("json");// the type of content of data json or
		// xml
		reqProtocol.setToken("2");// token
		TelephonyManager tm = (TelephonyManager) dingDan_YiWanCheng_Activity.getSystemService(dingDan_YiWanCheng_Activity.TELEPHONY_SERVICE);
		String device_id = tm.getDeviceId();
		reqProtocol.setClientId(device_id);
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
	 * Example: page 0 returns 10 rows, so the list holds 10, the adapter is refreshed, the header
	 * stops, load-more is enabled and the page index becomes 1. Page 1 then returns 4 rows, so the
	 * list grows to 14 and load-more is disabled.
	 */
	private void update_adapter(int set, List<Map<String, Object>> list) {
		switch (set) {
		case my_compact:
			if (list != null && list.size() > 0) {
				allappointment_list.addAll(list);
				// This check uses the page index before nextPage is called further down.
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
					// Advancing only after a full page is what lets onLoadMore's comparison
					// trigger the next request.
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
	 * Message 2 shows the empty state and disables both pull gestures unless result2 reports a
	 * nonzero page count. Message 3 undoes this when the page count is positive.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					if (result2 != null && result2.getPageInfo().getPageCount() != 0) {
					} else {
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
		};
	};

	/**
	 * Stops both pull indicators and stamps the header with the current time, formatted as time of
	 * day only.
	 */
	private void myOnLoad(int set) {
		switch (set) {
		case my_compact:
			dingdan_xlistview.stopRefresh();
			dingdan_xlistview.stopLoadMore();
			String time = DateUtils.formatDateTime(this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME);
			dingdan_xlistview.setRefreshTime(time);
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}

	public void onStatus(int statusCode, String body) {

	}

	public void onRefresh() {
		switch (refulsh_more_num) {
		case my_compact:
			// A default condition starts at page 0, so the response replaces the list instead of
			// being appended to it.
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			dingdan_xlistview.setPullLoadEnable(false);
			load_my_compact();
			break;
		}
	}

	public void onLoadMore() {
		switch (refulsh_more_num) {
		case my_compact:
			// Example: after a full first page, the index is 1 and compact_currentPage is 0, so
			// page 1 is loaded and compact_currentPage becomes 1. If page 1 was short, the index
			// stays at 1, and further load-more attempts only stop the footer.
			if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
				compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(my_compact);
			}
			break;
		}
	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		System.out.println("onitemclick========position==>"+position);
		// List positions are offset by one from allappointment_list, so position 1 is the first
		// row.
		Map<String, Object> item = allappointment_list.get(position - 1);
		// The parsed JSON gives the id as a Double; it is truncated to int to compare with
		// LookState ids.
		Double id = (Double) item.get("ID");
		int iId = id.intValue();
		System.out.println("iID========>"+iId);
		// Marks every matching entry in the app-wide look-state list as looked.
		for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
			if (((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).getId() == iId) {
				((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).setLook(true);
			   }
		    }
		Intent intent = new Intent(this, OrderItemZhiFUActivity.class);
		// The detail screen receives the role, the status and the whole row as a JSON string; if
		// serialization fails, the extra is left out and the screen still opens.
		intent.putExtra("id", "甲方");
		intent.putExtra("state", "已完成");
		try {
			intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(item));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);
		}
		startActivity(intent);
	}

	/**
	 * Called from the worker thread, so all view changes are posted to the main thread. It stops
	 * the indicators, disables pull-to-refresh and turns the empty-state views into a retry prompt
	 * with a wifi image.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(DingDan_YiWanCheng_Activity.this,getString(R.string.app_net_error),Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 300);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(v);
				toast.show();
				myOnLoad(my_compact);
				dingdan_xlistview.setPullRefreshEnable(false);
				img_zwsu.setVisibility(View.VISIBLE);
				img_zwsu.setImageDrawable(getResources().getDrawable(R.drawable.wifi));
				tv_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setText("断网了，点击重试");
				// tapping the layout retries the load
				findViewById(R.id.layout_dingdan).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						load_my_compact();
					}
				});
			}
		});
	}

}
