/*
 * Loads one kind of wallet detail rows page by page into a pull-to-refresh list. onResume and
 * onRefresh reset the query condition to page 0 and then call load_mingxi. load_mingxi builds and
 * sends the request on a worker thread and posts the outcome back to the main thread. A full page
 * of 10 rows advances the condition's page index and enables pull-up. onLoadMore then loads the
 * next page only when that index has moved past compact_currentPage. The row type sent to the
 * server and the adapter come from the leixing and newAdapter hooks, so a subclass reuses all the
 * paging and request code.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.PingJiaKeFuList_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 我的钱包第一页：收入明细（i_g_qianbaomingxi，leixing 收入）。
 * 第二页 PingJiaayiActivity 只换 leixing 和列表适配器。
 */
public class PingJiaKeFuActivity extends Fragment implements XListView.IXListViewListener, HttpResponseListener {

	private View view;
	private Handler handler;
	/**
	 * Same object as this; the anonymous Runnables use it to reach the fragment's own methods and
	 * pass it to the loader as the HTTP listener.
	 */
	private PingJiaKeFuActivity pingjiakefuactivity;
	private ImageView img_zwsu;//暂无数据
	private TextView tv_zwsu;//暂无数据
	private XListView kefulist_xlistview;
	/**
	 * Last page index requested by pull-up. onLoadMore compares it with the condition's page
	 * index, so pull-up does not ask again for a page it has already requested.
	 */
	private int compact_currentPage = 0;//加载旧数据当前页
	/**
	 * Selector for the only case the switch statements handle. Any other value makes
	 * update_adapter and myOnLoad do nothing, and makes mkSearchEmployerQueryStringMap send an
	 * empty data map.
	 */
	private final int my_compact = 1;//加载旧数据
	private QueryCondition my_appint_queryCondition;
	/**
	 * Written by the worker thread and read by the posted Runnables and by handler_mingxi on the
	 * main thread.
	 */
	private QueryResult<Map<String, Object>> result2;
	private BaseAdapter app_adapter;
	private Session session;
	/**
	 * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
	 * built in initUI keeps showing the current rows.
	 */
	private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();//收入或支出明细

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pingjiakefuactivity = this;
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pingjiakefulist, null);
		initUI();
		return view;
	}

	private void initUI() {
		img_zwsu = (ImageView) view.findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView) view.findViewById(R.id.tv_appint_zwsu);
		kefulist_xlistview = (XListView) view.findViewById(R.id.kefulist_xlistview);
		kefulist_xlistview.setHeaderDividersEnabled(false);
		kefulist_xlistview.setFooterDividersEnabled(false);
		// Pull-up starts off; update_adapter turns it on only after a full page arrives.
		kefulist_xlistview.setPullLoadEnable(false);// 是否可以上拉
		kefulist_xlistview.setPullRefreshEnable(true);// 是否可以下拉
		kefulist_xlistview.setXListViewListener(this);
		app_adapter = newAdapter(allappointment_list);
		kefulist_xlistview.setAdapter(app_adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts paging: placeholders hidden, compact_currentPage back to 0, and
		// pull-up off until the first page comes back.
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		compact_currentPage = 0;
		kefulist_xlistview.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Without a logged-in user with an id, no request is sent and the list keeps whatever rows
		// it already had.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			// A fresh default condition puts the page index back at 0, which is what lets the
			// success path clear old rows.
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			load_mingxi();
		}
	}

	private synchronized void load_mingxi() {
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		// Network work runs off the main thread; every view and list change is posted back through
		// runInMainThread.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The request map is built on this worker thread, so the condition's page
					// index is read at send time.
					result2 = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_qianbaomingxi",
							mkSearchEmployerQueryStringMap(my_compact),
							pingjiakefuactivity).transform1(
							QueryResultTransformer.getInstance());
					if (result2 != null && result2.getDataInfo() != null
							&& !result2.getDataInfo().isEmpty()) {
						pingjiakefuactivity.runInMainThread(new Runnable() {
							public void run() {
								List<Map<String, Object>> list = result2.getDataInfo();
								PageInfo pageInfo = my_appint_queryCondition.getPageInfo();
								// The page index is read before update_adapter advances it, so
								// only a first-page result replaces old rows; later pages append.
								if (pageInfo.getPageIndex() == 0 && allappointment_list.size() > 0) {
									allappointment_list.clear();
								}
								handler_mingxi.sendEmptyMessage(2);
								update_adapter(my_compact, list);
							}
						});
					} else { // 回调数据为null 或者 size=0
						pingjiakefuactivity.runInMainThread(new Runnable() {
							public void run() {
								// An empty first page clears the list and may show the
								// placeholders. An empty later page only stops pull-up and the
								// spinner and keeps the loaded rows.
								if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
									handler_mingxi.sendEmptyMessage(1);
									if (allappointment_list.size() > 0) {
										allappointment_list.clear();
										app_adapter.notifyDataSetChanged();
									}
								}
								kefulist_xlistview.setPullLoadEnable(false);
								myOnLoad(my_compact);
							}
						});
					}
				} catch (IOException e) {
					// Runs on the worker thread; showNetworkErrorToast posts its work to the main
					// thread.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	private void update_adapter(int set, List<Map<String, Object>> list) {
		switch (set) {
		case my_compact:
			if (list != null && list.size() > 0) {
				allappointment_list.addAll(list);
				app_adapter.notifyDataSetChanged();
				// The spinner stops before the page-size check, which uses the same size of 10 as
				// the request. For example, 10 rows on page 0 enable pull-up and advance the
				// condition, so onLoadMore then sees 0 below the new index and loads. 7 rows mark
				// the last page, turn pull-up off and leave the index unchanged.
				myOnLoad(my_compact);
				/** 如果回来的数据达到每页显示的个数,则翻到下一页 **/
				if (list.size() < 10) {
					kefulist_xlistview.setPullLoadEnable(false);
				} else {
					kefulist_xlistview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			} else {
				kefulist_xlistview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
			break;
		}
	}

	private void myOnLoad(int set) {
		switch (set) {
		case my_compact:
			// Stops both the refresh and load-more indicators, whichever started this load, and
			// stamps the header with the current time of day.
			kefulist_xlistview.stopRefresh();
			kefulist_xlistview.stopLoadMore();
			String dateTime = DateUtils.formatDateTime(kefulist_xlistview.getContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			kefulist_xlistview.setRefreshTime(dateTime);
			break;
		}
	}

	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		// 构造查询条件
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case my_compact:
			// Falls back to page 0 when Util.isEmpty reports the page index as empty. Both
			// branches ask for 10 rows, the size update_adapter uses to detect a full page.
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
				dataMap.put("currentPage", my_appint_queryCondition.getPageInfo().getPageIndex());
				dataMap.put("pageSize", 10);
			} else {
				dataMap.put("currentPage", 0);
				dataMap.put("pageSize", 10);
			}
			// Expects the session and its user customer to be non-null.
			dataMap.put("yonghuid", session.getUserCustomer().getId());
			dataMap.put("leixing", leixing());
			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Hook called once from initUI; a subclass returns a different adapter over the same shared
	 * list.
	 */
	protected BaseAdapter newAdapter(List<Map<String, Object>> list) {
		return new PingJiaKeFuList_Adapter(getActivity(), list);
	}

	/**
	 * Hook for the row type filter; the value is sent as-is in the request data.
	 */
	protected String leixing() {
		return "收入";
	}

	/**
	 * Wraps the JSON-encoded data in the request envelope. The envelope holds fixed protocol
	 * fields, the device id as client id, a new random UUID per request and the send time in epoch
	 * milliseconds. If encoding fails, the error is logged and the request still goes out with
	 * null data.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		// getActivity must be non-null here, so the fragment has to be attached while the request
		// is built on the worker thread.
		TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Activity.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		reqProtocol.setClientId(deviceId);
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
		// Posts to the Handler made in onCreate, which is bound to the main thread's looper.
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Refresh drops the paging state, so the reply is treated as a first page and replaces the
		// list.
		my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
		compact_currentPage = 0;
		kefulist_xlistview.setPullLoadEnable(false);
		load_mingxi();
	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		// Loads only when the last full page moved the condition past compact_currentPage.
		// Otherwise, for example after a short page, it only stops the spinner.
		if (compact_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
			compact_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
			load_mingxi();
		} else {
			myOnLoad(my_compact);
		}
	}

	// 1：无数据时显示暂无数据；2：有数据时隐藏
	private Handler handler_mingxi = new Handler() {
		// Created during field initialisation, so it runs on the thread that built the fragment.
		// Message 1 shows the placeholders only when there was no result or the server reports
		// zero pages. Message 2 removes them from the layout with GONE.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				img_zwsu.setVisibility(View.GONE);
				tv_zwsu.setVisibility(View.GONE);
				kefulist_xlistview.setPullRefreshEnable(true);
				break;
			}
		}
	};

	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				// The post may run after the fragment has detached. With no activity there is no
				// context for the toast, so it returns before stopping the spinner.
				if (getActivity() == null) return;
				Toast toast = Toast.makeText(getActivity(), getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				myOnLoad(my_compact);
			}
		});
	}
}
