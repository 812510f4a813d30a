/*
 * Receives the WeChat payment result, confirms it with the backend, then opens a success or
 * failure screen and closes itself. onCreate registers with the WeChat API and copies order
 * details from the launching Intent into fields. The SDK then delivers the result to onResp, and
 * onNewIntent can deliver a later one. On success, a background thread chooses one or more flows
 * by which fields are non-null: hourly worker, scanned wage payment or package. Each flow posts a
 * request built by a mkSearchEmployerQueryStringMap variant and mkQueryStringMap, then starts
 * ZhiFuSussess_Activity, or ZhiFuFailure_Activity through the main-thread Handler. A non-zero
 * errCode goes straight to the failure screen.
 */
package com.zenrolia.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenrolia.android.worker.func.activity.ZhiFuFailure_Activity;
import com.zenrolia.android.worker.func.activity.ZhiFuSussess_Activity;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler, HttpResponseListener {

	/**
	 * Used only for the errCode log line in onResp.
	 */
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Created once in onCreate and reused by onNewIntent to dispatch later intents to this
	 * handler.
	 */
	private IWXAPI api;

	////////支付完成的activity。实现订单修改//////////
	public static WXPayEntryActivity wxpayentryactivity;
	////////支付完成的activity。实现订单修改/////////
	private String dingdanhao = null;//微信支付失败，需要的订单号码
	/**
	 * onCreate fills each of these strings from the Intent extra of the same name, and null means
	 * the extra was absent; onResp chooses its flows from which of them are null.
	 */
	private String zhifuactivitywx = null;//支付方式activity标识
	private String saomiaozhifuactivitywx = null;//扫描支付方式activity标识
	private String htsaomiaozhifuactivitywx = null;//会员套餐扫码activity标识
	private String smzf_dingdanhao = null;//微信支付失败，需要的订单号码
	private String smzf_type = null;//扫描的类型
	private String smzf_jine = null;//扫描的金额
	/**
	 * Created in onCreate on the UI thread, so runnables posted from the payment thread run on the
	 * main thread.
	 */
	private Handler handler;//主线程Handler
	private String type= null;//订单类型
	private String youhuijuanid= null;//优惠卷ID
	private String jinr = null;//接收微信支付值
	private String sjzfjine = null;//接收微信支付值,小时工实际支付金额
	/**
	 * Only ever tested for null, where non-null marks a package payment.
	 */
	private String huiyuan_adapter= null;//套餐


	/**
	 * Stores this instance in the static field that every branch uses to finish the screen.
	 * onNewIntent later replaces the Intent but does not re-read these fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		// The WeChat SDK examines the Intent and calls onReq or onResp on this object.
		api.handleIntent(getIntent(), this);

		////////支付完成的activity。实现订单修改//////////
		wxpayentryactivity=this;
		handler = new Handler();
		dingdanhao = getIntent().getStringExtra("dingdanhao");
		System.out.println("WXPayEntryActivity=====dingdanhao"+dingdanhao);
		type = getIntent().getStringExtra("type");
		System.out.println("WXPayEntryActivity=====type"+type);
		sjzfjine = getIntent().getStringExtra("sjzfjine");
		System.out.println("WXPayEntryActivity=====sjzfjine==>金额"+sjzfjine);
		jinr = getIntent().getStringExtra("jinr");
		System.out.println("WXPayEntryActivity===jinr====>金额"+jinr);
		youhuijuanid = getIntent().getStringExtra("youhuijuanid");
		System.out.println("WXPayEntryActivity===youhuijuanid===="+youhuijuanid);
		zhifuactivitywx = getIntent().getStringExtra("zhifuactivitywx");
		System.out.println("WXPayEntryActivity===zhifuactivitywx===="+zhifuactivitywx);
		saomiaozhifuactivitywx = getIntent().getStringExtra("saomiaozhifuactivitywx");
		System.out.println("WXPayEntryActivity===saomiaozhifuactivitywx===="+saomiaozhifuactivitywx);
		htsaomiaozhifuactivitywx = getIntent().getStringExtra("htsaomiaozhifuactivitywx");
		System.out.println("WXPayEntryActivity===htsaomiaozhifuactivitywx===="+htsaomiaozhifuactivitywx);
		smzf_dingdanhao = getIntent().getStringExtra("smzf_dingdanhao");
		System.out.println("WXPayEntryActivity===smzf_dingdanhao===="+smzf_dingdanhao);
		smzf_type = getIntent().getStringExtra("smzf_type");
		System.out.println("WXPayEntryActivity===smzf_type===="+smzf_type);
		smzf_jine = getIntent().getStringExtra("smzf_jine");
		System.out.println("WXPayEntryActivity===smzf_jine===="+smzf_jine);
		huiyuan_adapter = getIntent().getStringExtra("huiyuan_adapter");
		System.out.println("WXPayEntryActivity===huiyuan_adapter==??=====>"+huiyuan_adapter);

		////////支付完成的activity。实现订单修改/////////
	}

	/**
	 * Runs when the activity is relaunched while it is alive; setIntent keeps getIntent consistent
	 * with the intent being dispatched.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}



	/**
	 * Requests from WeChat are ignored; only payment responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * errCode 0 is success in the WeChat SDK; any other value skips the backend and opens the
	 * failure screen directly.
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		//微信支付成功=====
		if(resp.errCode == 0){
			// The backend confirmation is a blocking call, so it runs on a separate thread rather
			// than in the SDK callback.
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					//这个是小时工
					if(huiyuan_adapter == null && jinr!=null || sjzfjine !=null){
						System.out.println("这个是小时工，护工订单支付==========微信支付=====？？？？===》");
						// Posted through handler so the failure screen starts on the main thread,
						// carrying dingdanhao and the calling screen's marker.
						final Runnable failure = new Runnable() {
							@Override
							public void run() {
								Log.e("支付失败","支付失败=======");
								Intent zfsbIntent = new Intent(WXPayEntryActivity.this, ZhiFuFailure_Activity.class);
								zfsbIntent.putExtra("dingdanhao", dingdanhao);//第一步实现支付，需要的订单号码
								zfsbIntent.putExtra("zhifuactivitywx", zhifuactivitywx);//第三方支付activity标识
								startActivity(zfsbIntent);
								// Finishes through the static field, which holds the most recently
								// created instance.
								wxpayentryactivity.finish();// 关闭当前界面
							}
						};
						try {
							// Sends the order id, coupon and payment method, then converts the
							// reply; a status other than -1 or 1 opens neither screen.
							RespProtocol result =  JsonLoader.
									postJsonLoader("http://www.homeservice.example/wcfyonghu/appdatacustomer.svc/i_p_xiaoshigongzhifu"
											,mkSearchEmployerQueryStringMap(),
											wxpayentryactivity).
									transform(RespTransformer.getInstance());

							// The return skips the scan and package checks below only on failure;
							// after a success they are still evaluated.
							if (result.getStatus() == -1){
								handler.post(failure);
								return;
							}else if (result.getStatus() == 1){//支付成功
								Log.e("支付成功","支付成功=======");
								// The success screen receives the caller marker under the key
								// zhifuactivitywxcg, not the failure screen's zhifuactivitywx.
								Intent zfcgIntent = new Intent(WXPayEntryActivity.this, ZhiFuSussess_Activity.class);
								zfcgIntent.putExtra("dingdanhao",dingdanhao);//订单号码
								zfcgIntent.putExtra("type",type);//订单类型
								zfcgIntent.putExtra("jinr",jinr);
								zfcgIntent.putExtra("sjzfjine",sjzfjine);
								zfcgIntent.putExtra("zhifuactivitywxcg",zhifuactivitywx);//第三方支付activity标识
								startActivity(zfcgIntent);
								wxpayentryactivity.finish();// 关闭当前界面
							}
						}catch (Exception e) {
							// Any exception during the request or the conversion is handled like a
							// -1 status.
							Log.e("homeservice", "request appointment service error!", e);
							handler.post(failure);
						}

					}

					//这个是扫描录入
					if(smzf_jine != null){
						System.out.println("这个是扫描发工资支付==========微信支付=====？？？？===》");
						final Runnable failure = new Runnable() {
							@Override
							public void run() {
								Log.e("支付失败","支付失败=======");
								System.out.println("====wxpayentryactivity===payRunnable=扫描后金额不为空==支付失败==》");
								Intent zfsbIntent = new Intent(WXPayEntryActivity.this, ZhiFuFailure_Activity.class);
								zfsbIntent.putExtra("smzf_dingdanhao", smzf_dingdanhao);//第一步实现支付，需要的订单号码
								zfsbIntent.putExtra("saomiaozhifuactivitywx", saomiaozhifuactivitywx);//第三方支付activity标识
								zfsbIntent.putExtra("htsaomiaozhifuactivitywx", htsaomiaozhifuactivitywx);//第三方支付activity标识
								startActivity(zfsbIntent);
								wxpayentryactivity.finish();// 关闭当前界面
							}
						};
						try {
							// Uses the scan request, keyed by smzf_dingdanhao and smzf_jine rather
							// than dingdanhao.
							RespProtocol result =  JsonLoader.
									postJsonLoader("http://www.homeservice.example/wcfyonghu/appdatacustomer.svc/i_p_fagongzizhifu"
											,mkSearchEmployerQueryStringMap2(),
											wxpayentryactivity).
									transform(RespTransformer.getInstance());

							if (result.getStatus() == -1){
								handler.post(failure);
								return;
							}else if (result.getStatus() == 1){//支付成功
								Log.e("支付成功","支付成功=======");
								System.out.println("====wxpayentryactivity===payRunnable=扫描后金额不为空==支付成功==》");
								// Scan success passes the smzf_ values and the scan caller marker
								// under saomiaozhifuactivitywxcg.
								Intent zfcgIntent = new Intent(WXPayEntryActivity.this, ZhiFuSussess_Activity.class);
								zfcgIntent.putExtra("smzf_dingdanhao",smzf_dingdanhao);//订单号码
								zfcgIntent.putExtra("smzf_type",smzf_type);//订单类型
								zfcgIntent.putExtra("smzf_jine",smzf_jine);
								zfcgIntent.putExtra("saomiaozhifuactivitywxcg",saomiaozhifuactivitywx);//第三方支付activity标识
								startActivity(zfcgIntent);
								wxpayentryactivity.finish();// 关闭当前界面
							}
						}catch (Exception e) {
							Log.e("homeservice", "request appointment service error!", e);
							handler.post(failure);
						}
					}
					//这个是套餐
					if(jinr != null && sjzfjine ==null && huiyuan_adapter != null){
						System.out.println("这个是会员套餐支付=========微信支付======？？？？===》");
						final Runnable failure = new Runnable() {
							@Override
							public void run() {
								// Same failure extras as the hourly flow, without the log line.
								Intent zfsbIntent = new Intent(WXPayEntryActivity.this, ZhiFuFailure_Activity.class);
								zfsbIntent.putExtra("dingdanhao", dingdanhao);//第一步实现支付，需要的订单号码
								zfsbIntent.putExtra("zhifuactivitywx", zhifuactivitywx);//第三方支付activity标识
								startActivity(zfsbIntent);
								wxpayentryactivity.finish();// 关闭当前界面
							}
						};
						try {

							RespProtocol result =  JsonLoader.
									postJsonLoader("http://www.homeservice.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhizhifu"
											,mkSearchEmployerQueryStringMap3(),
											wxpayentryactivity).
									transform(RespTransformer.getInstance());

							// No return is needed because this is the last block in the run.
							if (result.getStatus() == -1){
								handler.post(failure);
							}else if (result.getStatus() == 1){//支付成功
								Intent zfcgIntent = new Intent(WXPayEntryActivity.this, ZhiFuSussess_Activity.class);
								zfcgIntent.putExtra("dingdanhao",dingdanhao);//订单号码
								zfcgIntent.putExtra("type",type);//订单类型
								zfcgIntent.putExtra("jinr",jinr);
								zfcgIntent.putExtra("zhifuactivitywxcg",zhifuactivitywx);//第三方支付activity标识
								startActivity(zfcgIntent);
								wxpayentryactivity.finish();// 关闭当前界面
							}
						}catch (Exception e) {
							Log.e("homeservice", "request appointment service error!", e);
							handler.post(failure);
						}
					}

				}
			};
			// onResp returns at once; the result screens are opened later, from this thread or
			// through handler.
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}else{
			//微信支付不成功，有几种情况。小时工和扫描发工资和会员套餐
	if(jinr== null && sjzfjine == null){
		//扫描发工资
		Intent zfsbIntent = new Intent(WXPayEntryActivity.this, ZhiFuFailure_Activity.class);
		zfsbIntent.putExtra("smzf_dingdanhao", smzf_dingdanhao);//第一步实现支付，需要的订单号码
		zfsbIntent.putExtra("saomiaozhifuactivitywx", saomiaozhifuactivitywx);//第三方支付activity标识
		zfsbIntent.putExtra("htsaomiaozhifuactivitywx", htsaomiaozhifuactivitywx);//第三方支付activity标识
		startActivity(zfsbIntent);
		wxpayentryactivity.finish();// 关闭当前界面
	}else{
		//小时工和会员套餐
		Intent zfsbIntent = new Intent(WXPayEntryActivity.this, ZhiFuFailure_Activity.class);
		// Hourly and package failures share the dingdanhao and zhifuactivitywx extras.
		zfsbIntent.putExtra("dingdanhao", dingdanhao);//第一步实现支付，需要的订单号码
		zfsbIntent.putExtra("zhifuactivitywx", zhifuactivitywx);//第三方支付activity标识
		startActivity(zfsbIntent);
		wxpayentryactivity.finish();// 关闭当前界面
	}

		}

	}
	//小时工
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// The coupon falls back to "0" when absent, so youhuiquanbianhao is always sent; payment
		// method and platform are both fixed at 2.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", dingdanhao);
		if(youhuijuanid!=null){
			dataMap.put("youhuiquanbianhao",youhuijuanid);//优惠卷编号
		}else{
			dataMap.put("youhuiquanbianhao","0");//优惠卷编号
		}
		dataMap.put("zhifufangshi", "2");//支付方式，1支付宝，2微信
		dataMap.put("zhifupingtai", "2");//0、web H5，1、支付宝 2、微信 3、APP支付宝 5、APP微信
		return mkQueryStringMap(dataMap);
	}

	//扫描发工资
	private Map<String, String> mkSearchEmployerQueryStringMap2() {
		// jine is added only when smzf_jine is set, and the only caller runs inside the block that
		// requires it.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", smzf_dingdanhao);
		if(smzf_jine !=null){
			dataMap.put("jine",smzf_jine);
		}
		dataMap.put("zhifufangshi", "2");//支付方式，1支付宝，2微信
		dataMap.put("zhifupingtai", "2");//0、web H5，1、支付宝 2、微信 3、APP支付宝 5、APP微信
		return mkQueryStringMap(dataMap);
	}

	//套餐
	private Map<String, String> mkSearchEmployerQueryStringMap3() {
		// The package request sends dingdanhao with jinr under jine and has no coupon key.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", dingdanhao);
		if(jinr!=null){
			dataMap.put("jine",jinr);
		}
		dataMap.put("zhifufangshi", "2");//支付方式，1支付宝，2微信
		dataMap.put("zhifupingtai", "2");//0、web H5，1、支付宝 2、微信 3、APP支付宝 5、APP微信
		return mkQueryStringMap(dataMap);
	}


	/**
	 * Wraps the business map in an envelope with fixed version, sign, data type, token and api
	 * key, the device id as client id, a random UUID request id, and the current time in epoch
	 * milliseconds.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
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
		reqProtocol.setReqTime(new Date().getTime());

		// A null map leaves the envelope without data.
		if (dataMap != null) {
			String data = null;
			try {
				// The map is sent as a single JSON string; if serialization throws, data stays
				// null and is set as null.
				data=(String) SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {}
			reqProtocol.setData(data);
		}

		// The resulting string map is what postJsonLoader receives as its parameters.
		return reqProtocol.toRequestMap();
	}
	/**
	 * Left empty; each flow reads the result from the synchronous return value of postJsonLoader
	 * instead.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	/**
	 * Posts to the Handler created in onCreate, so this must only be called after onCreate.
	 */
	public void runInMainThread(Runnable runnable) {

		handler.post(runnable);
	
	}
}
