/*
 * Shows all comments for one item, whose id arrives as the "xinxiid" intent extra, in a paged list
 * that loads more rows as the user scrolls to the bottom. LOADING_COMMENTS fetches one page on a
 * background thread, builds the request through mkSearchEmployerQueryStringMap and
 * mkQueryStringMap, and passes the result to the main thread through handler, where updateListView
 * replaces or appends the rows. The fields result, isLoading, hasMore and listDataAdditive are
 * shared by that worker thread, the scroll callback and the main-thread code. handler_aunt_info
 * shows or hides an empty-state image and text, depending on whether the server reported any
 * pages.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.Coummer_Commnet_ListViewAdapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 用户端的所有评论
 * 
 */
public class Coummer_CommentActivity extends Activity implements
		View.OnClickListener, HttpResponseListener, AbsListView.OnScrollListener {

	private RelativeLayout all_tab_title_back_layout;// 头部的返回按钮

	private TextView title_text;// 头部的文字

	private ListView coummer_comment_listview;

	private Coummer_Commnet_ListViewAdapter adapter;

	/**
	 * The empty-state image and the text below it stay hidden until handler_aunt_info receives
	 * message 1 for an empty first page.
	 */
	private ImageView img_plzwsu;

	private TextView tv_plzwsu;

	/**
	 * Self reference used inside anonymous Runnables and for the adapter, where an Activity is
	 * needed.
	 */
	private Coummer_CommentActivity coummer_commentactivity;
	
	/**
	 * Id read once in onCreate, 0 when the extra is missing, and sent as "xinxiid" in every
	 * request.
	 */
	private int xinxiid;
	
	
	/**
	 * 查询条件
	 */
	private QueryCondition queryCondition;
	/*
	 * 是否正在加载数据
	 */
	private boolean isLoading = false;
	/*
	 * 是否有更多数据可加载
	 */
	private boolean hasMore = true;
	/**
	 * 列表数据集是否添加模式（true添加，false替换）
	 */
	private boolean listDataAdditive = false;
	/**
	 * 返回的是listview加页脚后的数量（最后一页）
	 */
	private int redundance = -1;
	/**
	 * Latest page from the loader; the worker thread writes it and main-thread code reads it
	 * later.
	 */
	QueryResult<Map<String, Object>> result;
	private Object lock = new Object();
	/**
	 * Created on the main thread in onCreate, so Runnables posted through runInMainThread run
	 * there; the worker thread posts to it, so it must exist before the first load starts.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coummer_comment);
		// 友盟统计====》
		PushAgent.getInstance(this).onAppStart();
		coummer_commentactivity = this;
		// 接收上一个界面传递过来的id
		Intent intent=getIntent();
		xinxiid=intent.getIntExtra("xinxiid", 0);
		System.out.println("查看更多评价界面的信息id======xinxiid=====》"+xinxiid);
		
		
		
		if (queryCondition == null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
		}
		initui();// 初始化控件
		handler = new Handler();
		LOADING_COMMENTS();// 加载数据

	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.coummer_comment_title_text));
		coummer_comment_listview = (ListView) findViewById(R.id.coummer_comment_listview);
		img_plzwsu = (ImageView) findViewById(R.id.img_plzwsu);
		tv_plzwsu = (TextView) findViewById(R.id.tv_plzwsu);

		coummer_comment_listview.setOnScrollListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}

	

	/**
	 * Marks a load in progress and runs one request on a new thread. An empty or missing page
	 * clears hasMore, which stops onScroll from asking again, and triggers the empty-state message
	 * only on page index 0. A non-empty page sets hasMore and posts updateListView. The finally
	 * block clears isLoading and sends message 2 even after an IOException.
	 */
	private synchronized void LOADING_COMMENTS() {
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 进行请求操作
					result = JsonLoader
							.getLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/" +
											"i_g_huoqupingjialiebiao",
									mkSearchEmployerQueryStringMap(), coummer_commentactivity).transform1(
											QueryResultTransformer.getInstance());
					System.out.println("result===========>"+result);
					if (result == null || result.getDataInfo() == null|| result.getDataInfo().isEmpty()) {
						hasMore = false;
						PageInfo pageInfo = queryCondition.getPageInfo();
						if (pageInfo.getPageIndex() == 0) {
							coummer_commentactivity
									.runInMainThread(new Runnable() {
										@Override
										public void run() {
											handler_aunt_info.sendEmptyMessage(1);
											System.out.println("没有得到评论==========》");
										}
										
									});
						}
					} else {
						hasMore = true;
						// 更新到ui主线程
						coummer_commentactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								updateListView(result);
								System.out.println("得到评论==========》");
							}
						});
					}
				} catch (IOException e) {
					// The failure is logged and a toast is posted to the main thread; hasMore
					// keeps its previous value.
					Log.e("IO_EXCEPTION", "loading "+ getString(R.string.search_employer_data_url), e);
					showNetworkErrorToast();
				} finally {
					isLoading = false;
					handler_aunt_info.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}
	

	
	/**
	 * Built during construction on the main thread, so messages from the worker thread are handled
	 * there. Message 1 shows the placeholder when there is no result or zero pages. Message 2,
	 * sent after every load, hides it once a result reports at least one page.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (result == null || result.getPageInfo().getPageCount() == 0) {
					// 默认啥都没
					img_plzwsu.setVisibility(View.VISIBLE);
					tv_plzwsu.setVisibility(View.VISIBLE);
				} 
				break;
			case 2:
				if (result != null&& result.getPageInfo().getPageCount() > 0) {
					img_plzwsu.setVisibility(View.INVISIBLE);
					tv_plzwsu.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};
	

	/**
	 * 发送请求的消息map
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// The page index comes from the current PageInfo, or is 0 when none is set; the page size
		// is fixed at 100 rows.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		if (queryCondition.getPageInfo() != null) {
			dataMap.put("currentPage", queryCondition.getPageInfo()
					.getPageIndex());
			dataMap.put("pageSize", 100);
		} else {
			dataMap.put("currentPage", 0);
			dataMap.put("pageSize", 100);
		}
		// 把获得到的值赋给dataMap集合
		dataMap.put("xinxiid", xinxiid);
		
		// 返回数据http的请求实体
		return mkQueryStringMap(dataMap);
	}
	
	/**
	 * Wraps the payload in a ReqProtocol envelope with fixed version, sign, data type, token and
	 * api key. It adds the device id as client id, a random UUID as request id and the current
	 * time in milliseconds. If JSON serialization of the payload fails, the error is logged and
	 * data stays null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");

		final TelephonyManager telephonyManager = (TelephonyManager) coummer_commentactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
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
	 * Reuses the list's adapter, creating it on the first page. The server's PageInfo replaces the
	 * local one, so onScroll advances from it. In additive mode rows are appended; otherwise they
	 * replace the list and the view jumps to the top.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		adapter = (Coummer_Commnet_ListViewAdapter) coummer_comment_listview.getAdapter();
		if (adapter == null) {
			adapter = new Coummer_Commnet_ListViewAdapter(coummer_commentactivity,coummer_commentactivity);
	
			coummer_comment_listview.setAdapter(adapter);
		}
		queryCondition.setPageInfo(result.getPageInfo());

		if (listDataAdditive) {
			adapter.add(result.getDataInfo());
		} else {
			adapter.update(result.getDataInfo());
			coummer_comment_listview.setSelection(0);
		}
	}
	/**
	 * Safe to call from the worker thread because the toast is built and shown inside a Runnable
	 * posted to the main thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(coummer_commentactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(coummer_commentactivity.getResources()
						.getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
			}
		});
	}

	

	public void runInMainThread(Runnable task) {
		handler.post(task);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Does nothing; the page result is taken from the loader's return value instead.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:// 返回按钮
			finish();
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// 监听页面滑动
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		synchronized (lock) {
			// Triggers when the last row is visible and more pages may exist. Example:
			// firstVisibleItem 4, visibleItemCount 6, totalItemCount 10 gives 4 + 6 = 10, so the
			// next page loads if none is running. The firstVisibleItem > 0 check keeps a list that
			// fits on one screen from loading again.
			if (firstVisibleItem + visibleItemCount == totalItemCount&& hasMore) {
				if (firstVisibleItem > 0 && visibleItemCount > 0&& totalItemCount > 0 && !isLoading && firstVisibleItem+ visibleItemCount == totalItemCount) {
					if (LogUtil.isDebug()) {
						Log.d("zenrolia",
								"firstVisibleItem = " + firstVisibleItem
										+ ", visibleItemCount = "+ visibleItemCount + ", totalItemCount = "+ totalItemCount);
					}
					// 实现自动下拉加载====》
					PageInfo pageInfo = queryCondition.getPageInfo();
					if (pageInfo != null) {
						// Advancing the page and switching to append mode before the load makes
						// updateListView add rows instead of replacing them.
						queryCondition.setPageInfo(pageInfo.nextPage());
						listDataAdditive = true;
						queryCondition.fireChagned();
						LOADING_COMMENTS();
					}
				}
				Log.d("zenrolia", "不重复请求：firstVisibleItem = "+ firstVisibleItem + ", visibleItemCount = "+ visibleItemCount + ", totalItemCount = " + totalItemCount);
				redundance = firstVisibleItem + totalItemCount;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
