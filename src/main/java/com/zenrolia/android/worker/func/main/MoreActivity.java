/*
 * Settings screen: each row click opens another screen, records an analytics event or opens a
 * dialog, and version rows and a badge show whether a newer build exists. The static moreactivity
 * holds the live instance, which serves as the Context for dialogs and requests and as the target
 * for posting background results back to the main thread through handler. On each resume the cache
 * size is read; when a user with an id is logged in, the logout button is shown and switch states
 * are fetched on a worker thread. A connectivity receiver is registered in onCreate and
 * unregistered in onDestroy, and it reports through autoGalleryHandler, which can stop an
 * unfinished update download.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.AboutUsActivity;
import com.zenrolia.android.worker.func.activity.Advise_Retroaction_Activity;
import com.zenrolia.android.worker.func.activity.CommonProblem_Activity;
import com.zenrolia.android.worker.func.activity.ModifyPasswordsActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.android.worker.func.appupade.GetConfig;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.broadcast.NetStateReceiver;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ClearHuanCun_Dialog;
import com.zenrolia.android.worker.func.dialog.NewVisonDialog;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;

/**
 * 我的模块设置
 */
public class MoreActivity extends Activity implements View.OnClickListener, HttpResponseListener {
	
	private TextView more_update_tv;//版本更新
	private GetConfig getConfig;//获取版本信息
	private ACache mCache;
	private String str_hcsize;//缓存大小
	private TextView title_text;//设置
	private RelativeLayout more_advise_modify_layout;//修改密码
	private RelativeLayout more_advise_retroaction_layout;//意见反馈
	private TextView more_update_old;//新版本
	private LinearLayout more_version_updating_layout;//版本更新布局
	private RelativeLayout more_lxkf_layout;//联系客服
	private RelativeLayout more_cjwt_layout;//常见问题
	private RelativeLayout more_about_us_layout;//关于我们
	private Button more_out_login;//退出登录
	
	private String oldVersion;
	private String newVersion;
	private TextView back_qx,back_qd;
	private Dialog back_Dialog,huancun_Dialog;
	private Baomu51ApplicationCustomer applicationCustomer;// 用于activity退出的变量
	/**
	 * Set in onCreate before initui runs, because initui, the click handlers and the request
	 * builders all use it as their Context.
	 */
	public static MoreActivity moreactivity = null;// 传入的全局activity
	private Handler handler;// new生成的handler赋值给handler
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
	 */
	long exitTime = 0;//计算点击返回键的时间
	private AppUpdate appUpdate = null;//更新app
	private NetStateReceiver networkBroadcast;//监听网络变化状态
	private ImageLoader asyncImageLoader;//ImageView异步加载机图片缓存
	private Map<String, Object> resutlmap;//获取接口开关访问的json串并装载到map集合中
	private TextView lxkf_qx,lxkf_bd;//联系客服对话框
	private RelativeLayout all_tab_title_back_layout;
	/**
	 * Selector values passed to mkSearchEmployerQueryStringMap; only huoqu_button adds fields to
	 * the request data.
	 */
	private final int huoqu_button = 1;//接口获取开关消息
	private final int shezhi_button = 2;//设置开关请求
	private ClearHuanCun_Dialog clearhuancun_dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		PushAgent.getInstance(this).onAppStart();
		// Must be assigned before initui, which reads the installed version name through
		// moreactivity.
		moreactivity = this;
		asyncImageLoader = ImageLoader.getInstance(this);//ImageView异步加载初始化图片缓存
		applicationCustomer = (Baomu51ApplicationCustomer) getApplication();
		applicationCustomer.addActivity(this);//activity退出
		// Created on the main thread, so runInMainThread and AppUpdate callbacks posted to it run
		// on the UI thread; it must exist before initui, because isShowXd hands it to AppUpdate.
		handler = new Handler();
		// autoGalleryHandler is a field initializer and already exists here, so the receiver gets
		// a non-null handler.
		networkBroadcast = new NetStateReceiver(autoGalleryHandler);//系统广播监听网络变化
		initui();
		
		registerNetworkReceiver();//注册网络状态变化广播
	}

	//初始化主布局界面
	private void initui() {
		more_update_tv = (TextView) findViewById(R.id.more_update_tv);
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("设置");
		more_advise_modify_layout = (RelativeLayout) findViewById(R.id.more_advise_modify_layout);
		more_advise_retroaction_layout = (RelativeLayout) findViewById(R.id.more_advise_retroaction_layout);
		more_version_updating_layout = (LinearLayout) findViewById(R.id.more_version_updating_layout);
		more_about_us_layout = (RelativeLayout) findViewById(R.id.more_about_us_layout);
		more_out_login = (Button) findViewById(R.id.more_out_login);
		more_update_old = (TextView) findViewById(R.id.more_update_old);
		
		more_advise_modify_layout.setOnClickListener(this);
		more_advise_retroaction_layout.setOnClickListener(this);
		more_version_updating_layout.setOnClickListener(this);
		more_about_us_layout.setOnClickListener(this);
		more_out_login.setOnClickListener(this);
		
		more_lxkf_layout = (RelativeLayout) findViewById(R.id.more_lxkf_layout);
		more_lxkf_layout.setOnClickListener(this);
		more_cjwt_layout = (RelativeLayout) findViewById(R.id.more_cjwt_layout);
		more_cjwt_layout.setOnClickListener(this);
		// The installed version is compared by showHd with the server version; showHd runs once
		// right after isShowXd and again from the onChecked callback when the check finishes.
		oldVersion = GetConfig.getVerName(moreactivity);
		Log.e("oldVersion-----------", "oldVersion" + oldVersion);
		isShowXd();
		showHd();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.more_advise_modify_layout:// 修改密码
			// 统计-----设置——修改密码
			MobclickAgent.onEvent(this, "shezhi_xiugaimima");
			Intent intent3 = new Intent(moreactivity, ModifyPasswordsActivity.class);
			startActivity(intent3);
			break;
			
		case R.id.more_advise_retroaction_layout:// 意见反馈
			// 统计-----设置——意见反馈
			MobclickAgent.onEvent(this, "shezhi_yijianfankui");
			Intent intent4 = new Intent(moreactivity, Advise_Retroaction_Activity.class);
			startActivity(intent4);
			break;
			
		case R.id.more_version_updating_layout:// 版本更新
			// Global flags are set before any update check so AppUpdate sees that this screen
			// started it.
			Constants.UPDATE = 0;
			Constants.gengxin = "gengduo";
			ClientContext context = new ClientContext();
			String updateTag = (String) context.getOverallcache().get("versionUpdate");
			// The check runs only when the global cache has neither a "versionUpdate" entry nor a
			// "cancelUpdate" entry; if either is present the "already latest" dialog is shown
			// instead.
			if (updateTag == null && new ClientContext().getOverallcache("cancelUpdate") == null) {
				checkUpdate();
				Log.e("moreactivity===checkUpdate()==>", "moreactivity===checkUpdate()==>");
			} else {
				Log.e("已经是最新版本！", "已经是最新版本！");
				NewVisonDialog newVisonDialog = new NewVisonDialog(moreactivity, R.style.ImageloadingDialogStyle);
				newVisonDialog.show();
			}
			break;
			
		case R.id.more_about_us_layout:// 关于我们
			// 统计-----设置——关于我们
			MobclickAgent.onEvent(this, "shezhi_guanyuwomen");
			Intent intent1 = new Intent(moreactivity, AboutUsActivity.class);
			startActivity(intent1);
			break;
			
		case R.id.more_lxkf_layout:// 联系客服
			// 统计-----设置——联系客服
			MobclickAgent.onEvent(this, "shezhi_lianxikefu");
			ShowAlertDialog();
			break;
			
		case R.id.more_cjwt_layout:// 常见问题
			// 统计-----设置——常见问题
			MobclickAgent.onEvent(this, "shezhi_changjianwenti");
			Intent cjwt_intent = new Intent(moreactivity, CommonProblem_Activity.class);
			startActivity(cjwt_intent);
			break;
			
		case R.id.more_out_login://退出登录
			//统计-----设置——退出登录
			MobclickAgent.onEvent(this, "shezhi_tuichudenglu");
			
			// back_Dialog is shared with the contact dialog; it always holds whichever dialog was
			// created last, and dismissDialogMethod closes that one.
			back_Dialog = new AlertDialog.Builder(moreactivity).create();
			back_Dialog.show();
			Window window = back_Dialog.getWindow();
			back_Dialog.setCanceledOnTouchOutside(true);
			// The content view is set after show(), once the dialog window exists, so the
			// findViewById calls below can find the custom buttons.
			window.setContentView(R.layout.back_dialog);
			back_qx = (TextView) back_Dialog.findViewById(R.id.back_quxiao);
			back_qd = (TextView) back_Dialog.findViewById(R.id.back_quding);
			back_qx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialogMethod();
				}
			});
			
			back_qd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The session is cleared before MainActivity.reset runs, so the next onResume
					// finds no user and hides the logout button.
					Baomu51ApplicationCustomer.getInstance().deleteSession();  // 清理
					dismissDialogMethod();   // 取消对话框
					MainActivity.reset(0);
				}
			});
			break;
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}

	// 释放弹窗
	private void dismissDialogMethod() {
		// The isShowing check makes repeated cancel or confirm taps harmless.
		if (back_Dialog != null && back_Dialog.isShowing())
			back_Dialog.dismiss();
	}
	
	// 联系客服对话框
	private void ShowAlertDialog() {

		back_Dialog = new AlertDialog.Builder(moreactivity).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.more_lxkf_dialog);
		lxkf_qx = (TextView) back_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);

		lxkf_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});

		lxkf_bd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				// Opens the dialer with the number filled in; the user still has to place the
				// call.
				Intent telIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:4000000000"));
				startActivity(telIntent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The total cache size is read on every resume, so it reflects clears done on other
		// screens; any failure is only printed.
		mCache = ACache.get(this);//获取缓存大小的
		try {
			str_hcsize = ACache.getTotalCacheSize(moreactivity);
			System.out.println("moreactivity====>缓存大小===》"+str_hcsize.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		//----------用于接口开关的验证---------------
		final Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		// All three levels are checked because a session can exist without a user or without a
		// user id; mkSearchEmployerQueryStringMap depends on the id being present before
		// load_open_button runs.
		if (session != null&&session.getUserCustomer() != null&&session.getUserCustomer().getId() != null) {
			more_out_login.setVisibility(View.VISIBLE);
			load_open_button();
		}else {
			more_out_login.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void checkUpdate() {
		// Without a network connection nothing happens and no AppUpdate is created.
		if (NetUtil.checkNet(this)) {
			appUpdate = new AppUpdate(moreactivity, moreactivity, handler);
			if (new ClientContext().getOverallcache("cancelUpdate") == null) {
				appUpdate.startUpdateAsy("MainActivity");
			}
		}
	}
	
	private void isShowXd() {
		if (NetUtil.checkNet(this)) {
			appUpdate = new AppUpdate(moreactivity, moreactivity, handler);
			if (new ClientContext().getOverallcache("cancelUpdate") == null) {
				// The callback runs after the asynchronous check, copies the server version from
				// the static AppUpdate.newVerCode, and refreshes the badge.
				appUpdate.onChecked = new Runnable() {
					@Override
					public void run() {
						newVersion = AppUpdate.newVerCode;
						showHd();
					}
				};
				appUpdate.startUpdateAsy("MainActivity");
				// Read right after the async start, so it may still hold null or an earlier value;
				// the onChecked callback corrects it later.
				newVersion = AppUpdate.newVerCode;
				System.out.println("服务器版本号==========》" + newVersion);
			}
		}
	}
	
	/**
	 * 版本一致时显示已是最新版本，有新版本时显示新版本提示
	 */
	private void showHd() {
		// Example: old "1.2", new "1.2" hides the badge and shows the latest text; new "1.3" shows
		// the badge; new null, as before any check result, keeps the badge hidden.
		if (oldVersion.equals(newVersion)) {
			more_update_old.setVisibility(View.INVISIBLE);
			more_update_tv.setVisibility(View.VISIBLE);
		} else {
			if (newVersion == null) {
				more_update_old.setVisibility(View.INVISIBLE);
			} else {
				more_update_old.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 注册网络状态变化广播
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkBroadcast, filter);
	}
	
	/**
	 * 注销网络状态变化广播
	 */
	private void unRegisterNetworkReceiver() {
		unregisterReceiver(networkBroadcast);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing appUpdate makes a late network message skip the download interruption in
		// autoGalleryHandler.
		appUpdate = null;
		unRegisterNetworkReceiver();
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 点击返回键
			// Example: first press at 10000 ms, when exitTime is 0, shows the toast and stores
			// 10000; a press at 11500 ms is within 2000 ms and exits the app.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			}
			// After exitApp the event still goes to the superclass, which handles back normally.
			applicationCustomer.exitApp();
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Used by worker threads to hand results to the UI thread through the handler created in
	 * onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	
	/**
	 * 非阻塞获取开关状态
	 */
	private synchronized void load_open_button() {
		// synchronized only covers creating and starting the thread; the blocking request itself
		// runs on the new thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							"http://api.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_kaiguanzhuangtai",
							mkSearchEmployerQueryStringMap(huoqu_button),
							moreactivity)
							.transform(QueryResultTransformer.getInstance());
					// Only a non-empty dataInfo list is used; a null result or an empty list
					// leaves resutlmap unchanged.
					if (result != null && !result.getDataInfo().isEmpty()) {
						moreactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// Only the first record is kept, and it is assigned on the main
								// thread so UI code reading resutlmap sees it there.
								resutlmap = (Map<String, Object>) result.getDataInfo().get(0);
								autoGalleryHandler.sendEmptyMessage(2);
							}
						});
					} else {
						moreactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading http://api.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing", e);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * 非阻塞设置开关通知
	 */
	@SuppressWarnings("unused")
	private synchronized void load_set_button() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RespProtocol  js_resp = JsonLoader.postJsonLoader(
							"http://api.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_kaiguangtongzhi",
							mkSearchEmployerQueryStringMap(shezhi_button),
							moreactivity)
							.transform(RespTransformer.getInstance());
					if (js_resp.getStatus() != 1) {
						moreactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					 }else {
						moreactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading http://api.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing", e);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * For huoqu_button the data holds the logged-in user's id; any other value, such as
	 * shezhi_button, sends an empty data map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(final int set) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (set) {
		case huoqu_button:
			//id
			dataMap.put("id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
			break;
		}
		return mkQueryStringMap(dataMap);
	}
	
	/**
	 * Wraps the business data in the common request envelope and flattens it into the parameter
	 * map the loaders send.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol requestData = new ReqProtocol();
		requestData.setVersion("1.0");// 版本
		requestData.setSign("1");// 签名
		requestData.setDataType("json");// 数据类型
		requestData.setToken("2");// TOKEN 用户的 USER TOKEN
		TelephonyManager tm = (TelephonyManager) moreactivity.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission on the device; its value becomes the client
		// id.
		String clientId = tm.getDeviceId();
		requestData.setClientId(clientId);// 客户的设备 ID
		requestData.setApiKey("1");// 请求的接口
		// A new UUID and a millisecond timestamp are generated for every request, so no two calls
		// share a request id.
		requestData.setReqId(UUID.randomUUID().toString());// 请求编号——主键，唯一标示
		requestData.setReqTime((new Date()).getTime());// 请求时间
		String data = null;
		if (dataMap != null) {
			try {
				// If serialization fails, data stays null and the envelope is sent with null data;
				// a null dataMap leaves data unset.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			requestData.setData(data);// 请求的内容
		}
		return requestData.toRequestMap();
	}
	
	// 网络变化时若下载未完成则中断并提示重试
	private Handler autoGalleryHandler = new Handler() {
		// The no-argument Handler is created during field initialization on the main thread, so
		// messages from NetStateReceiver are handled on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 4:
				// Stops the download only if an update object exists and its download has not
				// finished; otherwise network changes are ignored.
				if (appUpdate != null && !appUpdate.downloadOver) {
					appUpdate.interruptDownload();
					appUpdate.retryDialogShow();
				}
				break;
			
			}
		}

	};
}
