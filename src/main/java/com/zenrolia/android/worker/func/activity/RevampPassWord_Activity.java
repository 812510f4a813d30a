/*
 * A password-change screen with three fields (old, new, repeat), each with a lock icon and a clear
 * icon, plus a save button. Text watchers enable or disable the button and change its look as
 * field lengths cross six characters. Focus changes repaint the icons of all three rows. Clicking
 * save checks the fields in order, then submitPassword sends the request on a worker thread and
 * posts every outcome back through the shared handler. On success it shows a dialog and closes the
 * screen after 1.5 s.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 修改密码Activity
 */

public class RevampPassWord_Activity extends Activity implements View.OnClickListener,HttpResponseListener {
	/**
	 * Points to the most recently created instance and is overwritten in each onCreate. Listeners,
	 * worker callbacks and mkQueryStringMap reach the activity through this field, and it is
	 * assigned before inintUI attaches any of them.
	 */
	public static RevampPassWord_Activity revamppassword_activity;
	private RelativeLayout all_tab_title_back_layout;
	private EditText old_password,new_password,new_passwordtwo;
	private Button btn_revamppassword;
	private TextView toast_error,title_text,dl_dl;
	private ProgressBar dl_progressBar;
	/**
	 * Created in onCreate on the UI thread, so Runnables posted from the worker thread in
	 * submitPassword run where views may be touched.
	 */
	private Handler handler;
	private ImageView password_img1,password_img2,password_img3,old_password_img,new_password_img,new_passwordtwo_img;
	private Dialog back_Dialog;
	/**
	 * Read once in onCreate. mkSearchEmployerQueryStringMap takes the user id from it when a
	 * request is built.
	 */
	private Session session;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, until the user taps a field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_revamp_password);
        revamppassword_activity=this;
		session = Baomu51ApplicationCustomer.getInstance().getSession();//全局获得登录用户
		handler = new Handler();//引入handler
		inintUI();
	}

    /*
     *
     * UI初始化
    * */
	private void inintUI() {


		toast_error = (TextView) findViewById(R.id.toast_error);//提示语句
		dl_progressBar = (ProgressBar) findViewById(R.id.dl_progressBar);//加载转圈
		dl_dl = (TextView) findViewById(R.id.dl_dl);//正在加载文字
		old_password_img = (ImageView) findViewById(R.id.old_password_img);//舊密碼刪除
		old_password_img.setOnClickListener(this);
		new_password_img = (ImageView) findViewById(R.id.new_password_img);//新密碼刪除
		new_password_img.setOnClickListener(this);
		new_passwordtwo_img = (ImageView) findViewById(R.id.new_passwordtwo_img);//重複新密碼刪除
		new_passwordtwo_img.setOnClickListener(this);



		//密碼解鎖
		password_img1 = (ImageView) findViewById(R.id.password_img1);
		password_img2 = (ImageView) findViewById(R.id.password_img2);
		password_img3 = (ImageView) findViewById(R.id.password_img3);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xiugaipasswordtitle));
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);

		old_password = (EditText) findViewById(R.id.old_password);
		new_password = (EditText) findViewById(R.id.new_password);
		new_passwordtwo = (EditText) findViewById(R.id.new_passwordtwo);


		//保存
		btn_revamppassword=(Button) findViewById(R.id.btn_revamppassword);//保存
		btn_revamppassword.setOnClickListener(this);

		//舊密碼是否刪除
		old_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});

		//新密碼是否刪除
		new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});

		//重複新密碼是否刪除
		new_passwordtwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});


		//舊密碼框監聽
		old_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button's enabled state follows whichever field was edited last. For example,
				// with all fields full, deleting the new password down to 5 characters disables
				// it. At 6 or more characters this watcher re-enables it but keeps the disabled
				// background and colour.
				if (s.length() > 0) {//判斷改變文字後個數大於0
					if(s.length()>=6){//判斷改變文字後個數大於等於6
						old_password_img.setVisibility(View.VISIBLE);
						btn_revamppassword.setEnabled(true);
					}else{
						btn_revamppassword.setVisibility(View.VISIBLE);
						btn_revamppassword.setEnabled(false);
						btn_revamppassword.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night); // 把button加上border 背景
						btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.content));//更換字體颜色
					}
				} else {
					old_password_img.setVisibility(View.GONE);
					btn_revamppassword.setEnabled(false);
					btn_revamppassword.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night); // 把button加上border 背景
					btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.content));//更換字體颜色
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		/**
		 *
		 * 新密碼監聽
		 * */
		new_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same rules as the old-password watcher: at six characters it enables the button
				// but does not restore its normal look.
				if (s.length() > 0) {//判斷改變文字後個數大於0
					if(s.length()>=6){//判斷改變文字後個數大於等於6
						new_password_img.setVisibility(View.VISIBLE);
						btn_revamppassword.setEnabled(true);

					}else{
						btn_revamppassword.setVisibility(View.VISIBLE);
						btn_revamppassword.setEnabled(false);
						btn_revamppassword.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night); // 把button加上border 背景
						btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.content));//更換字體颜色
					}
				} else {
					new_password_img.setVisibility(View.GONE);
					btn_revamppassword.setEnabled(false);
					btn_revamppassword.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night); // 把button加上border 背景
					btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.content));//更換字體颜色
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		/**
		 *
		 * 重複新密碼監聽
		 * */

		new_passwordtwo.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This is the only watcher that gives the button its normal background and text
				// colour when length reaches six. Typing the repeat field last therefore gives the
				// fully enabled appearance.
				if (s.length() > 0) {//判斷改變文字後個數大於0
					if(s.length()>=6){//判斷改變文字後個數大於等於6
						new_passwordtwo_img.setVisibility(View.VISIBLE);
						btn_revamppassword.setEnabled(true);
						btn_revamppassword.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_white_selector); // 把button加上border 背景
						btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.confirm_networking_tv));//更換字體颜色
					}else{
						btn_revamppassword.setVisibility(View.VISIBLE);
						btn_revamppassword.setEnabled(false);
						btn_revamppassword.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night); // 把button加上border 背景
						btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.content));//更換字體颜色
					}
				} else {
					new_passwordtwo_img.setVisibility(View.GONE);
					btn_revamppassword.setEnabled(false);
					btn_revamppassword.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night); // 把button加上border 背景
					btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.content));//更換字體颜色
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});




	}


	@Override
	public void onClick(View v) {
	   // Clear icons empty their field. Save validates and submits. The title-bar back area closes
	   // the screen.
	   switch(v.getId()){
		   case R.id.old_password_img:
			      // Setting empty text fires this field's watcher with length 0, which hides the
			      // clear icon and disables the save button.
			      old_password.setText("");
			      break;
		   case R.id.new_password_img:
			      new_password.setText("");
			      break;
		   case R.id.new_passwordtwo_img:
			      new_passwordtwo.setText("");
			      break;
           case R.id.btn_revamppassword:
			    // Checks run in order: old empty, new empty, repeat empty, then mismatch. The
			    // first that fails shows its message and hides the loading views. Length is not
			    // checked here; it only affects whether the button is enabled.
			    if (Util.isEmpty(old_password.getText().toString())) {
		         // 提示框
        		  toastError("请输入旧密码！");
        		  dl_progressBar.setVisibility(View.GONE);
        	      dl_dl.setVisibility(View.GONE);
				} else if (Util.isEmpty(new_password.getText().toString())) {
		         // 提示框
        		 toastError("请输入新密码！");
        		  dl_progressBar.setVisibility(View.GONE);
        	      dl_dl.setVisibility(View.GONE);
				} else if (Util.isEmpty(new_passwordtwo.getText().toString())) {
		         // 提示框
        		 toastError("请重复输入新密码！");
        		  dl_progressBar.setVisibility(View.GONE);
        	      dl_dl.setVisibility(View.GONE);
				}else if (!new_password.getText().toString().equals(new_passwordtwo.getText().toString())){
					toastError("两次输入密码不一致！");
					dl_progressBar.setVisibility(View.GONE);
					dl_dl.setVisibility(View.GONE);
				}else if(new_password.getText().toString().equals(new_passwordtwo.getText().toString())){

							submitPassword();
				}
			    break;
		   case R.id.all_tab_title_back_layout:
			      revamppassword_activity.finish();
		          break;
		 default:break;
	   }
	}

	
	/**
	 * 提交修改密码GO
	 */
public void submitPassword() {
	((Button)findViewById(R.id.btn_revamppassword)).setBackgroundColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.nav_hud_head_miles));
	((Button)findViewById(R.id.btn_revamppassword)).setText("  ");
	// The spinner and loading label stay visible until one of the posted outcomes below hides them
	// again.
	dl_progressBar.setVisibility(View.VISIBLE);
	dl_dl.setVisibility(View.VISIBLE);

		// The network call blocks, so it runs off the UI thread. Each branch below posts its view
		// changes to the handler instead of touching views here.
		Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The request map is built here, on the worker thread, from the field text and
					// session at this moment. The reply is parsed into a RespProtocol.
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://api.example/wcfyonghu/appdatacustomer.svc/changepassword",
							mkSearchEmployerQueryStringMap(),
							revamppassword_activity).transform(
							RespTransformer.getInstance());
					// Any non-zero status counts as failure. The server's message is shown and the
					// button is restored so the user can retry.
					if (respProtocol.getStatus() != 0) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
								dl_progressBar.setVisibility(View.GONE);
	        		            dl_dl.setVisibility(View.GONE);
								btn_revamppasswordisok();
							}
						});
					}else
					if (respProtocol.getStatus() == 0) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Log.e("message========>", respProtocol.getMessage().toString());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								btn_revamppasswordisok();
								    // The custom layout is set on the window after show(), so it
								    // replaces the dialog's default content. A tap outside
								    // dismisses the dialog but does not cancel the scheduled
								    // finish.
								    back_Dialog = new AlertDialog.Builder(revamppassword_activity).create();
									back_Dialog.show();
					                Window available_Reservation = back_Dialog.getWindow();
									back_Dialog.setCanceledOnTouchOutside(true);
									available_Reservation.setContentView(R.layout.revamp_password_back_dialog);


									// This runs inside a handler.post, so the new Handler binds to
									// the main looper. The screen closes 1500 ms after the dialog
									// appears.
									new Handler().postDelayed(new Runnable(){
						                public void run() {
						                	revamppassword_activity.finish();
									    }

					                }, 1500);
							}
						});
					}
				} catch (Exception e) {
					// Catches every failure in the worker: network errors, parsing errors, or a
					// missing device-id permission in mkQueryStringMap. The user sees a generic
					// message plus the network error toast, and the button is restored.
					Log.e("sampleapp", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							dl_progressBar.setVisibility(View.GONE);
		        		    dl_dl.setVisibility(View.GONE);
							NetWorkUtil.showNetworkErrorToast(revamppassword_activity);
							btn_revamppasswordisok();
						}
					});
				}
			}
		});
		appointmentThread.start();
	}



	/**
	 * 修改密码 可以再次点击
	 * */
	public void btn_revamppasswordisok(){

		// Called after every request outcome to give the button back its enabled state, normal
		// look and label, which submitPassword had replaced with a blank.
		btn_revamppassword.setEnabled(true);
		btn_revamppassword.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_white_selector); // 把button加上border 背景
		btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(com.baidu.navisdk.R.id.confirm_networking_tv));//更換字體颜色
		((Button)findViewById(R.id.btn_revamppassword)).setText("保存");

	}


	/**
	 * 组装请求参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// The payload has three keys: "id", "jiumima" from the old field and "xinmima" from the
		// repeat field. The two new fields are known to match by the time this runs.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// If the session, user and id are all non-null and the id is non-empty, the id is sent. If
		// any of them is null, 0 is sent. If the id exists but is empty, no "id" key is added at
		// all.
		if(session != null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
			if(session != null && !Util.isEmpty(session.getUserCustomer().getId())){//如果本地已经有用户信息，使用本地的用户信息
				dataMap.put("id", session.getUserCustomer().getId());
				System.out.println("用户id===>"+session.getUserCustomer().getId());
			}
		}else{
			dataMap.put("id", 0);
			System.out.println("没有得到用户id");
		}
		dataMap.put("jiumima", old_password.getText().toString());
		dataMap.put("xinmima", new_passwordtwo.getText().toString());
		return mkQueryStringMap(dataMap);
	}


	/**
	 * Wraps the payload in a ReqProtocol envelope: fixed header values, the device id as client
	 * id, a random UUID as request id, and the current time in milliseconds. The payload is
	 * serialized to a JSON string in the data field.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		// getDeviceId needs the phone-state permission. Because this runs on the worker thread, a
		// SecurityException lands in submitPassword's catch.
		TelephonyManager tm = (TelephonyManager)revamppassword_activity.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// If JSON encoding fails, data stays null and the request is still sent with a null data
		// field.
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("sampleapp", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	/**
	 * Pauses the analytics session for this screen; it is paired with onResume below.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

    /*
    * 密码输入框监听方法
    * */

	private void ChangeBeforeEditTextImg() {

		// For each field: if focused, it shows the highlighted lock and the clear icon. If
		// unfocused with exactly 11 characters, it shows the highlighted lock. Otherwise it shows
		// the plain lock and hides the clear icon.
		if (old_password.hasFocus()) {
			password_img1.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm_l));
			old_password_img.setVisibility(View.VISIBLE);
		} else if (old_password.getText().length() == 11) {
			password_img1.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm_l));
			old_password_img.setVisibility(View.GONE);
		} else {
			password_img1.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm));
			old_password_img.setVisibility(View.GONE);
		}

		// Unlike the old-password row, the 11-character branch here leaves the clear icon as it
		// was. A new password of 11 characters keeps a visible clear icon after losing focus.
		if (new_password.hasFocus()) {
			password_img2.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm_l));
			new_password_img.setVisibility(View.VISIBLE);
		} else if (new_password.getText().length() == 11) {
			password_img2.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm_l));
		} else {
			password_img2.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm));
			new_password_img.setVisibility(View.GONE);
		}

		if (new_passwordtwo.hasFocus()) {
			password_img3.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm_l));
			new_passwordtwo_img.setVisibility(View.VISIBLE);

		} else if (new_passwordtwo.getText().length() == 11) {
			password_img3.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm_l));
		} else {
			password_img3.setImageDrawable(revamppassword_activity.getResources()
					.getDrawable(R.drawable.zc_mm));
			new_passwordtwo_img.setVisibility(View.GONE);
		}
	}

	/**
	 * Left empty: submitPassword reads the response directly rather than through this callback.
	 */
	@Override
	public void onStatus(final int statusCode, final String body) {

	}



	/**
	 * Posts to the handler created on the UI thread, so callers on other threads can update views.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
    //错误提示
	public void toastError(String message) {
		// Each call schedules its own hide after 2000 ms, and no earlier timer is cancelled. For
		// example, a message at 0 s and another at 1.5 s means the second one disappears at 2 s.
		// Must run on the main thread, because new Handler() needs its looper.
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	



}
