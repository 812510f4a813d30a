/*
 * Collects a real name, an ID number, three photos and a description of up to 200 characters,
 * checks them in order, and posts them as one JSON request. Photos are read from Bimp.pabitmap
 * under three fixed keys; intentSelect records the key being chosen in Baomu51ApplicationCustomer
 * before it opens SelectPicActivity, and onResume shows whichever bitmaps are present. The request
 * runs on a worker thread and reports back through handler, which either shows the server message
 * or opens CheckInActivity and finishes. onDestroy empties Bimp.pabitmap, so chosen photos do not
 * carry over to the next visit.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.main.uploadpic.SelectPicActivity;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PersonalAuthenticationActivity extends Activity implements View.OnClickListener, HttpResponseListener, TextWatcher{
	/**
	 * Set in onCreate; the worker thread passes it as the listener to postJsonLoader and uses it
	 * as the context for the error toast.
	 */
	private static PersonalAuthenticationActivity personalauthenticationactivity = null;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private EditText reg_login_phone_edittext;
	private EditText reg_login_phone_edittext1;
	private ImageView reg_login_phone_edit_img;
	private ImageView reg_login_phone_edit_img1;
	private TextView toast_error;
    private ImageView frontPic;
    private ImageView oppositePic;
    private ImageView holdPic;
	private Button more_advise_retroaction_submite;
	private EditText more_advise_retroaction_edittext;
	private TextView more_advise_retroaction_edittext_textsize;
	/**
	 * Overlay shown when a submission starts; every failure path hides it again, while on success
	 * it stays up and the activity finishes.
	 */
	private LinearLayout loading;
	/**
	 * Created on the main thread in onCreate, so runnables posted to it from the worker thread run
	 * on the UI thread and may touch views.
	 */
	private Handler handler;
	private TextView sample;
	private RelativeLayout frontPic_rl;
	private RelativeLayout oppositePic_rl;
	private RelativeLayout holdPic_rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_authentication);
		PushAgent.getInstance(this).onAppStart();
		personalauthenticationactivity = this;
		handler = new Handler();
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("个人认证");
		loading=(LinearLayout) findViewById(R.id.loading);
		reg_login_phone_edittext = (EditText) findViewById(R.id.reg_login_phone_edittext );
		reg_login_phone_edittext1 = (EditText) findViewById(R.id.reg_login_phone_edittext1 );
		reg_login_phone_edit_img = (ImageView) findViewById(R.id.reg_login_phone_edit_img);
		reg_login_phone_edit_img.setOnClickListener(this);
		reg_login_phone_edit_img1 = (ImageView) findViewById(R.id.reg_login_phone_edit_img1);
		reg_login_phone_edit_img1.setOnClickListener(this);
		toast_error = (TextView) findViewById(R.id.toast_error);
		frontPic= (ImageView) findViewById(R.id.frontPic);
		oppositePic= (ImageView) findViewById(R.id.oppositePic);
		holdPic= (ImageView) findViewById(R.id.holdPic);
		more_advise_retroaction_submite= (Button) findViewById(R.id.more_advise_retroaction_submite);
		more_advise_retroaction_submite.setOnClickListener(this);
		more_advise_retroaction_edittext= (EditText) findViewById(R.id.more_advise_retroaction_edittext);
		more_advise_retroaction_edittext.addTextChangedListener(this);
		more_advise_retroaction_edittext_textsize= (TextView) findViewById(R.id.more_advise_retroaction_edittext_textsize);
		sample= (TextView) findViewById(R.id.sample);
		sample.setOnClickListener(this);
		frontPic_rl=(RelativeLayout) findViewById(R.id.frontPic_rl);
		frontPic_rl.setOnClickListener(this);
		oppositePic_rl=(RelativeLayout) findViewById(R.id.oppositePic_rl);
		oppositePic_rl.setOnClickListener(this);
		holdPic_rl=(RelativeLayout) findViewById(R.id.holdPic_rl);
		holdPic_rl.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);	
		//true 获取焦点,false 失去焦点
		reg_login_phone_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				ChangeBeforeEditTextImg();				
			}
		});

		// Both fields share the same listener body, which refreshes both clear icons, so moving
		// focus from one field to the other hides the first icon and shows the second.
		reg_login_phone_edittext1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				ChangeBeforeEditTextImg();				
			}
		});
	}


	/**
	 * Each clear icon is visible only while its own field has focus; focusing the ID field, for
	 * example, shows reg_login_phone_edit_img1 and hides reg_login_phone_edit_img.
	 */
	public void ChangeBeforeEditTextImg() {
		if (reg_login_phone_edittext.hasFocus()) {
			reg_login_phone_edit_img.setVisibility(View.VISIBLE);
		}else{
			reg_login_phone_edit_img.setVisibility(View.GONE);
		}

		if (reg_login_phone_edittext1.hasFocus()) {
			reg_login_phone_edit_img1.setVisibility(View.VISIBLE);
		}else {
			reg_login_phone_edit_img1.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in this order and stop at the first failure with a single message: name not
		// empty, ID not empty, ID accepted by Util.isIDNumber, exactly three photos, description
		// not empty. Only when all of them pass is the overlay shown and the request started.
		case R.id.more_advise_retroaction_submite:
			if (reg_login_phone_edittext.getText().length() > 0) {
				if (reg_login_phone_edittext1.getText().length() > 0) {
					if (Util.isIDNumber(reg_login_phone_edittext1.getText().toString())) {
						//判断传入的照片
						if (Bimp.pabitmap.size()==3){
							if (more_advise_retroaction_edittext.getText().length() > 0) {
								loading.setVisibility(View.VISIBLE);
								aboutUsContent();
							}else {
								toastError("请填写个人描述");
							}
						}else {
							toastError("上传照片少于3张");
						}

					}else {
						toastError("证件号码格式不正确");
					}
				}else {
					toastError("证件号码不能为空！");
				}
			}else {
				toastError("真实姓名不能为空！");
			}
			break;
		case R.id.reg_login_phone_edit_img1:
			reg_login_phone_edittext1.setText("");
			break;
		case R.id.reg_login_phone_edit_img:
			reg_login_phone_edittext.setText("");
			break;
        case R.id.sample:
        	intentSample();
        	break;
        case R.id.frontPic_rl:
          	intentSelect("zhengmian_zhaopian");
           	break;
        case R.id.oppositePic_rl:
          	intentSelect("fanmian_zhaopian");
           	break;
        case R.id.holdPic_rl:
          	intentSelect("shouchi_zhaopian");
           	break;
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	private void intentSample() {
		Intent intent = new Intent(this, SamplePersonalActivity.class);
		startActivity(intent);		
	}

	/**
	 * The key names the photo slot being chosen, and the head-image flag is switched off before
	 * SelectPicActivity opens; onResume later reads Bimp.pabitmap under these same keys.
	 */
	private void intentSelect(String str) {
		Baomu51ApplicationCustomer.getInstance().setAuthenticationKey(str);
		Baomu51ApplicationCustomer.getInstance().setHeadImageFlag(false);
		Intent intent = new Intent(this, SelectPicActivity.class);
		startActivity(intent);		
	}

	/**
	 * Hides the banner after 2000 ms using a Handler created on the calling thread's looper, so it
	 * is meant for the UI thread; the worker thread reaches it only through handler.post.
	 */
	public void toastError(String message) {
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE); 
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE); 	
			}
		}, 2000);
	}

	public void aboutUsContent() {

		// Field reads, Base64 encoding and the blocking POST all run on this thread, so the UI
		// keeps responding; results reach the views only through handler.post.
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Map<String, Object> dataMap = new HashMap<String, Object>();
					dataMap.put("yid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
					dataMap.put("zhengshixingming",reg_login_phone_edittext.getText().toString());
					dataMap.put("zhengjianhaoma",reg_login_phone_edittext1.getText().toString());

					Bitmap front_pic = Bimp.pabitmap.get("zhengmian_zhaopian");
					Bitmap opposite_pic = Bimp.pabitmap.get("fanmian_zhaopian");
					Bitmap hold_pic = Bimp.pabitmap.get("shouchi_zhaopian");
					// Each photo is encoded by Bimp.Bitmap2StrByBase64 and sent beside a fixed
					// file name, giving three name and data pairs in the same map.
					String zhengmian_tupianbase64 = Bimp.Bitmap2StrByBase64(front_pic);
					String fanmian_tupianbase64 = Bimp.Bitmap2StrByBase64(opposite_pic);
					String shouchi_tupianbase64 = Bimp.Bitmap2StrByBase64(hold_pic);				
					dataMap.put("zhengmian_zhaopian", "zhengmian_zhaopian.jpg");
					dataMap.put("zhengmian_tupianbase64", zhengmian_tupianbase64);
					dataMap.put("fanmian_zhaopian", "fanmian_zhaopian.jpg");
					dataMap.put("fanmian_tupianbase64", fanmian_tupianbase64);
					dataMap.put("shouchi_zhaopian", "shouchi_zhaopian.jpg");
					dataMap.put("shouchi_tupianbase64", shouchi_tupianbase64);
					dataMap.put("gerenmiaosu",more_advise_retroaction_edittext.getText().toString());
					// The response is parsed by RespTransformer. A null result counts as a network
					// error, a status other than 1 shows the server message, and status 1 opens
					// CheckInActivity.
					RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_gerenrenzheng",
							mkQueryStringMap(dataMap),personalauthenticationactivity).
							transform(RespTransformer.getInstance());
					if (respProtocol != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (respProtocol.getStatus() != 1) {
									loading.setVisibility(View.GONE);	
									toastError(respProtocol.getMessage());
								}else {
									//提交成功后跳转页面
									startActivity(new Intent(PersonalAuthenticationActivity.this,CheckInActivity.class));
									 // Finishing after startActivity removes this form from the
									 // back stack, so going back from CheckInActivity does not
									 // show it again.
									 finish();
								}

							}
						});
					}else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								loading.setVisibility(View.GONE);
								NetWorkUtil.showNetworkErrorToast(PersonalAuthenticationActivity.this);
							}
						});
					}
				} catch (Exception e) {
					// Any exception thrown while building or sending the request is logged, and
					// the overlay is hidden with a network-error toast on the UI thread.
					Log.e("5baomu", "request message service error!" ,e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							loading.setVisibility(View.GONE);
							NetWorkUtil.showNetworkErrorToast(personalauthenticationactivity);
						}
					});
				}
			}
		});
		thread.start();	
	}

	/**
	 * Wraps dataMap in the request envelope with a fixed version, sign, data type, token and API
	 * key. The client id is the device id from TelephonyManager, the request id is a random UUID,
	 * and the request time is the current time in milliseconds. toRequestMap then flattens the
	 * envelope into string pairs.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("51baomu");
		reqProtocol.setDataType("json");

		reqProtocol.setToken("2");

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("CustomerApp");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			try {
				// Serializes the whole map to one JSON string with the shared ObjectMapper; if
				// that throws, the error is logged and data is set to null.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	/**
	 * Required by HttpResponseListener but empty, so the outcome depends only on the transformed
	 * value that postJsonLoader returns.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on first show and again after returning from SelectPicActivity. Each slot's image
		// is replaced only when its key holds a bitmap, so a slot not yet chosen keeps its current
		// image.
		if (Bimp.pabitmap.size()!=0) {
			Bitmap frontuUrl = Bimp.pabitmap.get("zhengmian_zhaopian");
			Bitmap oppositeUrl = Bimp.pabitmap.get("fanmian_zhaopian");
			Bitmap holdUrl = Bimp.pabitmap.get("shouchi_zhaopian");
			if (frontuUrl!=null) {
				try {
					LogUtil.error("TAG","====frontuUrl======"+frontuUrl);
					frontPic.setImageBitmap(frontuUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			if (oppositeUrl!=null) {
				try {
					oppositePic.setImageBitmap(oppositeUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (holdUrl!=null) {
				try {
					holdPic.setImageBitmap(holdUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			LogUtil.error("TAG","FRONT_PIC=========="+Bimp.pabitmap.get("zhengmian_zhaopian"));
			LogUtil.error("TAG","OPPOSITE_PIC=========="+Bimp.pabitmap.get("fanmian_zhaopian"));
			LogUtil.error("TAG","HOLD_PIC=========="+Bimp.pabitmap.get("shouchi_zhaopian"));	
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows 200 minus the current length, so 150 characters gives 50. Above 200 the label
		// keeps its last value.
		if(s.length()<=200){
			more_advise_retroaction_edittext_textsize.setText("还可以输入"+ (200-s.length()) +"字");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing here, rather than in onPause, keeps the chosen photos while SelectPicActivity
		// is in front and drops them only when this screen is destroyed.
		Bimp.pabitmap.clear();
	}
}
