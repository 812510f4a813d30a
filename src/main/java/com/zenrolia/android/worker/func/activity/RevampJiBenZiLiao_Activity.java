/*
 * Shows the signed-in user's profile and lets them edit it. onCreate builds the views and starts a
 * background fetch; the first returned record reaches handler_aunt_info, which fills the phone,
 * nickname, gender and head image. Tapping a row opens another screen to edit that field. onResume
 * reapplies the gender kept by the application object and fetches the profile again, so returning
 * from an edit screen refreshes the page. submitjbzl posts the shown nickname and gender and
 * closes the screen on success. Both requests wrap a JSON-encoded data map in the same ReqProtocol
 * envelope, and all UI work from worker threads goes back through handler.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.uploadpic.SelectPicActivity;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RevampJiBenZiLiao_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {

	private Session session;
	private LinearLayout modify_name;
	private LinearLayout gender_ll;
	private TextView revamap_name;
	private Button revamap_woman;
	private Button btn_revamap_jbzl;
	private TextView phone;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private String sPhone, name, sex;
	private ImageView head_image;
	private String urlHeadImage;
	private com.zenrolia.android.worker.func.util.ImageLoader asyncImageLoader;
	private LinearLayout common_address;
	private ProgressBar dl_progressBar;
	private TextView dl_dl;

	private Button revamap_men;
	/**
	 * Set in onCreate to the newest instance. The worker threads, dialogs and request builders use
	 * it as their Context, so it always points at the instance created last.
	 */
	public static RevampJiBenZiLiao_Activity revampjibenziliao_activity;
	private TextView toast_error;
	private TextView gender;
	private Dialog back_Dialog;
	private LinearLayout head_ll;
	/**
	 * Written on the main thread just before message 1 is sent to handler_aunt_info, which is its
	 * only reader.
	 */
	private Map<String, Object> my_data_info;
	/**
	 * Created in onCreate on the main thread, so every Runnable posted to it runs on the UI
	 * thread.
	 */
	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_revamapjibenziliao);
		// Must be set before load_my_info starts, because the worker thread passes this reference
		// to JsonLoader and uses it for UI posts.
		revampjibenziliao_activity = this;
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Created before load_my_info, since the load thread posts its results through
		// runInMainThread, which uses this handler.
		handler = new Handler();
		inintUI();
		load_my_info();
	}

	private void inintUI() {
		toast_error = (TextView) findViewById(R.id.toast_error);
		gender_ll = (LinearLayout) findViewById(R.id.gender_ll);
		gender_ll.setOnClickListener(this);
		common_address = (LinearLayout) findViewById(R.id.common_address);
		common_address.setOnClickListener(this);
		dl_progressBar = (ProgressBar) findViewById(R.id.dl_progressBar);
		dl_dl = (TextView) findViewById(R.id.dl_dl);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xiugaijibenziliaotitle));
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		modify_name = (LinearLayout) findViewById(R.id.modify_name);
		modify_name.setOnClickListener(this);
		revamap_name = (TextView) findViewById(R.id.revamap_name);
		phone = (TextView) findViewById(R.id.phone);
		gender = (TextView) findViewById(R.id.gender);

		// URL passed by the starting screen. If it is null or empty, nothing is loaded here and
		// the head image waits for the profile response.
		urlHeadImage = getIntent().getStringExtra("urlHeadImage");
		asyncImageLoader = com.zenrolia.android.worker.func.util.ImageLoader.getInstance(this);
		head_image = (ImageView) findViewById(R.id.head_image);
		head_ll = (LinearLayout) findViewById(R.id.head_ll);
		head_ll.setOnClickListener(this);
		if (urlHeadImage != null && !"".equals(urlHeadImage)) {
			head_image.setTag(urlHeadImage);
			asyncImageLoader.addTask(urlHeadImage, head_image);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.head_ll:
			submitHeadImage();
			break;

		case R.id.modify_name:
			intentModifyName();
			break;
		case R.id.gender_ll:
			intentGender();
			break;
		case R.id.common_address:
			intentCommonAddress();
			break;
		case R.id.all_tab_title_back_layout:
			// Closes whichever instance the static field holds, which is this one unless a newer
			// one has been created.
			revampjibenziliao_activity.finish();
			break;

		}

	}

	private void intentModifyName() {
		Intent intent = new Intent(this, ModifyNameActivity.class);
		// Appending an empty string turns the CharSequence into a String, so the edit screen opens
		// with the current nickname.
		intent.putExtra("name", revamap_name.getText() + "");
		startActivity(intent);
	}

	private void intentGender() {
		Intent intent = new Intent(this, ModifySexActivity.class);
		intent.putExtra("sex", gender.getText() + "");
		startActivity(intent);
	}

	private void intentCommonAddress() {

		Intent intent = new Intent(this, XuanZeDiZhiZhanShi_Activity.class);
		startActivity(intent);
	}

	/******** 提交更换头像 *********/
	private void submitHeadImage() {
		// Both flags are stored on the application object before the picker starts, so they are
		// already set when SelectPicActivity runs.
		Baomu51ApplicationCustomer.getInstance().saveUploadPic(false);
		Baomu51ApplicationCustomer.getInstance().setHeadImageFlag(true);
		startActivity(new Intent(this, SelectPicActivity.class));
	}

	/********* 处理提交之后的界面刷新 *********/
	public void submitjbzl() {

		// Shown before the thread starts. Every outcome branch below hides both views again.
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dl.setVisibility(View.VISIBLE);
		// 创建线程获取数据
		Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// 访问服务器获取结果
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader("http://203.0.113.1/wcftaoren/apptaoren.svc/i_p_xiugaiziliao",
									mkSearchEmployerQueryStringMap(),
									revampjibenziliao_activity).transform(
									RespTransformer.getInstance());
					// Any status other than 1 counts as failure and shows the server's message in
					// the inline error view. Status 1 shows the confirmation dialog instead.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
							}
						});
					} else if (respProtocol.getStatus() == 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Log.e("message========>", respProtocol
										.getMessage().toString());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								back_Dialog = new AlertDialog.Builder(
										revampjibenziliao_activity).create();
								back_Dialog.show();
								Window window = back_Dialog.getWindow();
								back_Dialog.setCanceledOnTouchOutside(true);
								window.setContentView(R.layout.revamp_jbzl_back_dialog);

								// The screen finishes 1500 ms after the dialog appears, whatever
								// the user does.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										revampjibenziliao_activity.finish();
									}
								}, 1500);
							}
						});
					}
				} catch (Exception e) {
					// Every exception ends here, including a failed request or transform and an
					// unexpected null. The handler shows both the inline message and the network
					// toast.
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {

							toastError("系统繁忙，请稍后重试！");
							dl_progressBar.setVisibility(View.GONE);
							dl_dl.setVisibility(View.GONE);
							NetWorkUtil
									.showNetworkErrorToast(revampjibenziliao_activity);
						}
					});

				}
			}
		});
		appointmentThread.start();
	}

	/********* 封装提交的数据 *********/
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// If the session, user or id is null, yonghuid is sent as 0. If the id is present but
		// Util.isEmpty reports it empty, the key is left out entirely. For example, an id of ""
		// sends only nicheng and xingbie.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			if (session != null
					&& !Util.isEmpty(session.getUserCustomer().getId())) {
				dataMap.put("yonghuid", session.getUserCustomer().getId());
			}
		} else {
			dataMap.put("yonghuid", 0);
		}
		// This is called from the worker thread, so the views are read at request time and their
		// current text is sent.
		dataMap.put("nicheng", revamap_name.getText().toString());
		dataMap.put("xingbie", gender.getText().toString());

		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		// The envelope fields are fixed strings. Only clientId, reqId and reqTime change from one
		// request to the next.
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) revampjibenziliao_activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission. Here a failure is caught by submitjbzl's
		// catch-all.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		// Milliseconds since the epoch, taken when the envelope is built.
		reqProtocol.setReqTime((new Date()).getTime());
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

	// ** 在系统退至后台时 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// **在系统隐藏掉之后，又重新弹出来的时候，需要走这个方法 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		handler.post(new Runnable() {
			@Override
			public void run() {
				// Any value other than "女", null included, shows "男". The reload below then
				// overwrites the gender with the server's value once the response arrives.
				String sex = Baomu51ApplicationCustomer.getInstance().getSex();
				LogUtil.error("TAG", "sex==============" + sex);
				if ("女".equals(sex)) {
					gender.setText("女");
				} else {
					gender.setText("男");
				}
				load_my_info();
				LogUtil.error("TAG", "============onResume");
			}
		});
	}

	@Override
	public void onStatus(int statusCode, String message) {
	}

	/**
	 * synchronized only guards starting the thread, not the request. On first display both
	 * onCreate and onResume call this, so two requests run and whichever response arrives last
	 * fills the views.
	 */
	private synchronized void load_my_info() {
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader("http://203.0.113.1/wcftaoren/apptaoren.svc/i_g_gerenzhongxin", // 个人中心接口
									mkSearchEmployerQueryStringMapdata(),
									revampjibenziliao_activity)
							.transform1(QueryResultTransformer.getInstance());

					// If dataInfo is null or empty, the posted Runnable does nothing and the views
					// keep their current values.
					if (result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {

						revampjibenziliao_activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										my_data_info = result.getDataInfo()
												.get(0);
										handler_aunt_info.sendEmptyMessage(1);
									}
								});
					} else {

						revampjibenziliao_activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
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

	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The phone number arrives as a JSON number mapped to Double. DecimalFormat("0")
				// prints it with no decimals or exponent, so 12345678901.0 becomes "12345678901".
				// A null value shows a single space.
				Double phones = (Double) my_data_info.get("SHOUJIHAO");
				sPhone = phones == null ? " " : new DecimalFormat("0")
						.format(phones);
				if (sPhone != null) {
					phone.setText(sPhone);
				}
				name = (String) my_data_info.get("NICHENG");
				if (name != null) {
					revamap_name.setText(name);
				}
				sex = (String) my_data_info.get("XINGBIE");
				// The gender is set even when XINGBIE is missing, replacing the value that
				// onResume applied.
				gender.setText(sex);
				urlHeadImage = (String) my_data_info.get("TOUXIANG_URL");
				// A null or empty URL, or a failed load, shows the touxiang drawable. RGB_565 uses
				// two bytes per pixel, and corners are rounded with a radius of 10.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.touxiang)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.showImageOnFail(R.drawable.touxiang)
						.cacheInMemory(true)
						.displayer(new RoundedBitmapDisplayer(10))
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();// 创建配置过得DisplayImageOption对象
				// The loader has to be initialised before displayImage is called. Here that
				// happens every time message 1 arrives.
				ImageLoader.getInstance().init(
						ImageLoaderConfiguration
								.createDefault(RevampJiBenZiLiao_Activity.this));
				ImageLoader.getInstance().displayImage(urlHeadImage,
						head_image, options);
				break;
			default:
				break;
			}

		}
	};

	/****** 提交服务器的参数封装 *******/
	private Map<String, String> mkSearchEmployerQueryStringMapdata() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// The session is read again from the application object rather than from the field. With
		// no id, the data map stays empty and "{}" is sent.
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session != null && session.getUserCustomer() != null
				&& (session.getUserCustomer().getId() != null)) {
			dataMap.put("yonghuid", session.getUserCustomer().getId());
		}

		return mkQueryStringMapdata(dataMap);
	}

	/**
	 * Builds the same envelope as mkQueryStringMap, except that the telephony service comes from
	 * this instance directly.
	 */
	private Map<String, String> mkQueryStringMapdata(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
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

	public void showNetworkErrorToast() {
		// Posting through runInMainThread lets the worker thread call this method. A plain
		// TextView replaces the toast's default layout.
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast t = Toast.makeText(revampjibenziliao_activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(
						RevampJiBenZiLiao_Activity.this.getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(revampjibenziliao_activity.getResources()
						.getColor(com.baidu.navisdk.R.id.bottom_bar));
				t.setView(v);
				t.show();
			}

		});
	}

	/**
	 * The handler belongs to the main thread, so r always runs later on the UI thread, even when
	 * this is called from that thread.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	public void toastError(String content) {

		toast_error.setText(content);
		toast_error.setVisibility(View.VISIBLE);

		// Each call schedules its own hide after 2000 ms and none is cancelled. If a second
		// message appears within two seconds, it is hidden when the first timer fires.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);

	}

}
