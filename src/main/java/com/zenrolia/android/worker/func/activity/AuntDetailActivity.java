/*
 * Shows one aunt's detail screen: onCreate reads the aunt id from the intent, wires the back,
 * track and booking buttons, and starts one background load. That load fetches the similar-aunt
 * list and then the track points, one after the other on a worker thread. It then posts a single
 * runnable to the main thread that fills both lists and closes the progress dialog. Track points
 * go into a static list shared with the track screen, so the track button only opens that screen
 * once a load has put at least one point there. The protected hooks (instance keeping, track list,
 * track intent, origin extra, adapter factory) are where a subclass can override this flow.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.XiangSiAyTuiJian_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.GuiJi_BaoMu;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 阿姨详情：相似阿姨推荐、阿姨轨迹、预约。阿姨编号由extra "baomu_id"(int)传入
 */
public class AuntDetailActivity extends Activity implements HttpResponseListener {
	/**
	 * Static handle set in onCreate through keepInstance; it points at the most recently created
	 * instance until another one replaces it.
	 */
	public static AuntDetailActivity auntdetailacitvity;
	/**
	 * Track points of the current aunt; static so the track screen can read them, and cleared and
	 * refilled each time the load's result runnable runs.
	 */
	public static List<GuiJi_BaoMu> list_small_guiji_baomu = new ArrayList<GuiJi_BaoMu>();
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView aunt_guiji;
	private TextView aunt_deatail_tab_botom_appoint;
	private ListView xsay_listview;
	private BaseAdapter xsay_adapter;
	/**
	 * The same instance is handed to the adapter once, so it is only ever cleared and refilled in
	 * place, followed by a notify.
	 */
	private final List<Map<String, Object>> xsay_list = new ArrayList<Map<String, Object>>();
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run there; it must exist
	 * before loadAuntDetail posts anything.
	 */
	private Handler handler;
	private int baomu_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employer_detail);
		PushAgent.getInstance(this).onAppStart();
		keepInstance();
		handler = new Handler();
		// Falls back to 0 when the extra is missing, and 0 is then sent as the aunt id in both
		// requests.
		baomu_id = getIntent().getIntExtra("baomu_id", 0);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("阿姨详情");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 查看阿姨轨迹
		aunt_guiji = (TextView) findViewById(R.id.aunt_guiji);
		aunt_guiji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty until the load has delivered track points, so taps before that, or for an
				// aunt with no points, do nothing.
				if (guijiList().size() > 0) {
					startActivity(guijiIntent());
				}
			}
		});
		// 预约
		aunt_deatail_tab_botom_appoint = (TextView) findViewById(R.id.aunt_deatail_tab_botom_appoint);
		aunt_deatail_tab_botom_appoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Booking needs a session with a user id; without one the tap opens registration
				// instead.
				Session session = Baomu51ApplicationCustomer.getInstance().getSession();
				if (session != null && session.getUserCustomer() != null
						&& session.getUserCustomer().getId() != null) {
					Intent intent = new Intent(AuntDetailActivity.this, QuilkAppointAunt_Activity.class);
					intent.putExtra("baomu_id", baomu_id);
					// The origin string is used as both the extra key and its value, so the
					// receiver looks it up by that same string.
					intent.putExtra(fromExtra(), fromExtra());
					startActivity(intent);
				} else {
					startActivity(new Intent(AuntDetailActivity.this, RegActivity.class));
				}
			}
		});
		xsay_listview = (ListView) findViewById(R.id.aunt_dearaic_xsay_listview);
		// Built through the overridable factory so a subclass can supply its own adapter while
		// still sharing xsay_list.
		xsay_adapter = makeXiangSiAdapter(xsay_list);
		xsay_listview.setAdapter(xsay_adapter);
		// Runs after the adapter is attached, because the posted result only notifies the existing
		// adapter.
		loadAuntDetail();
	}

	// 完成预约后AppointAunt_SussessActivity经这个静态实例关闭详情页
	protected void keepInstance() {
		auntdetailacitvity = this;
	}

	// 轨迹页按extra读取对应详情页的轨迹列表
	protected List<GuiJi_BaoMu> guijiList() {
		return list_small_guiji_baomu;
	}

	protected Intent guijiIntent() {
		return new Intent(this, GuiJi_Activity.class);
	}

	// 预约页把这个extra传给预约成功页，标明从哪个详情页来
	protected String fromExtra() {
		return "auntdetailactivity";
	}

	protected BaseAdapter makeXiangSiAdapter(List<Map<String, Object>> list) {
		return new XiangSiAyTuiJian_Adapter(this, list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 加载相似阿姨和阿姨轨迹
	private void loadAuntDetail() {
		// Closed either by the main-thread result runnable or by showNetworkErrorToast.
		ProcessListDialogUtils.showProcessDialog(this);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// An IOException in the first request skips the second, and neither list is
					// touched.
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							Constants.aunt_deataic_ayxs_info,
							mkXiangSiQueryStringMap(),
							AuntDetailActivity.this).transform(
							QueryResultTransformer.getInstance());
					final QueryResult<Map<String, Object>> guiji_result = JsonLoader.getLoader(
							Constants.guiji_info_url,
							mkGuiJiQueryStringMap(),
							AuntDetailActivity.this).transform(
							QueryResultTransformer.getInstance());
					// All list and adapter changes happen in this one posted runnable, since
					// adapter data behind a ListView may only change on the main thread.
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Cleared before adding, so a null result leaves an empty list rather
							// than stale rows.
							xsay_list.clear();
							if (result != null) {
								xsay_list.addAll(result.getDataInfo());
							}
							xsay_adapter.notifyDataSetChanged();
							// Cleared even when guiji_result is null, so points from an earlier
							// aunt never stay in the shared static list.
							guijiList().clear();
							if (guiji_result != null) {
								for (Map<String, Object> map : guiji_result.getDataInfo()) {
									guijiList().add(toGuiJiBaoMu(map));
								}
							}
						}
					});
				} catch (IOException e) {
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	// 轨迹点：JINGDU、WEIDU是数字，SHOUJIHAO是文字或数字
	private GuiJi_BaoMu toGuiJiBaoMu(Map<String, Object> map) {
		// Maps one server row to a track point; JINGDU and WEIDU must be Double or absent, because
		// any other type throws ClassCastException.
		GuiJi_BaoMu guiji = new GuiJi_BaoMu();
		guiji.setJingdu((Double) map.get("JINGDU"));
		guiji.setWeidu((Double) map.get("WEIDU"));
		guiji.setTime((String) map.get("SHIJIAN"));
		guiji.setName((String) map.get("XINGMING"));
		guiji.setJg((String) map.get("JIGUAN"));
		guiji.setAge((String) map.get("NIANLING"));
		guiji.setType((String) map.get("LEIXING"));
		// Text phone numbers are kept as they are, and numeric ones are formatted without
		// decimals, e.g. 12345.0 becomes "12345". Any other type leaves the phone unset.
		if (map.get("SHOUJIHAO") instanceof String) {
			guiji.setPhone((String) map.get("SHOUJIHAO"));
		} else if (map.get("SHOUJIHAO") instanceof Double) {
			guiji.setPhone(new DecimalFormat("0").format(map.get("SHOUJIHAO")));
		}
		// BAOMU_ID must be a number and is formatted the same way, e.g. 42.0 gives "42"; a missing
		// id leaves bmid unset.
		if (map.get("BAOMU_ID") != null) {
			guiji.setBmid(new DecimalFormat("0").format(map.get("BAOMU_ID")));
		}
		return guiji;
	}

	private Map<String, String> mkXiangSiQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("baomu_id", baomu_id);
		// Only the first page of up to 10 similar aunts is asked for; this screen has no paging.
		dataMap.put("currentPage", 0);
		dataMap.put("pageSize", 10);
		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkGuiJiQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("baomu_id", baomu_id);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps dataMap in the request envelope, which holds fixed version, sign, type, token and key
	 * values plus the device id as client id. It also carries a fresh random request id, the
	 * current time in milliseconds, and dataMap serialized to JSON as the data field.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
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
				// On an encoding failure the envelope is still returned, with null data.
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	public void runInMainThread(Runnable runnable) {
		// Posts rather than runs, so the runnable executes later on the main thread even when
		// called from it.
		handler.post(runnable);
	}

	/**
	 * Required by HttpResponseListener; status callbacks are ignored on this screen.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Callable from the worker thread; building the toast and closing the dialog both happen on
	 * the main thread.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(AuntDetailActivity.this,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// The toast shows this custom TextView, carrying the same message, in place of its
				// default view.
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
