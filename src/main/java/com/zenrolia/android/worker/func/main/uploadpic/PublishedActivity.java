/*
 * Shows the photos whose paths are queued in the static lists on Bimp as a grid, then sends all of
 * them to a server in one request. On start, Init builds a GridAdapter whose loading thread
 * decodes each queued path into a bitmap. It appends the bitmap to Bimp.bmp and Bimp.bmpkeys and
 * asks the grid to refresh. The upload button runs uploadPic, which joins the Base64 images and
 * names with ";", shows a progress dialog and posts the request from a worker thread. The reply is
 * routed back to the main thread through handler. Message 2000 (success) or 6000 (failure) then
 * resets the shared Bimp state, so that state belongs to whichever screen is active and must be
 * cleared before the next selection starts.
 */
package com.zenrolia.android.worker.func.main.uploadpic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.ImageBucket;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PublishedActivity extends Activity implements HttpResponseListener, View.OnClickListener {
	private String TAG = getClass().getSimpleName();
	private GridView noScrollgridview;
	private GridAdapter adapter;
	/**
	 * Request code matched in onActivityResult; its value is 0.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private String path = "";
	private TextView activity_selectimg_send;
	private RespProtocol mRespProtocol;
	private int num;
	/**
	 * Boxed flag that decides whether picked files are deleted from storage after a successful
	 * upload; onClick sets it to false before every upload, so it is never null when message 2000
	 * arrives.
	 */
	private Boolean flag;
	private ProgressDialog progressDialog;
	private String bitmapBase64;
	private String type;
	private String url;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				toUploadFile();
				break;
			// Success: resets the shared selection (cursor, paths, bitmaps, map) so the next visit
			// starts empty, publishes flag through Constants, and only then closes the screen.
			case 2000:
				progressDialog.dismiss();
				Bimp.max = 0;
				Bimp.drr.clear();
				Bimp.bmp.clear();
				Bimp.bmpmap.clear();
				Constants.PHOTOGALLERYFLAG = flag;
				LogUtil.error("selectTotal", "==============" + Bimp.selectTotal);
				Bimp.selectTotal = 0;
				if (flag) {
					picDelete(Bimp.bmpkeys);
				}
				intentUploadedSuccessfully();
				break;
			// Failure: shows the server's message, but clears only the paths and bitmaps; bmpkeys
			// and bmpmap stay until onDestroy.
			case 6000:
				String strFailure = (String) msg.obj;
				Toast.makeText(PublishedActivity.this, strFailure, Toast.LENGTH_SHORT).show();
				LogUtil.error(TAG, "strFailure==============" + strFailure);
				progressDialog.dismiss();
				Bimp.max = 0;
				Bimp.drr.clear();
				Bimp.bmp.clear();
				LogUtil.error("selectTotal", "==============" + Bimp.selectTotal);
				Bimp.selectTotal = 0;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecting);
		Init();
	}

	protected void intentUploadedSuccessfully() {
		finish();
	}

	/**
	 * For each path, the matching MediaStore row is removed by its DATA column before the file
	 * itself is deleted, so the gallery keeps no entry for a missing file.
	 */
	protected void picDelete(List<ImageBucket> bmpkeys_del) {
		for (int i = 0; i < bmpkeys_del.size(); i++) {
			getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "=?", new String[] { bmpkeys_del.get(i).getPath() });
			LogUtil.error("Published", "==============" + MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			LogUtil.error("bmpkeys", "===========" + bmpkeys_del.get(i).getPath());
			File f = new File(bmpkeys_del.get(i).getPath());
			f.delete();
		}
	}

	protected void toUploadFile() {
		progressDialog.setMessage("正在上传文件...");
		progressDialog.show();
		initConditions();
	}

	/**
	 * url is assigned only when the application's upload flag is set; otherwise the field keeps
	 * whatever value it already had.
	 */
	private void initConditions() {
		if (Baomu51ApplicationCustomer.getInstance().getUploadPic()) {
			url = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shangchuantupian";
		}
		synchronized (this) {
			// The blocking POST runs off the main thread. The reply is handed to handler as a
			// message, so UI work never touches the worker thread.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mRespProtocol = JsonLoader.postJsonLoader(url, mkCategoryQueryStringMap(), PublishedActivity.this).transform(RespTransformer.getInstance());
						if (null != mRespProtocol) {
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
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								Toast.makeText(getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});

			thread.start();
		}
	}

	/**
	 * Builds the inner payload from the current user's id and the joined names and images. With
	 * the upload flag set it uses leixing 21 plus count and upload id; otherwise it uses leixing 1
	 * with no count.
	 */
	private Map<String, String> mkCategoryQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		LogUtil.error("yonghuid", "==============" + Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		dataMap.put("wenjianming", type);
		LogUtil.error("type", "============" + type);
		dataMap.put("tupianbase64", bitmapBase64);
		LogUtil.error("bitmapBase64", "============" + bitmapBase64);
		if (Baomu51ApplicationCustomer.getInstance().getUploadPic()) {
			dataMap.put("leixing", 21);
			dataMap.put("shuliang", num);
			dataMap.put("xinxiid", Baomu51ApplicationCustomer.getInstance().getUploadID());
		} else {
			dataMap.put("leixing", 1);
		}
		return mkQueryStringMap(dataMap);

	}

	/**
	 * Wraps the payload in the request envelope: fixed version, sign, type, token and key, a
	 * random UUID as request id, and the current epoch milliseconds as request time.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("0.1");
		reqProtocol.setSign("sign");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("1");

		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Uses the telephony device id as client id; on Android this call requires the
		// READ_PHONE_STATE permission.
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);

		reqProtocol.setApiKey("apiKey");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (null != dataMap) {
			String data = null;
			// If JSON serialisation fails, only a log line is written and data stays null, yet it
			// is still set on the request.
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				LogUtil.error("zenrolia", "query string data encode error");
			}

			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	/**
	 * 初始化
	 */
	public void Init() {

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.select_upload).setOnClickListener(this);

		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		progressDialog = new ProgressDialog(PublishedActivity.this);
		if (adapter == null)
			adapter = new GridAdapter(this);
		else
			adapter = null;
		adapter.update();
		noScrollgridview.setAdapter(adapter);
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		ViewHolder holder;
		private LayoutInflater inflater;
		private boolean shape;
		private int selectedPosition = -1;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			return Bimp.bmp.size();
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Uses the view-holder pattern: a new row view is inflated only when none is recycled, and
		 * the holder is kept in the view's tag so findViewById runs once per view.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LogUtil.error("TAG", "DRR===========================" + Bimp.drr.get(position));

			Bitmap bm = Bimp.bmp.get(position);
			LogUtil.error("TAG", "getByteCount1=======================" + bm.getByteCount());

			LogUtil.error("TAG", "getByteCount2=======================" + bm.getByteCount());

			holder.image.setImageBitmap(bm);
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created while the adapter is built on the main thread, so notifyDataSetChanged runs
		 * there even though loading posts from a worker.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};

		/**
		 * Bimp.max counts paths already processed. The thread decodes paths from that index until
		 * it reaches Bimp.drr.size(), posting a refresh after each one and once more at the end.
		 * Because the counter is static, a later call resumes where the previous one stopped.
		 */
		public void loading() {
			new Thread(new Runnable() {

				@SuppressLint("NewApi")
				@Override
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = Bimp.drr.get(Bimp.max);

								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);

								// newStr is only logged: for "/sdcard/DCIM/a.jpg" it is "a".
								String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
								// split takes the regex "/." (a slash plus any character). For
								// "/sdcard/DCIM/a.jpg" the pieces are "", "dcard", "CIM" and
								// ".jpg", so the stored bucket name is ".jpg".
								String name[] = path.split("/.");
								LogUtil.error("paths", "============" + name[name.length - 1]);
								Bimp.bmpkeys.add(new ImageBucket(path, bm, name[name.length - 1]));
								LogUtil.error("path", "==============" + path);
								LogUtil.error("newStr", "==============" + newStr);
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (IOException e) {
								e.printStackTrace();
								Bimp.max += 1;
							}
						}

					}
				}
			}).start();
		}
	}

	/**
	 * Joins every image as Base64, and every bucket name, with ";" and no leading separator. Two
	 * images give "A;B" and ".jpg;.jpg", and num becomes 2.
	 */
	public void uploadPic() {
		bitmapBase64 = "";
		type = "";
		num = Bimp.bmpkeys.size();
		for (int i = 0; i < Bimp.bmpkeys.size(); i++) {
			if (i == 0) {
				bitmapBase64 = bitmapBase64 + Bimp.Bitmap2StrByBase64(Bimp.bmpkeys.get(i).getBitmap());
				type = type + Bimp.bmpkeys.get(i).getBucketName();
			} else {
				bitmapBase64 = bitmapBase64 + ";" + Bimp.Bitmap2StrByBase64(Bimp.bmpkeys.get(i).getBitmap());
				LogUtil.error("TAG", "getPath========================" + Bimp.bmpkeys.get(i).getPath());
				type = type + ";" + Bimp.bmpkeys.get(i).getBucketName();
			}
		}
		toUploadFile();
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// Adds the captured path only if fewer than two are queued and the result is RESULT_OK
			// (-1).
			if (Bimp.drr.size() < 2 && resultCode == -1) {
				Bimp.drr.add(path);
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		LogUtil.error("onPause", "================");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the bitmaps and their keys so the static lists do not hold them after the screen
		// is gone; the path list and cursor are left as they are.
		Bimp.bmp.clear();
		Bimp.bmpkeys.clear();
		Bimp.bmpmap.clear();
		LogUtil.error("onDestroy", "================");
		super.onDestroy();
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.select_upload:
			// Setting flag to false means a successful upload keeps the picked files on the
			// device.
			flag = false;
			uploadPic();
		default:
			break;
		}
	}
}
