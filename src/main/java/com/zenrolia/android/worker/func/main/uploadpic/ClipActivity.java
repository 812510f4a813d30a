/*
 * Lets the user crop a picture given by the "path" extra and uploads the crop as a profile image.
 * Tapping the clip button crops the image, stores it as Base64 in bitmapBase64, and names it in
 * fileName. It then calls initConditions, whose background thread builds the request from those
 * two fields, so they must be set before the call. mkCategoryQueryStringMap gathers the upload
 * fields, and mkQueryStringMap wraps them in a ReqProtocol envelope. The reply comes back to the
 * main thread through handler: code 2000 closes the screen, and 6000 shows the server's message.
 */
package com.zenrolia.android.worker.func.main.uploadpic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.main.uploadpic.clip.ClipImageLayout;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.ImageTools;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClipActivity extends Activity implements HttpResponseListener {

	private static final String TAG = "ClipActivity";
	private ClipImageLayout mClipImageLayout;
	private String path, url, bitmapBase64, fileName;
	private RespProtocol mRespProtocol;
	private LinearLayout loading, all_tab_title_back_layout;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipimage);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		all_tab_title_back_layout = (LinearLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("上传头像");
		loading = (LinearLayout) findViewById(R.id.loading);

		// 从传递的参数中取出路径
		path = getIntent().getStringExtra("path");
		LogUtil.error("TAG", "====path=====" + path);
		// On a missing path or file the method returns early, so the clip layout never gets a
		// bitmap and the clip button gets no listener.
		if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			return;
		}

		// The image is decoded through ImageTools with 250 by 250 passed as the requested size,
		// which keeps the bitmap small before cropping.
		Bitmap bitmap = ImageTools.convertToBitmap(path, 250, 250);// 把图片转成bitmap
		if (bitmap == null) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
		} else {
			mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
			mClipImageLayout.setBitmap(bitmap);
			((Button) findViewById(R.id.id_action_clip))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Bitmap bitmap = mClipImageLayout.clip();

							// Bitmap --> bitmapBase64
							bitmapBase64 = Bimp.Bitmap2StrByBase64(bitmap);
							// The name is the current epoch milliseconds plus ".png", so a clock
							// reading of 1234567890123 gives "1234567890123.png".
							fileName = System.currentTimeMillis() + ".png";
							initConditions();
						}
					});
		}
	}

	private void initConditions() {
		loading.setVisibility(View.VISIBLE);
		this.url = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shangchuantouxiang";
		// The lock covers only creating and starting the thread; the request itself runs later on
		// that thread, outside the lock.
		synchronized (this) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// This network call runs off the main thread, and its result is kept in
						// the mRespProtocol field for the posted Runnable to read on the main
						// thread.
						mRespProtocol = JsonLoader
								.postJsonLoader(url,
										mkCategoryQueryStringMap(),
										ClipActivity.this)
								.transform(RespTransformer.getInstance());
						if (mRespProtocol != null) {
							// Posting to handler moves the result to the main thread. There,
							// status 1 becomes message 2000 and any other status becomes 6000,
							// both carrying the server's message text.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (mRespProtocol.getStatus() == 1) {
										Message msg = new Message();
										msg.what = 2000;
										msg.obj = mRespProtocol.getMessage();
										handler.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = 6000;
										msg.obj = mRespProtocol.getMessage();
										handler.sendMessage(msg);
									}
								}
							});
						}
					} catch (IOException e) {
						// On an IOException the spinner is hidden and a network error toast is
						// shown, also on the main thread, because views may only be touched there.
						handler.post(new Runnable() {
							@Override
							public void run() {
								loading.setVisibility(View.GONE);
								Toast.makeText(getApplicationContext(),
										"网络异常！", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * The Handler is created in a field initializer while the activity is built on the main
	 * thread, so it delivers messages on the main looper. msg.obj is cast to String because both
	 * senders put getMessage() there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6000: {
				loading.setVisibility(View.GONE);
				String strFailure = (String) msg.obj;
				Toast.makeText(ClipActivity.this, strFailure, Toast.LENGTH_SHORT).show();
				break;
			}
			case 2000: {
				finish();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 组合上传头像的请求参数
	 * 
	 * @return 请求参数
	 */
	private Map<String, String> mkCategoryQueryStringMap() {
		// These entries become the JSON "data" part of the request: the logged-in user's id from
		// the application session, the file name, the Base64 image, and a fixed type value of 1.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("wenjianming", fileName);// 文件名称（需要带上扩展名）
		dataMap.put("tupianbase64", bitmapBase64);// 图片的base64(String)
		dataMap.put("leixing", 1);

		return mkQueryStringMap(dataMap);
	}

	/**
	 * This activity is passed as the listener to postJsonLoader, but it ignores status callbacks;
	 * results are read only from the transformed response.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * 组合请求数据
	 * 
	 * @param dataMap
	 *            POST请求data部分数据
	 * @return 请求数据字符串
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Version, sign, data type, token and API key are fixed literals. Each call gets a fresh
		// random request id and a timestamp in epoch milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("0.1");
		reqProtocol.setSign("sign");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("1");

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony device id is sent as the client id.
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);

		reqProtocol.setApiKey("apiKey");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			// If Jackson-style serialization of dataMap fails, the error is only logged and data
			// stays null, and that null is still set on the request.
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				LogUtil.error("zenrolia", "query string data encode error");
			}
			reqProtocol.setData(data);
		}
		// toRequestMap flattens the envelope into the string map that JsonLoader posts.
		return reqProtocol.toRequestMap();
	}
}
