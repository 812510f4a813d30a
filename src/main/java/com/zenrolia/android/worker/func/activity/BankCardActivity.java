/*
 * Lists the signed-in user's bank cards and lets the user delete one. onResume resets the query
 * and the list, then LoadOrderList fetches the cards on a worker thread. The request is built by
 * mkSearchEmployerQueryStringMap and mkQueryStringMap, and the outcome is posted back to
 * updateListView and handler_aunt_info, which toggles the empty-state views. A long press stores
 * the card's ID in iId and opens a confirm dialog; confirming runs deletePost, which on status 1
 * clears the list and loads it again. The fields result, dizhi_list and iId are shared across
 * these steps, and handler must be created in onCreate before any load starts.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.adapter.BankCardActivity_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as its own HTTP listener, click listener and long-click listener; onStatus does nothing,
 * so replies are read from the loader's return value instead.
 */
public class BankCardActivity extends Activity implements HttpResponseListener,
		View.OnClickListener,AdapterView.OnItemLongClickListener{

	private Button btn_xuanzedizhi_tianjia;
	/**
	 * When true, LoadOrderList opens the progress dialog itself. It is set true on each resume and
	 * false once a load result arrives, so a reload after deletePost relies on the dialog the
	 * confirm button already opened.
	 */
	private boolean load            = true;
	private boolean isLoading       = false;
	private boolean hasMore         = true;
	/**
	 * Same object as this; used as the Context and finish target inside anonymous classes and
	 * worker threads.
	 */
	private BankCardActivity bankcardactivity;
	private ListView dizhiListView;
	private BankCardActivity_ListViewAdapter dizhiAdapter;

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private QueryCondition queryCondition;
	/**
	 * Last reply from LoadOrderList; written on the worker thread, then read by runnables posted
	 * to the main thread and by handler_aunt_info.
	 */
	private QueryResult<Map<String, Object>> result;
	private TextView cancel;
	private TextView add_card;
	/**
	 * Backs dizhiAdapter; updateListView appends rows to it, and dizhiAdapter.clear empties it
	 * before every fresh load.
	 */
	private final List<Map<String, Object>> dizhi_list = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	long exitTime = 0;
	private Handler handler;
	/**
	 * ID of the last long-pressed card, sent as yinhangkaid by the delete request.
	 */
	private int iId;
	private Dialog dialog;
	private Map<String, Object> tbmap;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private Session session;
	private LinearLayout add_cash_balance;
	private int balanceIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_rg_ui_layout);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		bankcardactivity = this;
		// Created on the main thread, so runnables that worker threads post through
		// runInMainThread run on the UI thread.
		handler = new Handler();
		img_zwsu = (ImageView) findViewById(com.velralia.android.R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(com.velralia.android.R.id.tv_zwsu);
		add_card = (TextView) findViewById(com.velralia.android.R.id.add_card);
		add_card.setOnClickListener(this);
		cancel = (TextView) findViewById(com.velralia.android.R.id.cancel);
		cancel.setOnClickListener(this);
		add_cash_balance = (LinearLayout) findViewById(com.velralia.android.R.id.add_cash_balance);
		title_text = (TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText("银行卡");
		all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		all_tab_title_back_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bankcardactivity.finish();
					}
				});
		dizhiListView = (ListView) findViewById(com.velralia.android.R.id.xz_discount_activity_listview);
		dizhiListView.setOnItemLongClickListener(this);
		/** 改变listview 自带的分割线 **/
		dizhiListView.setHeaderDividersEnabled(false);
		dizhiListView.setFooterDividersEnabled(false);
		dizhiAdapter = new BankCardActivity_ListViewAdapter(bankcardactivity,
				dizhi_list);
		dizhiListView.setAdapter(dizhiAdapter);
		// The add_cash_balance prompt shows only when the application-wide bank count is 0;
		// onResume hides it again once the count is 1 or more.
		if(Baomu51ApplicationCustomer.getInstance().getBankNum() == 0){
			add_cash_balance.setVisibility(View.VISIBLE);
		}
		Log.e("oncreate============>", "oncreate");
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Log.e("onStart============>", "onStart");

	}

	@Override
	protected void onRestart()
	{

		super.onRestart();
		Log.e("onRestart============>", "onRestart");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(Baomu51ApplicationCustomer.getInstance().getBankNum() >= 1){
			add_cash_balance.setVisibility(View.GONE);
		}
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Loading needs a signed-in user with an id, because mkSearchEmployerQueryStringMap reads
		// that id directly; otherwise the list keeps its last contents.
		if(null != session && null != session.getUserCustomer() && null != session.getUserCustomer().getId()){
			// Each resume restarts from a fresh default query and an empty list, so returning from
			// AddBankCardActivity shows the current cards instead of appending them again.
			queryCondition = QueryCondition.makeDefaultQueryCondition2();
			load           = true;
			dizhiAdapter.clear(dizhi_list);
			LoadOrderList();
		}
		Log.e("onResume============>", "onResume");

	}
	@Override
	protected void onPause()
	{

		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("onPause============>", "onPause");

	}
	// 加载数据集合
	private synchronized void LoadOrderList() {
		// The dialog opened here is closed by whichever path finishes: the empty branch,
		// updateListView or showNetworkErrorToast.
		if (load) {
			// 开启进度条
			ProcessListDialogUtils.showProcessDialog(bankcardactivity);
		}
		isLoading = true;

		final String url          = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_yinhangkaliebiao";
		// Network I/O runs off the main thread, and every UI change is posted back through
		// runInMainThread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JsonLoader loader = JsonLoader.getLoader(url,
							mkSearchEmployerQueryStringMap(), bankcardactivity);
					// transform1 with QueryResultTransformer parses the reply into a QueryResult
					// whose data is a list of row maps.
					result = loader.transform1(QueryResultTransformer.getInstance());

					// A missing or empty data list sends message 2 so handler_aunt_info can show
					// the empty-state image and text.
					if (result.getDataInfo() == null || result.getDataInfo().isEmpty()){
						bankcardactivity.runInMainThread(new Runnable(){
							@Override
							public void run() {
								handler_aunt_info.sendEmptyMessage(2);
								System.out.println("数据为空");
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else {
						bankcardactivity.runInMainThread(new Runnable(){
							@Override
							public void run() {
								System.out.println("dizhi_list"+dizhi_list.toString());
								// The first row is only logged; message 1 hides the empty-state
								// views and add_cash_balance before updateListView appends the
								// rows.
								tbmap = (Map<String, Object>) result.getDataInfo().get(0);
								Log.e("tbmap=========>", tbmap.toString());
								handler_aunt_info.sendEmptyMessage(1);
								load = false;
								updateListView(result);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(com.velralia.android.R.string.search_employer_data_url), e);
					// On an I/O failure no message is sent, so the empty-state views keep their
					// state; only the toast appears, and it closes the dialog.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	private void updateListView(QueryResult<Map<String, Object>> result) {
		// Rows are appended, not replaced; callers empty dizhi_list first when they want a fresh
		// list.
		if(result.getDataInfo() != null && result.getDataInfo().size() > 0){
			dizhi_list.addAll(result.getDataInfo());
		}

		if (result.getDataInfo() != null
				&& result.getDataInfo().size() > 0) {

			// On page index 0 the adapter is also handed dizhi_list through update; on later pages
			// only notifyDataSetChanged runs.
			if (queryCondition.getPageInfo().getPageIndex() == 0) {
				dizhiAdapter.notifyDataSetChanged();
				dizhiAdapter.update(dizhi_list);
			} else {
				dizhiAdapter.notifyDataSetChanged();
			}
			/** 如果回来的数据达到每页显示的个数,则翻到下一页 **/
			if (result.getDataInfo().size() >= 10) {
				// A full page advances the page index, e.g. 10 rows on page 0 move the query to
				// page 1, while 3 rows leave it on page 0.
				queryCondition.getPageInfo().nextPage();
			}
		}
		// 关闭进度条
		ProcessListDialogUtils.closeProgressDilog();
	}

	private Map<String, String> mkSearchEmployerQueryStringMap() {

		// yinhangkaid is 0 for the list request, while the delete request sends the selected iId
		// in the same field.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("yinhangkaid", 0);

		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(
			Map<String, Object> dataMap) {
		// Wraps dataMap in a ReqProtocol envelope with fixed version, sign, data type, token and
		// api key, plus a fresh UUID request id and the current time in milliseconds, and returns
		// it as a string map for the loaders.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");

		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		// The TelephonyManager device id becomes the client id; on Android, getDeviceId requires
		// the phone-state permission.
		TelephonyManager telephonyManager = (TelephonyManager)bankcardactivity.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId                   = telephonyManager.getDeviceId();

		reqProtocol.setClientId(clientId); // 使用设备号作为客户端标识
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			// If JSON encoding fails, the error is logged and data stays null, so the request is
			// still built with null data.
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

	@Override
	public void onStatus(int statusCode, String body) {
	}
	public void showNetworkErrorToast() {
		// Safe to call from worker threads because all toast work is posted to the main thread; it
		// also closes the progress dialog so a failed load or delete does not leave it open.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(bankcardactivity,
						getString(com.velralia.android.R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(com.velralia.android.R.string.app_net_error));
				view.setTextColor(bankcardactivity.getResources().getColor(
						R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				// 关闭进度条
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	public void runInMainThread(Runnable runnable) {
		// Depends on handler from onCreate; calling it earlier would throw a NullPointerException.
		handler.post(runnable);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.cancel:
			finish();
			break;
		case com.velralia.android.R.id.btn_xuanzedizhi_tianjia:
			System.out.println("点击了添加地址按钮=====跳转到添加界面=》");
			Intent tjdz_intent = new Intent(bankcardactivity,TianJiaDiZhi_Activity.class);
			startActivity(tjdz_intent);
			break;
		case com.velralia.android.R.id.add_card:
			intentAddCard();
			break;
		}
	}

	private void intentAddCard() {
		// The prompt is hidden before AddBankCardActivity opens; on return, onResume reloads the
		// list.
		add_cash_balance.setVisibility(View.GONE);
		Intent intent= new Intent(BankCardActivity.this, AddBankCardActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		LogUtil.error("TAG", "==================onItemLongClick");
		System.out.println("dizhi_list===========>"+dizhi_list.toString());
		System.out.println("执行了长按方法============》");
		Map<String, Object> map=dizhi_list.get(position);
		// The row's ID is cast to Double and truncated to int for iId, e.g. 42.0 becomes 42;
		// CHENGSHI and DIZHI are only printed.
		Double auntid=(Double) map.get("ID");
		iId=auntid.intValue();
		String city=(String) map.get("CHENGSHI");
		String dizhi=(String) map.get("DIZHI");
		System.out.println("当前选中的地址id=======iId====》"+iId);
		System.out.println("当前选中的地址所在城市=====city======》"+city);
		System.out.println("当前选中的地址的所在地址======dizhi=====》"+dizhi);
		showAlerDialog();
		// Returning true consumes the long press, so no ordinary item click follows.
		return true;
	}

	private void showAlerDialog() {
		dialog = new AlertDialog.Builder(bankcardactivity).create();
		// The custom layout is set on the window only after show(), because AlertDialog builds its
		// window content when it is shown; the lookups below then find views in
		// delete_bank_card_dialog.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true); // 点击对话框外部可关闭对话框
		dialog.getWindow().setContentView(com.velralia.android.R.layout.delete_bank_card_dialog);

		// delete_dizhi_qd only dismisses; delete_dizhi_qx opens the progress dialog and starts
		// deletePost before dismissing.
		TextView delete_qd = (TextView) dialog.findViewById(com.velralia.android.R.id.delete_dizhi_qd);
		delete_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("点击了取消========》");
						dismissAlerDialog();
			}
		});
		TextView delete_qx=(TextView) dialog.findViewById(com.velralia.android.R.id.delete_dizhi_qx);
		delete_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("点击了确定========》");
				ProcessListDialogUtils.showProcessDialog(bankcardactivity);
				deletePost();
				dismissAlerDialog();
			}
		});

	}
	protected void dismissAlerDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	protected void deletePost() {
		final String url="http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shanchuyinhangka";
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JsonLoader loader = JsonLoader.postJsonLoader(url,
							mkSearchEmployerQueryStringMapshanchu(), bankcardactivity);
					RespProtocol respProtocol = loader.transform(RespTransformer.getInstance());
					// Status 1 counts as success: the stored bank count is reset to 0, the list is
					// cleared and LoadOrderList runs again. Any other status only closes the
					// progress dialog.
					if (respProtocol.getStatus() == 1) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									System.out.println("状态为1是成功==========》");
									Baomu51ApplicationCustomer.getInstance().setBankNum(0);
									dizhiAdapter.clear(dizhi_list);
									dizhiAdapter.notifyDataSetChanged();
									LoadOrderList();
								}
							});
					}else{
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("状态不为1是失败==========》");
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					}
				} catch (final Exception e) {
					System.out.println("异常==========》");
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}
	private Map<String, String> mkSearchEmployerQueryStringMapshanchu() {

		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		// iId comes from the last long press, so the dialog must have been opened by
		// onItemLongClick before this runs.
		dataMap.put("yinhangkaid", iId);
		System.out.println("删除地址传参===========id=======》"+iId);

		return mkQueryStringMap(dataMap);
	}

	/**
	 * Created by a field initializer on the main thread, so it handles messages there; message 1
	 * means rows arrived and 2 means none did.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(result != null && result.getDataInfo() != null){
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
					add_cash_balance.setVisibility(View.GONE);
				}
				break;
			case 2:
				// Empty-state views show only when result exists and has no page info; otherwise
				// they keep their earlier visibility.
				if(result != null && result.getPageInfo() == null){
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		};
	};
}
