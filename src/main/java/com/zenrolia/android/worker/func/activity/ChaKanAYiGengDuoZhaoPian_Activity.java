/*
 * Shows the list of photos for the id passed in the "baomu_id" extra: onCreate sets up the title
 * bar, then lOADING_ZHAOPIAN shows a progress dialog and fetches on a worker thread. The request
 * map comes from mkSearchEmployerQueryStringMap and mkQueryStringMap, and the reply is turned into
 * a QueryResult. Results go back to the UI thread through handler. There, each row is re-encoded
 * into the shared jsonString. Then a ZHENGJIANZHAO message to handler_aunt_info starts MyTask,
 * which parses jsonString off the UI thread and installs a MyListAdapter. Each outcome (rows, no
 * rows, IOException) closes the progress dialog.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.ParseJsonUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.zhengjianzhao.MyListAdapter;
import com.zenrolia.android.worker.zhengjianzhao.MyMessage;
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

import org.json.JSONObject;

/**
 * 查看阿姨更多照片界面/
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class ChaKanAYiGengDuoZhaoPian_Activity extends ListActivity implements
		OnClickListener, HttpResponseListener{
	public static final String TAG = "MainActivity";
	/**
	 * Set to this in onCreate; used as the Context for dialogs, toasts and the system service, and
	 * passed to JsonLoader.getLoader.
	 */
	ChaKanAYiGengDuoZhaoPian_Activity chaKanAYiGengDuoZhaoPian_Activity;
	// 标题栏
	private RelativeLayout all_tab_title_back_layout;

	// 保姆id
	private int bm_id;
	//
	private MyListAdapter mAdapter;

	// 加载
	private boolean isLoading = false;
	private Session session;
	/**
	 * Created in onCreate on the UI thread, so runnables posted through runInMainThread run on
	 * that thread; it must exist before lOADING_ZHAOPIAN is called.
	 */
	private Handler handler;
	private TextView title_text;// 导航标题
	private List<Map<String, Object>> aunt_deatail_zhengjianzhao_map_list;
	
	/**
	 * Written on the UI thread just before the ZHENGJIANZHAO message is sent, so
	 * MyTask.doInBackground reads the value for the latest result.
	 */
	private String jsonString;
	/** 证件照 */
	private final int ZHENGJIANZHAO = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chakanayigengduozhaopian);
		chaKanAYiGengDuoZhaoPian_Activity = this;
		PushAgent.getInstance(this).onAppStart();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Must be built before lOADING_ZHAOPIAN, whose worker thread posts back through it.
		handler = new Handler();
		// Falls back to 0 when the extra is missing; mkSearchEmployerQueryStringMap then sends 0.
		bm_id = getIntent().getIntExtra("baomu_id", 0);
		System.out.println("保姆id============》" + bm_id);
		
		/**初始化控件*/
		inintUI();
		/**加载证件照*/
		lOADING_ZHAOPIAN();
		
	}

	/**初始化控件*/
	private void inintUI() {
		// 标题栏
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		// 导航标题
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("证件照");
	}
	/**加载证件照*/
	private synchronized void lOADING_ZHAOPIAN() {
		// Shown before the thread starts; the success runnable, the no-result runnable and
		// showNetworkErrorToast each close it.
		ProcessListDialogUtils
				.showProcessDialog(chaKanAYiGengDuoZhaoPian_Activity);
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// 重新创建一个loader
					QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader(
									"http://api.example/wcfyonghu/appdatacustomer.svc/i_g_huoquayitupian",
									mkSearchEmployerQueryStringMap(ZHENGJIANZHAO),
									chaKanAYiGengDuoZhaoPian_Activity)
							.transform(QueryResultTransformer.getInstance());
					System.out.println("result===查看全部===>" + result);

					// A null result or an empty data list takes the else branch, which only closes
					// the dialog and leaves the list without an adapter.
					if (null != result && !result.getDataInfo().isEmpty()) {
						chaKanAYiGengDuoZhaoPian_Activity
								.runInMainThread(new Runnable() {
									public void run() {
										System.out.println("获取成功===阿姨证件照========查看全部===》");
										// Runs on the UI thread, so the list field and jsonString
										// are written where handler_aunt_info and MyTask later
										// read them.
										aunt_deatail_zhengjianzhao_map_list = result
												.getDataInfo();
										
										List<String> cache = new ArrayList<String>();
										for (int i = 0; i < aunt_deatail_zhengjianzhao_map_list
												.size(); i++) {
											JSONObject obj = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));
											cache.add(obj.toString());
										}
										// ArrayList.toString joins the JSON object strings with ",
										// " inside brackets, so two rows give "[{...}, {...}]",
										// which is JSON array text for ParseJsonUtils.getMessage.
										jsonString = cache.toString();
										System.out.println("jsonString======>" + jsonString);
										// Sent only after jsonString is set, so MyTask never
										// starts before the data is ready.
										handler_aunt_info.sendEmptyMessage(ZHENGJIANZHAO);
										ProcessListDialogUtils
												.closeProgressDilog();
									}

								});
					} else {
						chaKanAYiGengDuoZhaoPian_Activity
								.runInMainThread(new Runnable() {
									public void run() {
										System.out.println("没有获取到阿姨证件照=====查看全部======》");
										ProcessListDialogUtils
												.closeProgressDilog();
									}

								});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url), e);
					// The toast runnable also closes the progress dialog, the only close on this
					// path.
					showNetworkErrorToast();
				} finally {
					// Cleared on the worker thread whatever the outcome, including the IOException
					// path.
					isLoading = false;
				}

			}

		});
		thread.start();
	}

	/**
	 * Only ZHENGJIANZHAO adds fields; any other number leaves dataMap empty, so the request data
	 * becomes "{}".
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		/** 证件照 */
		case ZHENGJIANZHAO:
			// Non-positive ids are sent as 0: bm_id 42 sends 42, bm_id -3 or 0 sends 0.
			if (bm_id > 0) {
				dataMap.put("baomu_id", bm_id);
				System.out.println("传参=====证件照======baomu_id======》" + bm_id);
			}
			else {
				dataMap.put("baomu_id", 0);
			}
			dataMap.put("leixing", 0);
			System.out.println("传参=====证件照======leixing======》");

			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps dataMap in a ReqProtocol envelope with fixed version, sign, type, token and api key,
	 * plus the device id, a fresh random request id and the current time in epoch milliseconds.
	 * toRequestMap turns it into the string map sent by JsonLoader.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		// 得到手机唯一标示码
		TelephonyManager telephonyManager = (TelephonyManager) chaKanAYiGengDuoZhaoPian_Activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// 设置请求ID
		reqProtocol.setReqId(UUID.randomUUID().toString());
		// 设置请求时间戳
		reqProtocol.setReqTime(new Date().getTime());

		if (null != dataMap) {
			String data = null;
			try {
				// If Jackson serialization throws, the error is logged and data stays null, and
				// null is what setData receives.
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("worker_app", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	
	// 在主线程执行
	public void runInMainThread(Runnable runnable) {
		// Posts to the handler made in onCreate, so this is usable only after onCreate has run.
		handler.post(runnable);
	}

	// 网络错误信息提示
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			public void run() {
				// The default toast view is replaced by a plain TextView with the same
				// network-error text.
				Toast toast = Toast.makeText(
						chaKanAYiGengDuoZhaoPian_Activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView text = new TextView(getApplicationContext());
				text.setText(getString(R.string.app_net_error));
				text.setTextColor(chaKanAYiGengDuoZhaoPian_Activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(text);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * The activity is passed to JsonLoader.getLoader, but this callback does nothing; results are
	 * handled from the return value of transform.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		// 标题栏
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;

		default:
			break;
		}

	}

	
	
	/**
	 * Created during field initialization, on the thread constructing the activity, and receives
	 * the ZHENGJIANZHAO message sent after a non-empty result.
	 */
	private Handler handler_aunt_info = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ZHENGJIANZHAO:
				System.out.println("handler_aunt_info=====case:ZHENGJIANZHAO========>");
				// just说明阿姨证件照拿到了，并且不为空
				if (aunt_deatail_zhengjianzhao_map_list.size() > 0&&aunt_deatail_zhengjianzhao_map_list!=null) {// 判定当前存放ArrayList的数量是否大于0，判断集合是否空!=null
					// 执行异步任务[一次添加]：加载Json数据并解析展示到ListView上
				new MyTask().execute();}
				break;
			}
		};
	};

	/**
	 * doInBackground parses jsonString on a background thread; onPostExecute runs on the UI thread
	 * and installs result.list as the ListActivity's adapter.
	 */
	class MyTask extends AsyncTask<Void, Void, MyMessage> {
		@Override
		protected MyMessage doInBackground(Void... params) {
			MyMessage msg = ParseJsonUtils.getMessage(jsonString);
			return msg;
		}

		@Override
		protected void onPostExecute(MyMessage result) {
			mAdapter = new MyListAdapter(ChaKanAYiGengDuoZhaoPian_Activity.this, result.list);
			setListAdapter(mAdapter);
		}
	}
	

	/**
	 * 友盟统计，软件启动数据
	 * 
	 * @see com.umeng.analytics.MobclickAgent#onResume
	 */
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call in onPause so Umeng can time each visit to
		// this screen.
		MobclickAgent.onResume(this);
	}

	/**
	 * @see com.umeng.analytics.MobclickAgent#onPause
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


}
