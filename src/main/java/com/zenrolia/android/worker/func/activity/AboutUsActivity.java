/*
 * Shows an "about us" screen. onCreate starts push handling and reads the app version, initui
 * wires the header and link rows to onClick, and aboutUsContent loads the body text from a server.
 * The load runs on a background thread and posts its result to the UI through the handler. The
 * static aboutusactivity field holds the current instance so that the worker thread can pass it as
 * a context. Order matters: the handler, aboutusactivity and version must be set before initui and
 * aboutUsContent read them.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AboutUsActivity extends Activity implements View.OnClickListener,HttpResponseListener {
	private TextView title_text;
	private TextView tv_dqbb;
	private RelativeLayout all_tab_title_back_layout;
	

	private RelativeLayout about_us_tel_phone_layout;
	private LinearLayout about_us_wap_layout;
	private LinearLayout about_us_sina_layout;
	private Handler handler;

	private static AboutUsActivity aboutusactivity;
 
	private String version;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// A window feature must be requested before any content view is set, or Android throws.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去标题栏
    	super.onCreate(savedInstanceState);
        setContentView(R.string.app_name);
        
        PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();  	
		 
        // The Handler is created on the main thread, so every Runnable posted to it later runs on
        // the UI thread.
        handler=new Handler();
  	    aboutusactivity=this;
  	    version = Baomu51ApplicationCustomer.getInstance().getVersionName();
  	    
        initui();
        aboutUsContent();
    }
    
    private void initui() {
        all_tab_title_back_layout = (RelativeLayout)findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
        title_text= (TextView) findViewById(com.velralia.android.R.id.title_text);
        
        tv_dqbb= (TextView) findViewById(com.velralia.android.R.id.tv_dqbb);

        // A null version leaves the label with whatever text the layout defines.
        if (version!=null) {
        	tv_dqbb.setText("当前版本V"+version);
		}

        
        title_text.setText(getString(com.velralia.android.R.string.more_about_us));
        
        about_us_tel_phone_layout =(RelativeLayout)findViewById(com.velralia.android.R.id.about_us_tel_phone_layout);
        about_us_wap_layout =(LinearLayout)findViewById(com.velralia.android.R.id.about_us_wap_layout);
        about_us_sina_layout=(LinearLayout)findViewById(com.velralia.android.R.id.about_us_sina_layout);
                
        about_us_wap_layout.setOnClickListener(this);
        about_us_sina_layout.setOnClickListener(this);
        all_tab_title_back_layout.setOnClickListener(this);
        about_us_tel_phone_layout.setOnClickListener(this);
    }
    @Override
	public void onClick(View v) {
		
		switch (v.getId()) {
        case com.velralia.android.R.id.all_tab_title_back_layout:
            finish();
            break;
        case com.velralia.android.R.id.about_us_tel_phone_layout:
            // The hotline row only records an analytics event; it starts no activity.
            MobclickAgent.onEvent(this, "shezhi_guanyuwomen_kefurexian");
		break;
        	
        case com.velralia.android.R.id.about_us_wap_layout:
        	// ACTION_DIAL only opens the dialer with the number filled in, so the user must still
        	// press call and no call permission is needed.
        	Intent telIntent = new Intent(
    				Intent.ACTION_DIAL,
    				Uri.parse("tel:" + "4000000000"));
    		startActivity(telIntent);
        	break;
        	
        case com.velralia.android.R.id.about_us_sina_layout:
            startMicroBlog();
            break;
        default:
            break;
        }
		
	}

    
    // 官方网站
    private void startWebsite() {
        // Opens the URL with a generic VIEW intent and lets the system choose the handling app.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://www.company.example");
        intent.setData(content_url);

        startActivity(intent);
    }

    // 新浪微博
    private void startMicroBlog() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://weibo.com/example_account");
        intent.setData(content_url);

        startActivity(intent);
    }

    public void aboutUsContent(){
		// The request runs off the main thread because Android rejects network calls made on the
		// UI thread.
		Thread authConnThread = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// 构造查询字符串
					Map<String, Object> dataMap = new HashMap<String, Object>();
					dataMap.put("para", "aboutus");
					// The loader sends the signed request map and transforms the reply into a
					// RespProtocol; a null result leaves the screen unchanged.
					final RespProtocol respProtocol = JsonLoader.getLoader(
							"http://www.company.example/wcfyonghu/appdatacustomer.svc/sendbaseinfo",mkQueryStringMap(dataMap),AboutUsActivity.aboutusactivity)
							.transform(RespTransformer.getInstance());                   
			
					if (respProtocol != null) {
						handler.post(new Runnable() {
							@SuppressLint("WrongViewCast")
						@Override
							public void run() {							
								TextView tv = (TextView) findViewById(com.velralia.android.R.id.aboutUsText);
								String aa=respProtocol.getData();
								// String.replace treats "|" literally, not as a regex, so a reply
								// such as "A|B" is shown as "A" and "B" on two lines.
								aa=aa.replace("|", "\n");
								tv.setText(aa);
							}
						});
					}

				} catch (final Exception e) {
					// Any failure in building, sending or parsing is logged, and a network-error
					// toast is posted back to the UI thread.
					Log.e("appcompany",
							"request message service error!", e);

					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(aboutusactivity);
						}
					});
				}
			}});
		authConnThread.start();
    }
    
	/**
	 * Wraps dataMap in a request envelope. Version, sign, data type, token and api key are fixed,
	 * the client id is the device id, and each call gets a new random request id and the current
	 * time in milliseconds. For {"para":"aboutus"} the data field becomes the JSON text
	 * {"para":"aboutus"}. If serialization fails, data is set to null; if dataMap is null, no data
	 * is set at all.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("SIGN_PLACEHOLDER");

		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Activity.TELEPHONY_SERVICE);
		// Reading the device id requires the phone-state permission, and the value may be null on
		// some devices.
		String clientId=tm.getDeviceId();

		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("CustomerApp");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("company", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}
	/**
	 * Status callbacks are ignored here; results reach the screen only through the thread in
	 * aboutUsContent.
	 */
	@Override
	public void onStatus(int statusCode, String info) {

	}

	 @Override
	 public void onResume() {
	        super.onResume();
	        // Paired with the onPause call so the analytics library can measure the time spent on
	        // this screen.
	        MobclickAgent.onResume(this);
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }

}
