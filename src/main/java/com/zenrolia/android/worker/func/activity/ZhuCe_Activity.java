/*
 * Drives a sign-up screen: the user enters a phone number, asks for an SMS code, types the code
 * and a password, and submits a registration request. Text watchers and focus listeners keep the
 * buttons and field icons in step with what has been typed. Requesting a code is a two-step chain.
 * A worker thread first fetches a URL, which is stored in dongtaijiekou. hqyzmhandler is then
 * signalled, and PostYanZhengMa posts the phone number to that URL. Worker threads never touch
 * views directly; they post back through handler. On a successful registration the session is
 * saved and the flags from the launching Intent decide which screens are finished.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A single onClick switch on view id serves every clickable view that initui registers with this
 * listener.
 */
public class ZhuCe_Activity extends Activity implements View.OnClickListener,HttpResponseListener {
	private static final String TAG = "RegActivity";
	/**
	 * Assigned in onCreate and used as the Context for requests, resource lookups and Intents, so
	 * it must be set before initui runs; other code can also reach the current instance through
	 * it.
	 */
	public static ZhuCe_Activity zhuceactivity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text, title_left;
	private TextView tv_taorenxieyi;
	private ImageView reg_login_phone_img,reg_login_pass_img,reg_login_phone_edit_img,img_showpassword,reg_login_pass_img_zhuce;
	private EditText reg_login_phone_edittext,reg_login_pass_edittext,zhuce_mima;
	private Button reg_login_getpass_button,reg_login_login_button;
	private TextView dl_dlz,error_tv;
	private ProgressBar zc_progressBar;
	/**
	 * Receives the YANZHENGMA message sent after the URL lookup succeeds, and turns it into a
	 * PostYanZhengMa call.
	 */
	private Handler hqyzmhandler;
	/**
	 * Created in onCreate on the main thread; every worker thread posts its view updates through
	 * it, and it also drives the one-second countdown.
	 */
	private Handler handler;
	/**
	 * Seconds left on the get-code countdown; onClick sets it to 60 and threadui decrements it
	 * once per tick.
	 */
	private int second;
	private boolean isLoading = false;
	/**
	 * Only YANZHENGMA is sent as a message code; the literals 1 and 2 passed to
	 * mkSearchEmployerQueryStringMap match POSTYANZHENGMA and ZHUCE.
	 */
	private final int POSTYANZHENGMA=1,ZHUCE=2,YANZHENGMA=0;
	/**
	 * Holds the code-sending URL from the lookup response's data; PostYanZhengMa reads it, so it
	 * must be set before that method runs.
	 */
	private String dongtaijiekou;
	private String Intent_set;
	/**
	 * Copied from the launching Intent, passed on to Reg_User_Activity, and used after a
	 * successful registration to reset MainActivity when it is 1 or 3.
	 */
	private int tab=0;
	
	/**
	 * Only nullness matters: a non-null flagkuaisudenglu or flagmimadenglu picks which activities
	 * are finished after registering.
	 */
	private String  flagkuaisudenglu,flagmimadenglu;
	/**
	 * True while the password is masked; each tap on img_showpassword flips it and swaps the
	 * transformation method and icon.
	 */
	private boolean isshowpassword=true;

	public ZhuCe_Activity() {
		// A no-argument Handler binds to the Looper of the thread that constructs the activity, so
		// PostYanZhengMa is invoked there rather than on the lookup worker thread.
		hqyzmhandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case YANZHENGMA:
					PostYanZhengMa();
					break;

				default:
					break;
				}
			}
		};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.velralia.android.R.layout.zhuce_activity);
		PushAgent.getInstance(this).onAppStart();
		// Must come before initui, because initui and the listeners it installs call
		// zhuceactivity.getResources().
		zhuceactivity = this;
		handler = new Handler();
		// Defaults to 0 when the Intent carries no "tab" extra.
		tab=getIntent().getIntExtra("tab", 0);
		flagkuaisudenglu=getIntent().getStringExtra("flagkuaisudenglu");
		flagmimadenglu=getIntent().getStringExtra("flagmimadenglu");
		initui();
	}

	private void initui() {
		all_tab_title_back_layout=(RelativeLayout)findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text=(TextView)findViewById(com.velralia.android.R.id.title_text);
		title_text.setText("注册");
		title_left=(TextView)findViewById(com.velralia.android.R.id.title_left);
		title_left.setText("登录");
		// The view stays hidden, but it still gets a click listener so the title_left case in
		// onClick has a sender.
		title_left.setVisibility(View.GONE);
		title_left.setTextColor(zhuceactivity.getResources().getColor(R.id.bnav_rg_back_for_anim));
		title_left.setOnClickListener(this);
		
		tv_taorenxieyi=(TextView) findViewById(com.velralia.android.R.id.tv_taorenxieyi);
		reg_login_phone_img=(ImageView)findViewById(com.velralia.android.R.id.reg_login_phone_img);
		reg_login_pass_img=(ImageView)findViewById(com.velralia.android.R.id.reg_login_pass_img);
		reg_login_pass_img_zhuce=(ImageView)findViewById(com.velralia.android.R.id.reg_login_pass_img_zhuce);
		reg_login_phone_edittext=(EditText)findViewById(com.velralia.android.R.id.reg_login_phone_edittext);
		reg_login_pass_edittext=(EditText)findViewById(com.velralia.android.R.id.reg_login_pass_edittext);
		zhuce_mima=(EditText)findViewById(com.velralia.android.R.id.zhuce_mima);
		img_showpassword=(ImageView)findViewById(com.velralia.android.R.id.img_showpassword);
		img_showpassword.setOnClickListener(this);
		reg_login_phone_edit_img=(ImageView)findViewById(com.velralia.android.R.id.reg_login_phone_edit_img);
        reg_login_getpass_button=(Button) findViewById(com.velralia.android.R.id.reg_login_getpass_button);
        reg_login_login_button=(Button)findViewById(com.velralia.android.R.id.reg_login_login_button);
        zc_progressBar=(ProgressBar)findViewById(com.velralia.android.R.id.zc_progressBar);
        dl_dlz=(TextView)findViewById(com.velralia.android.R.id.dl_dlz);
        error_tv=(TextView)findViewById(com.velralia.android.R.id.toast_error);
        
        tv_taorenxieyi.setOnClickListener(this);
        reg_login_getpass_button.setOnClickListener(this);
        all_tab_title_back_layout.setOnClickListener(this);
        reg_login_phone_edit_img.setOnClickListener(this);
        reg_login_login_button.setOnClickListener(this);
        
        // All three fields share one focus handler, which redraws every leading icon whenever any
        // of them gains or loses focus.
        reg_login_phone_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});
        reg_login_pass_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});
        zhuce_mima.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});
        
	//监听手机号editText的变化
  	    reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {
  	    // Two checks run on each edit. For example, typing the 11th digit of a number that passes
  	    // Util.isPhoneNumber shows the clear icon and enables the get-code button. An 11-character
  	    // string that fails the check shows an error and resets the progress views. The second
  	    // block below then handles every other length.
  	    @Override
  	    public void onTextChanged(CharSequence s, int start, int before,int count) {
  	    Log.e("gggggggg", "onTextChanged");
  	     //如果长度==11且格式正确，则可以获取验证码
  	  	if (s.length()==11) {
  	        if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString()))
  	        {
  	        	reg_login_phone_edit_img.setVisibility(View.VISIBLE);
  	        	reg_login_getpass_button.setEnabled(true);
  	  			reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
  	  			reg_login_getpass_button.setTextColor(zhuceactivity.getResources().getColor(R.id.dl_offline_data_tv));
  	        }else{  
  	        	toastError("您输入的手机号格式不正确");
  	        	zc_progressBar.setVisibility(View.GONE);
  	        	dl_dlz.setVisibility(View.GONE);
  	        	reg_login_login_button.setText("登录");
  	        	reg_login_phone_edit_img.setVisibility(View.VISIBLE);
  	        	reg_login_getpass_button.setEnabled(false);
  				reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
  				reg_login_getpass_button.setTextColor(zhuceactivity.getResources().getColor(R.id.content));
  	        }
  	    }	    
  	    //如果长度>=1显示清除图标
  	    if(s.length()>=1){
  	       // Any length from 1 to 10, or 12 and more, keeps the clear icon visible but disables
  	       // the get-code button. An empty field also hides the clear icon.
  	       if(s.length()>11||s.length()<11){
  	    	   reg_login_phone_edit_img.setVisibility(View.VISIBLE);
  	    	   reg_login_getpass_button.setEnabled(false);
  	    	   reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
  	    	   reg_login_getpass_button.setTextColor(zhuceactivity.getResources().getColor(R.id.content));
  	   	}
  	    }else{
  	      	   reg_login_phone_edit_img.setVisibility(View.GONE);
  	    	   reg_login_getpass_button.setEnabled(false);
  	    	   reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
  	    	   reg_login_getpass_button.setTextColor(zhuceactivity.getResources().getColor(R.id.content));
  	    }	    
  	        }
  	         
  	    @Override
  	    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
  	        Log.e("gggggggg", "beforeTextChanged");
  	    }	    
  	    @Override
  	    public void afterTextChanged(Editable s) {
  	        Log.e("gggggggg", "afterTextChanged");
  	    }
  	});
  	    
         reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {
  	    @Override
  	    public void onTextChanged(CharSequence s, int start, int before,int count) {
  	    }
  	    @Override
  	    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
  	    	
  	    }
  	    @Override
  	    public void afterTextChanged(Editable s) {
  	    }
  	});
         //设置密码输入框
         zhuce_mima.addTextChangedListener(new TextWatcher() {
 	    @Override
 	    public void onTextChanged(CharSequence s, int start, int before,int count) {
 	    	// The submit button is enabled only while the password has 6 or more characters; it is
 	    	// evaluated on every edit, so deleting back to 5 disables it again.
 	    	if(s.length()>=6){
 	        	reg_login_login_button.setEnabled(true);
 	  			reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
 	  			reg_login_login_button.setTextColor(zhuceactivity.getResources().getColor(R.id.dl_offline_data_tv));
 	        }else{
 	        	reg_login_login_button.setEnabled(false);
 	  			reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
 	  			reg_login_login_button.setTextColor(zhuceactivity.getResources().getColor(R.id.content));
 	        }
 	       
 	    }
 	    @Override
 	    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
 	    	
 	    }
 	    @Override
 	    public void afterTextChanged(Editable s) {
 	    	
 	    }
 	});
	}

	@Override
	protected void onStart(){
	  super.onStart();
	}
	   
	@Override 
	protected void onRestart(){
	  super.onRestart();
	}
	   
	@Override
	protected void onStop() {
	  super.onStop();
	}
	   
	@Override
	protected void onDestroy() {
	  super.onDestroy();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Umeng session analytics need onResume and onPause paired on every screen.
	    MobclickAgent.onResume(this);
	}
	
	
	@Override
	public void onPause() {
	   super.onPause();
	   MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	case com.velralia.android.R.id.reg_login_getpass_button:
		//网络请求获取验证码
		MobclickAgent.onEvent(this, "RegActivityhuoquyanzhengma");
		if(reg_login_phone_edittext.getText().toString()!=null)
		{
			if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString()))
			{
				//开始倒计时
				second=60;
				// Starts the countdown before the request is sent. With second=60, the first tick
				// after one second shows 59, and so on down to 1. The tick at about 60 seconds
				// reaches 0 and restores the button, whatever the outcome of the request.
				handler.postDelayed(threadui, 1000);
				//获取短信接口的后缀
				huoqujiekou();
			}else{  
				toastError("您输入的手机号格式不正确");
				zc_progressBar.setVisibility(View.GONE);
				reg_login_login_button.setText("登录");
				dl_dlz.setVisibility(View.GONE);
			}
		}
		break;
	case com.velralia.android.R.id.reg_login_login_button:
		//注册的网络请求，注册成功后关闭页面
		MobclickAgent.onEvent(this, "yanzhengmadenglu");
		if (reg_login_phone_edittext.getText().toString()!= null) 
		{
			if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) 
			{
				if(!Util.isEmpty(reg_login_pass_edittext.getText().toString()))
				{					
					// The checks run in order: phone format, then verification code, then
					// password. Each failure shows its own message, and only when all pass does
					// startZhuCe send the request.
					if(!Util.isEmpty(zhuce_mima.getText().toString()))
					{
						//注册
						startZhuCe();						
					}else{  
						toastError("您输入的密码为空");
					}					
				}else{  
					toastError("您输入的验证码为空");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);
				}
					
			} else {
				toastError("您输入的手机号格式不正确");
				zc_progressBar.setVisibility(View.GONE);
				reg_login_login_button.setText("登录");
				dl_dlz.setVisibility(View.GONE);
					}
		}
			
		break;
	case com.velralia.android.R.id.reg_login_phone_edit_img:
		reg_login_phone_edittext.setText("");
		break;
	case com.velralia.android.R.id.tv_taorenxieyi: 
		Intent xy_Intent=new Intent(zhuceactivity,YouHuXieYi_Activity.class);
		startActivity(xy_Intent);
		break;	
	case com.velralia.android.R.id.all_tab_title_back_layout: 
		finish();	
		break;
	case com.velralia.android.R.id.title_left:
		System.out.println("登录=====》");
		// Opens the password-login screen and passes on tab plus a marker extra saying it was
		// reached from registration.
		Intent dlIntent=new Intent(zhuceactivity,Reg_User_Activity.class);
		dlIntent.putExtra("tab", tab);
		dlIntent.putExtra("flagzhuce", "flagzhuce");
		startActivity(dlIntent);
		break; 
	case com.velralia.android.R.id.img_showpassword: 
		// HideReturnsTransformationMethod shows the text in plain form;
		// PasswordTransformationMethod masks it again.
		if(isshowpassword){
			isshowpassword=false;
			img_showpassword.setImageDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_hud_turn_branch_left_straight));
			zhuce_mima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			isshowpassword=true;
			img_showpassword.setImageDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_hud_turn_branch_left));
			zhuce_mima.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		break;	
	default:
		break;
	}
	}

//短信获取验证码的接口：
	public void huoqujiekou() {
		
		// Network I/O runs off the main thread; every outcome is reported through handler.post, so
		// the views are only touched on the main thread.
		Thread appointmentThread = new Thread(new Runnable() {
           @Override
           public void run() {
               try {
            	   System.out.println("try============>");
                   String url = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_yanzhengmamingcheng";
                   final RespProtocol respProtocol = JsonLoader.postJsonLoader(
                           url, mkSearchEmployerQueryStringMapHuoQuJiKou(), zhuceactivity).transform(
                           RespTransformer.getInstance());
                   System.out.println("respProtocol=========>"+respProtocol);
                   // Any status other than 1 ends the chain with only a log line; the user sees no
                   // error, while the countdown keeps running.
                   if (respProtocol.getStatus() != 1) {
                       handler.post(new Runnable() {
                           @Override
                           public void run() {                               
                               System.out.println("获取接口后缀失败===========》");
                           }
                       });
                       return;
                   } else if (respProtocol.getStatus() == 1) {
                       handler.post(new Runnable() {
                           @Override
                           public void run() {
                        	   System.out.println("获取接口后缀成功===========》");
                               String message = (String) respProtocol.getMessage();
                               System.out.println("获取接口后缀成功后返回的message=========》"+message);
                               // A status of 1 is not enough on its own: the message must also
                               // equal one exact string before the returned data is taken as the
                               // code-sending URL.
                               if(message.equals("操作成功"))
                               {
                            	   System.out.println("message是操作成功===========》");
                            	   dongtaijiekou=respProtocol.getData();
                            	   
                           		System.out.println("动态的获取验证码的接口=====》"+dongtaijiekou);
                           		if(dongtaijiekou!=null)
                           		{
                           			System.out.println("dongtaijiekou不为空======在去真正的获取验证码==》");
                           			// Only a non-null URL triggers the second step; the message
                           			// takes PostYanZhengMa back to the thread that owns
                           			// hqyzmhandler.
                           			hqyzmhandler.sendEmptyMessage(YANZHENGMA);
                           		}                          	    
                               }
                           }
                       });
                   }

               } catch (Exception e) {
                   Log.e("51baomu", "request appointment service error!", e);
                   System.out.println("catch============>");
                   System.out.println("Exception======>"+e.toString());
                   // Any failure in the lookup, including a parse error, is reported with a
                   // generic retry message on the main thread.
                   handler.post(new Runnable() {
                       @Override
                       public void run() {
                           toastError("异常，请稍后重试！");
                       }
                   });
               }
              
           }
       });
       appointmentThread.start();
	}
	
	/**
	 * 获取验证码
	 */
	private synchronized void PostYanZhengMa()
	{
		// The synchronized modifier only covers creating and starting the thread; the request
		// itself runs outside the lock, so two quick calls can still send two requests.
		Thread yanzhengmaThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("try=======PostYanZhengMa=====>");
					// Depends on huoqujiekou having stored the URL first; the request body comes
					// from map type 1, which holds only the phone number and the identity-type
					// value.
					String url = dongtaijiekou;					
					RespProtocol respProtocol = JsonLoader.postJsonLoader(url,
							mkSearchEmployerQueryStringMap(1), zhuceactivity)
							.transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>"+respProtocol);
					if (respProtocol.getStatus() != 1) {
					    	handler.post(new Runnable(){
					    		@Override
					    		public void run(){
					    			System.out.println("获取接口失败========PostYanZhengMa===》");
					    			toastError(respProtocol.getMessage());
					    			zc_progressBar.setVisibility(View.GONE);
			                        dl_dlz.setVisibility(View.GONE);
			                        reg_login_login_button.setText("登录");
					    		}
					    	});
					    	return;
					        } else if (respProtocol.getStatus() == 1) {
					        	handler.post(new Runnable(){
					        		@Override
					        		public void run(){
					        			System.out.println("获取接口成功=====PostYanZhengMa======》");
						        		String message=(String)respProtocol.getMessage();
						        		System.out.println("获取接口成功后返回的message======PostYanZhengMa===》"+message);
						        		if(message.equals("操作成功"))
						        		{
						        			toastError("发送成功");
						        		}
					        		}
					        	});
					        }
							
				} catch (IOException e) {
					System.out.println("Exception===PostYanZhengMa===>"+e.toString());
					showNetworkErrorToast();
				} finally {
					// Runs on success, on failure and on IOException alike, so isLoading is false
					// once the request ends.
					isLoading = false;
				}
			}
		});
		yanzhengmaThread.start();
	}

	
	private void startZhuCe()
	{
		// The keyboard is hidden before the request so the progress views below stay visible.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		
		Thread loginThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// requestLoginService returns true only after the session has been saved; a
					// failure status already posted its own error and UI reset, so nothing more is
					// done here.
					if (requestLoginService()) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Tabs 1 and 3 are the only values that reset MainActivity before
								// this screen closes.
								if((tab==1)||(tab==3)){
									MainActivity.reset(tab);
								}
								// With the quick-login flag, RegActivity and this screen are
								// closed. With the password-login flag, Reg_User_Activity is
								// closed as well. With neither flag, the screen stays open after
								// success.
								if((flagkuaisudenglu!=null)){
									RegActivity.regactivity.finish();
									ZhuCe_Activity.this.finish();
								}else if((flagmimadenglu!=null)){
									RegActivity.regactivity.finish();
									Reg_User_Activity.reguseractivity.finish();
									ZhuCe_Activity.this.finish();
								}
							}
						});
					}
				} catch (Exception e) {
					// Catches IOException from the request and any runtime error in parsing, then
					// restores the button label and hides the progress views.
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							zc_progressBar.setVisibility(View.GONE);
	                        dl_dlz.setVisibility(View.GONE);
	                        reg_login_login_button.setText("登录");
						}
					});
				}
			
			}
		});
		loginThread.start();
		// These lines run on the main thread right after start(). Any reset the worker posts
		// through handler is queued behind them, so a fast failure cannot be overwritten by this
		// busy state.
		zc_progressBar.setVisibility(View.VISIBLE);
		dl_dlz.setVisibility(View.VISIBLE);
		reg_login_login_button.setText("  ");
		reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
	}
 	
/**
* 执行注册请求
*/
private boolean requestLoginService() throws IOException {
	
	// Stays false when the transformer returns null, so the caller treats that the same as no
	// success.
	boolean success=false;
	
	String url ="http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_zhuce";
	final LoginTransformer.LoginResult loginResult = JsonLoader.postJsonLoader(url,
			mkSearchEmployerQueryStringMap(2), this).transform(
			LoginTransformer.getInstance());
	if (loginResult != null) {
		if (loginResult.getStatus() != 1) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					toastError(loginResult.getMessage());
					zc_progressBar.setVisibility(View.GONE);
                    dl_dlz.setVisibility(View.GONE);
                    reg_login_login_button.setText("登录");
				}
			});
			return false;
		}else
		{
			System.out.println("注册成功＝＝＝＝》");
			String baiduCity;
			// The city comes from the current in-app session when it has one, otherwise a fixed
			// default. It is copied onto the new session from the response, so the saved session
			// keeps the city.
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session != null && session.getBaiduCity() != null) {
	            baiduCity = session.getBaiduCity();
	        } else {
	            baiduCity = "北京";
	        }
			// Keeps the response's registration flag on the activity; nothing else in this class
			// reads it.
			Intent_set=loginResult.getShifouzhuce();
		    Session session1=loginResult.getSession();
			Log.e("aaaaa", "loginResult.getSession()"+loginResult.getSession());
		    session1.setBaiduCity(baiduCity);
			SessionService.saveSession(session1);
			success=true;
		}
		
	}
	return success;	
}
/**
 * [获取请求参数]<br/>
 * map_type为1时发送验证码，为2时注册
 * @return
 */
private java.util.Map<String, String> mkSearchEmployerQueryStringMap(int map_type) {
    // Type 1 builds the code-request body and type 2 the registration body; any other value sends
    // an empty JSON object.
    Map<String, Object> dataMap = new HashMap<String, Object>();
    switch(map_type)
    {
    case 1:
    	dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
    	dataMap.put("shenfenleixing", "-1");
    	break;
    case 2:
    	String version=Baomu51ApplicationCustomer.getInstance().getVersionName();
    	System.out.println("version==========>"+version);
    	String ip=getIp();
    	dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
    	dataMap.put("yanzhengma", reg_login_pass_edittext.getText().toString());
    	dataMap.put("mima", zhuce_mima.getText().toString());
    	dataMap.put("ip", ip);
    	dataMap.put("guanggaozuid", "0");
    	dataMap.put("laiyuan", "2");
    	dataMap.put("leixing", "1");
    	dataMap.put("banbenhao", version);
    	//设备号
    	TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    	// The device id appears twice: here in the data payload, and again as the envelope's
    	// clientId in mkQueryStringMap.
    	dataMap.put("shebeihao",tm.getDeviceId());
    	System.out.println("设备号：＝＝＝"+tm.getDeviceId());
    	// The channel field is always sent as an empty string.
    	dataMap.put("qudao","");
    	break;
    default:
    	break;
    }
    
    
    return mkQueryStringMap(dataMap);
}

/**
 * [mkQueryStringMap获取请求]<br/>
 * @return
 */
private java.util.Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
    // Wraps the payload in the request envelope with fixed version, sign, data type, token and API
    // key values. The client id is the telephony device id, reqId is a fresh random UUID and
    // reqTime is the current epoch milliseconds.
    ReqProtocol reqProtocol = new ReqProtocol();
    reqProtocol.setVersion("1.0");
    reqProtocol.setSign("1");
    reqProtocol.setDataType("json");
    reqProtocol.setToken("2");
    TelephonyManager telephonyManager = (TelephonyManager) zhuceactivity.getSystemService(Context.TELEPHONY_SERVICE); 		
    String clientId = telephonyManager.getDeviceId(); 		
    reqProtocol.setClientId(clientId);	
    reqProtocol.setApiKey("1");
    reqProtocol.setReqId(UUID.randomUUID().toString());
    reqProtocol.setReqTime(new Date().getTime());
    if (null != dataMap) {
        String data = null;
        // A serialization failure is only logged; data stays null, and that null is what gets set
        // on the envelope.
        try {
            data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
        } catch (IOException e) {
            Log.e("zenrolia", "query string data encode error", e);
        }
        reqProtocol.setData(data);
    }
    return reqProtocol.toRequestMap();
}

/**
 * [获取短信接口的请求参数]<br/>
 * @return
 */
private java.util.Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
    // The URL lookup carries no payload, so its data field serializes to an empty JSON object.
    Map<String, Object> dataMap = new HashMap<String, Object>();
    
    return mkQueryStringMapHuoQuJieKou(dataMap);
}

/**
 * [获取短信接口的Map]<br/>
 * @return
 */
private java.util.Map<String, String> mkQueryStringMapHuoQuJieKou(Map<String, Object> dataMap) {
    // Builds the same envelope as mkQueryStringMap except for the sign value; it is used only for
    // the URL lookup.
    ReqProtocol reqProtocol = new ReqProtocol();
    reqProtocol.setVersion("1.0");
    reqProtocol.setSign("com.zenrolia.android");
    reqProtocol.setDataType("json");
    reqProtocol.setToken("2");
    TelephonyManager telephonyManager = (TelephonyManager) zhuceactivity.getSystemService(Context.TELEPHONY_SERVICE); 		
    String clientId = telephonyManager.getDeviceId(); 		
    reqProtocol.setClientId(clientId);	
    reqProtocol.setApiKey("1");
    reqProtocol.setReqId(UUID.randomUUID().toString());
    reqProtocol.setReqTime(new Date().getTime());
    if (null != dataMap) {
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

	 	/**
	 	 * Every request in this class reads its result from the value JsonLoader returns, not from
	 	 * this callback.
	 	 */
	 	@Override

		public void onStatus(int statusCode, String body) {
			
		}
	 	
	 	//验证码按钮的倒计时，每秒执行一次
	 	private Thread threadui=new Thread() {
			// Reposts itself through handler every second while second stays positive, changing
			// the label to the remaining seconds and keeping the button disabled.
			@Override
			public void run() {
				second--;
				if(second>0)
				{
					reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
					reg_login_getpass_button.setText("("+second+"秒)"+"发送");
					reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
					reg_login_getpass_button.setEnabled(false);					
					handler.postDelayed(this,1000);
				}else{
					// When the countdown ends, the button is re-enabled in both branches; the
					// field length only picks the colours, with exactly 11 characters getting the
					// active style.
					if(reg_login_phone_edittext.getText().length()==11)
		    	    {
						reg_login_getpass_button.setText("获取验证码");
						reg_login_getpass_button.setEnabled(true);
						reg_login_getpass_button.setEnabled(true);
						reg_login_getpass_button.setTextColor(getResources().getColor(R.id.dl_offline_data_tv));
						reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
	    	    	}else{
	    	    		reg_login_getpass_button.setText("获取验证码");
						reg_login_getpass_button.setEnabled(true);
						reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
						reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);					
	    	    	}
				}
			}
		};
	 	
	 	
		//根据焦点和输入长度改变输入框前面的图标
		    public void ChangeBeforeEditTextImg()
		    {
				// Each leading icon uses its highlighted drawable while its field has focus. When
				// the field is not focused, the highlight stays only at an exact length: 11
				// characters for the phone and code fields, 6 for the password.
				if(reg_login_phone_edittext.hasFocus())
				{
					reg_login_phone_img.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj_l));
					reg_login_phone_edit_img.setVisibility(View.VISIBLE);
				}else{
					if(reg_login_phone_edittext.getText().length()==11)
					{
						reg_login_phone_img.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj_l));
					}else{
						reg_login_phone_img.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj));
					}					
				}
				if(reg_login_pass_edittext.hasFocus())
				{
					reg_login_pass_img.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_yzm_l));
					// Focusing the code field hides the phone field's clear icon, which the phone
					// branch above made visible only while that field had focus.
					reg_login_phone_edit_img.setVisibility(View.GONE);
				}else{
					if(reg_login_pass_edittext.getText().length()==11)
					{
						reg_login_pass_img.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_yzm_l));
					}else{
						reg_login_pass_img.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_yzm));
					}					
				}
				if(zhuce_mima.hasFocus())
				{
					reg_login_pass_img_zhuce.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_mm_l));
					reg_login_pass_img_zhuce.setVisibility(View.VISIBLE);
				}else{
					if(zhuce_mima.getText().length()==6)
					{
						reg_login_pass_img_zhuce.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_mm_l));
					}else{
						reg_login_pass_img_zhuce.setImageDrawable(zhuceactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_mm));
					}					
				}
		    }	

		 /**
		  * Show a toast about the network error information.
		  */
		   public void showNetworkErrorToast() {
		       // Can be called from a worker thread, as PostYanZhengMa does, because the toast is
		       // built and shown inside a runnable posted to handler.
		       runInMainThread(new Runnable() {
		           @Override
		           public void run() {
		               Toast toast=Toast.makeText(zhuceactivity, getString(com.velralia.android.R.string.app_net_error), Toast.LENGTH_LONG);
		               toast.setGravity(Gravity.CENTER, 0, 0);
		               TextView textView=new TextView(getApplicationContext());
		               textView.setText(getString(com.velralia.android.R.string.app_net_error));
		               textView.setTextColor(zhuceactivity.getResources().getColor(R.id.bottom_bar));
		               toast.setView(textView);
		               toast.show();
		           }
		       });
		   }
		   
		   public void toastError(String message){
			   // Touches views and creates a Handler, so it must run on the main thread; every
			   // call in this class already does. The message shows in error_tv and is hidden
			   // again 2000 ms later.
			   error_tv.setText(message);
			   error_tv.setVisibility(View.VISIBLE);
			   new Handler().postDelayed(new Runnable(){
	    		    public void run() {
	    		    	error_tv.setVisibility(View.GONE);
	    		    }
	    		 }, 2000);
		   }
		    
		  public void runInMainThread(Runnable runnable){
			  // Posts the runnable to the handler created in onCreate, so it queues on the main
			  // thread whichever thread calls it.
			  handler.post(runnable);
		  }
		  
		  
		   public String getIp() {
	           try {
	               // Walks every interface and returns the first non-loopback address found in
	               // enumeration order; this can be IPv4 or IPv6, depending on which comes first.
	               Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
	               while (en.hasMoreElements()) {
	                   NetworkInterface intf = en.nextElement();
	                   Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
	                   while (enumIpAddr.hasMoreElements()) {
	                       InetAddress inetAddress = enumIpAddr.nextElement();
	                       if (!inetAddress.isLoopbackAddress()) {
	                           return inetAddress.getHostAddress();
	                       }
	                   }
	               }
	           } catch (SocketException ex) {
	               Log.e("zenrolia", ex.toString());
	           }
	           // Returns null when only loopback addresses exist or when interface enumeration
	           // throws, and that null goes into the "ip" field of the registration request.
	           return null;
	       }
		   
		 //back键返回事件处理
		    @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		      // Back resets MainActivity to tab 0 and finishes this screen; the key still passes
		      // to super, so default back handling runs as well.
		      if(keyCode==KeyEvent.KEYCODE_BACK)
		      {
		    	 MainActivity.reset(0);
		         finish();
		      }
		     return super.onKeyDown(keyCode, event);
		    }

}
