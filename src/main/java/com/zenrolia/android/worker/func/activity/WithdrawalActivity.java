/*
 * Lets the user withdraw account balance to a bank card. On create and on every resume, a
 * background thread fetches the user's bank card list. Handler message 0 then fills in the first
 * card's bank, card number and balance, and shows the set-payment-password hint when no password
 * exists. Tapping done checks the amount and opens a payment-password dialog. Confirming the
 * password runs postCash on another thread, which posts the amount, card ID and password and
 * reacts to the returned status on the UI thread. The fields result, bankID, balance and
 * paymentPassword carry data between these threads and steps.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.payui.DialogWidget;
import com.zenrolia.android.worker.func.payui.PayPasswordView;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// 提现申请
public class WithdrawalActivity extends Activity implements View.OnClickListener , HttpResponseListener { 
	/**
	 * Set in onCreate before the first fetch starts; the background thread uses it as the request
	 * listener and as the context for the network error toast.
	 */
	private static WithdrawalActivity withdrawalactivity; 
	private EditText reg_login_phone_edittext;
	private Button done; 
	private TextView error_tv;
	/**
	 * Row 0 of the most recent card list, replaced on each successful fetch.
	 */
	private Map<String, Object> map;
	private TextView bank;//银行
	private TextView bank_number;//储蓄卡卡号
	private TextView money;//余额
	/**
	 * Stays null until message 0 handles a non-empty list, and onClick treats null as too little
	 * balance, so withdrawal is blocked until a card has loaded.
	 */
	private Double balance;//账户余额
	/**
	 * Sent as yinhangkaid in the withdrawal request built by mkSearchEmployerQueryStringMap.
	 */
	private Double bankID;//银行卡号ID
	private String payPassword;//支付密码
	private LinearLayout add_cash_balance;//设置支付密码的提示
	private DialogWidget mDialogWidget;
	/**
	 * Set in onSurePay just before postCash, so the request map always carries the password just
	 * entered.
	 */
	private String paymentPassword;//确认支付的密码
	private  RelativeLayout all_tab_title_back_layout;
	/**
	 * Written by the fetch thread and read in handler case 0; message 0 is sent only after the
	 * write, so the handler sees the new value.
	 */
	private QueryResult<Map<String, Object>> result;
	private  TextView title_text;
	
	/**
	 * Created as a field on the main thread, so handleMessage and every handler.post runnable run
	 * on the UI thread where the views can be touched.
	 */
	private   Handler handler = new  Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://获取银行卡列表
					// On an empty list the views keep their previous text and balance keeps its
					// previous value, or null on first load.
					if (result.getDataInfo().isEmpty()) {
						break;
					}
					map = result.getDataInfo().get(0);
					bank.setText(map.get("YINHANG")+"");
					bank_number.setText(String.valueOf (map.get("KAHAO"))+"的储蓄卡");
					// ID and YUE are cast to Double, so the parsed map must hold them as Double
					// values.
					bankID = (Double) map.get("ID");
					balance = (Double) map.get("YUE");
					Baomu51ApplicationCustomer.getInstance().setCash(balance);
					money.setText(""+String.valueOf(balance));
		            // A missing or null ZHIFUMIMA counts as no password; only intentCancel hides
		            // the hint once it is shown.
		            payPassword = map.get("ZHIFUMIMA")==null?"":(String) map.get("ZHIFUMIMA");//判断是否设置了支付密码
		            if("".equals(payPassword)){
		            	add_cash_balance.setVisibility(View.VISIBLE);
		            }
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// Must come before setContentView, or the no-title feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_withdrawal);
		PushAgent.getInstance(this).onAppStart();
		withdrawalactivity=this;
		initui();
		aboutUsContent();
	} 
	
	private void initui() {
		findViewById(R.id.cancel).setOnClickListener(this);
		reg_login_phone_edittext = (EditText) findViewById(R.id.reg_login_phone_edittext);
		done = (Button) findViewById(R.id.done);
		done.setEnabled(true);
		done.setOnClickListener(this);
		add_cash_balance =(LinearLayout) findViewById(R.id.add_cash_balance);//设置支付密码
		bank = (TextView) findViewById(R.id.bank);
		bank_number = (TextView) findViewById(R.id.bank_number);
		money = (TextView) findViewById(R.id.money);
		all_tab_title_back_layout =(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("提现");
		all_tab_title_back_layout.setOnClickListener(this);
		error_tv = (TextView) findViewById(R.id.toast_error);
	}  

	@Override
	public void onClick(View v) { 
			switch (v.getId()) { 
			case R.id.cancel: 
				intentCancel();
				break; 
			case R.id.done: 
				// Checks run in order, for example "abc" fails to parse and asks for an amount,
				// "30" is under 50, "80" with balance 60 exceeds the balance, and "80" with
				// balance 100 opens the password dialog.
				if(reg_login_phone_edittext.getText().length()!=0){
					String money = reg_login_phone_edittext.getText().toString();
					try {
						Double.valueOf(money);
					} catch (NumberFormatException e) {
						toastError("请填写提现金额");
						break;
					}
					if(Double.valueOf(money)>=50.0){
						if (balance != null && balance >=Double.valueOf(money)){
							intentDone();
						}else{
							toastError("提现金额不得大于账户余额");
						}
					}else{
						toastError("提现金额不得少于50元");
					}
					
				}else{
					toastError("请填写提现金额");
				}
				
				break;
			case R.id.all_tab_title_back_layout: 
				finish();
				break; 
			} 
	} 
			/**
			 * Hides the hint and opens the screen where the payment password is set; onResume
			 * refetches when the user returns.
			 */
			private void intentCancel() {
				add_cash_balance.setVisibility(View.GONE);
				Intent intent = new Intent(this, SetPaymentPasswordActivity.class);
				startActivity(intent);
			}
			
	private void intentDone() {//点击确定时弹出
		  // The dialog content comes from getDecorViewDialog, which shows the entered amount text.
		  mDialogWidget = new DialogWidget(this,getDecorViewDialog());
		  mDialogWidget.show();
	}
	
	/**
	 * Fetches the bank card list, not about-us content; since both onCreate and onResume call it,
	 * two fetches start on first launch.
	 */
	public void aboutUsContent() { 
		Thread thread = new Thread(new Runnable() { 
			public void run() { 
				try { 
					// 添加传入参数BEGIN 
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
					// Card ID 0 is sent in this list query.
					map.put("yinhangkaid", 0);
					// 添加传入参数END 
					// 请求数据BEGIN 
					result = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_yinhangkaliebiao", mkQueryStringMap(map), withdrawalactivity).transform1(QueryResultTransformer.getInstance()); 
					// 请求数据END 
					
					if (result != null) { 
						// The posted runnable only sends message 0, so the display update happens
						// in handler case 0 on the UI thread.
						handler.post(new Runnable() { 
							 @SuppressLint("WrongViewCast")
							 public void run() { handler.sendEmptyMessage(0); } 
								}); 
						}
					} catch (Exception e) { 
							// Any failure, including a missing session or card list, ends here and
							// shows the network error toast on the UI thread.
							Log.e("5baomu", "request message service error!", e); 
							handler.post(new Runnable() { 
								public void run() {
									NetWorkUtil.showNetworkErrorToast(withdrawalactivity);
									} 
								}); 
					}
			} 
		}); 
	thread.start(); 
	}
	/**
	 * Wraps a business map in the common protocol fields, with the map serialized to JSON as data;
	 * if serialization fails, data is left null and the request is still built.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> map) {
		// 构建公共请求参数BEGIN
	    ReqProtocol reqProtocol = new ReqProtocol();
	    reqProtocol.setVersion("1.0");
	    reqProtocol.setSign("51baomu"); // 使用‘51baomu’作为签名
	    reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	    String clientId = telephonyManager.getDeviceId();
	    reqProtocol.setClientId(clientId);
	    reqProtocol.setApiKey("CustomerApp");
	    // Each request gets a fresh random ID and the current time in milliseconds.
	    reqProtocol.setReqId(UUID.randomUUID().toString());
	    reqProtocol.setReqTime(new Date().getTime());
	    // 构建公共请求参数END
	    // 构建业务请求参数
	    if (map != null) {
	      String data = null;
	      try {
	        data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);
	      } catch (IOException ex) {
	        Log.e("zenrolia", "query string data encode error", ex);
	      }
	      reqProtocol.setData(data);
	    }
	return reqProtocol.toRequestMap();
	}
	
	
	//提示相关信息
		public void toastError(String str){
			error_tv.setText(str);
			error_tv.setVisibility(View.VISIBLE);
	        new Handler().postDelayed(new Runnable(){  
	            @Override  
	            public void run() {  
	            	error_tv.setVisibility(View.GONE);
	            }  
	        }, 2000);
		}
		@Override
		public void onStatus(int status, String string) { 
		}
		@Override
		public void onResume(){
			super.onResume();
			MobclickAgent.onResume(this);
			// Refetching here refreshes the balance and the password hint after returning from
			// other screens, such as the set-password screen.
			aboutUsContent();
		}
		@Override
		public void onPause(){
			super.onPause();
			MobclickAgent.onPause(this);
		}
		/**
		 * In onSurePay the dialog is closed first, then paymentPassword is stored, then postCash
		 * runs, because the request map reads that field.
		 */
		protected View getDecorViewDialog() {
			final View view = PayPasswordView.getInstance(
					reg_login_phone_edittext.getText().toString(),
					this, new PayPasswordView.OnPayListener() {

				@Override
				public void onSurePay(String password) {

					mDialogWidget.dismiss();
					mDialogWidget = null;
					paymentPassword = password;
					postCash();
				}

				@Override
				public void onCancelPay() {
					mDialogWidget.dismiss();
					mDialogWidget = null;

				}
			}).getView();
			return view;
		}
		
		/**
		 * Status 1 leads to the success screen. Status -3 opens the forget-password/retry dialog.
		 * Any other status shows the server message. An IOException is only printed, and the user
		 * sees nothing.
		 */
		private synchronized  void  postCash(){//申请提现
			Thread yanzhengmaThread = new Thread(new Runnable() {
				public void run() {
					try {
						System.out.println("try=======PostYanZhengMa=====>");
						final RespProtocol respProtocol = JsonLoader.postJsonLoader(
								"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_tixian", mkSearchEmployerQueryStringMap(),
								WithdrawalActivity.this).transform( RespTransformer.getInstance());
						System.out.println("respProtocol=========>"+respProtocol);
						if(respProtocol.getStatus() != 1){
							handler.post(new Runnable() {
								public void run() {
									System.out.println("获取接口失败========PostYanZhengMa===》");	
									if(respProtocol.getStatus()==-3){
										ShowAlertDialog();
									}else{
										toastError(respProtocol.getMessage());
									}
									
								}
							});
						}else{
							if (respProtocol.getStatus() == 1) {
								handler.post(new Runnable() {
									public void run() {
										System.out.println("获取接口成功=====PostYanZhengMa======》");
										String message = respProtocol.getMessage();
										System.out.println("获取接口成功后返回的message======PostYanZhengMa===》"+message);
										if(message.equals("操作成功")){
											toastError("发送成功");
										}
										// Registers this activity with the application object
										// before the success screen opens.
										Baomu51ApplicationCustomer.getInstance().addActivity(WithdrawalActivity.this);
										Intent intent = new Intent(WithdrawalActivity.this, ApplySuccessActivity.class);
										// Passes the amount as the raw text from the input field,
										// which onClick has already checked as a number of at
										// least 50.
										intent.putExtra("cash",reg_login_phone_edittext.getText().toString());
										startActivity(intent);
									}
								});
							}
						}
					} catch (IOException e) {
						System.out.println("Exception===PostYanZhengMa===>"
								+ e.toString());
					}
				}
			});
			yanzhengmaThread.start();
		}
			
			
			private Map<String, String> mkSearchEmployerQueryStringMap() {
			    // 添加传入参数BEGIN
			    Map<String, Object> map = new HashMap<String, Object>();
			    map.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
			    // Parses the amount text again, so the request sends the same value that passed
			    // the checks in onClick.
			    map.put("jine",Double.valueOf(reg_login_phone_edittext.getText().toString()));
			    map.put("yinhangkaid",bankID);
			    map.put("zhifumima",paymentPassword);
			    // 添加传入参数END
			    return mkQueryStringMap(map);
			    }
		
		
		//提现返回状态码-3时弹出的提示框
		private Dialog back_Dialog;
		private TextView lxkf_qx;
		private TextView lxkf_bd;
		/**
		 * Offers two choices: forget password closes the dialog and opens ForgetPasswordActivity,
		 * and retry closes it and reopens the password dialog through intentDone.
		 */
		private void ShowAlertDialog() {
		        
		        back_Dialog = new AlertDialog.Builder(WithdrawalActivity .this).create();
		        back_Dialog.show();
		        Window window = back_Dialog.getWindow();
		        back_Dialog.setCanceledOnTouchOutside(true);
		        // The custom layout is set on the window after show(), and both buttons are then
		        // looked up in that layout.
		        window.setContentView(R.layout.payment_password_dialog);
		        lxkf_qx = (TextView) back_Dialog.findViewById(R.id.morelxkf_quxiao);
		        lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);
		        lxkf_qx.setOnClickListener(new View.OnClickListener() { //忘记密码
		        	
					@Override
					public void onClick(View v) { 
						dismissDialogMethod();
						Intent intent = new Intent(WithdrawalActivity.this,ForgetPasswordActivity.class);
		                startActivity(intent);
					}
				});
		        lxkf_bd.setOnClickListener(new View.OnClickListener() { //重试
					@Override
					public void onClick(View v) {
						dismissDialogMethod();
						intentDone();
					}
				});
		        
		    } 
		 /**
		  * Dismisses only a dialog that exists and is showing, so it is safe to call from either
		  * button.
		  */
		 private void dismissDialogMethod() {//关闭自定义提示框
		        if(back_Dialog!=null&&back_Dialog.isShowing()){
		            back_Dialog.dismiss();
		        }
		    } 
}
