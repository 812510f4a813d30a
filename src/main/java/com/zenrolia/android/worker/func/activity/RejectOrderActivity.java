/*
 * Shows a list of reasons for rejecting an order, fetched from a server, and submits the chosen
 * reason to cancel the order. Loading starts in initCategory on a worker thread, which stores
 * queryResult and signals the main-thread handler. The handler hands the rows to setPicList, which
 * fills list and picMap and installs an adapter. A row click records picType and moves the
 * selection icon. The upload button posts the order id and reason from a second worker thread and
 * closes the screen when the server returns status 1.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Registers itself as the listener for the back and upload buttons, for row clicks, and for the
 * loaders it passes itself to.
 */
public class RejectOrderActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener , HttpResponseListener{
	/**
	 * The list view never shows this instance: setPicList installs a fresh adapter, and
	 * onItemClick reads the adapter back from the list view.
	 */
	private EfficientAdapter adpter;
	private LinearLayout loading;
	private ListView mFriendsListView;
	/**
	 * Display text of the chosen reason. Null or empty means nothing is chosen, which blocks the
	 * upload. It is reset to empty on every reload.
	 */
	private String picType;
	private QueryResult<Map<String, Object>> queryResult;

	/**
	 * Display strings in row order, so a list position indexes this list directly.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private List<Map<String, Object>> picList = new ArrayList<Map<String, Object>>();
	/**
	 * Maps display text to the RETURNED value sent as xitongbeizhuid. It is not cleared between
	 * loads, and a repeated display text keeps the last value.
	 */
	private HashMap<String, String> picMap = new HashMap<String, String>();
	/**
	 * Cached child views of one row; getView fills only name and imgView.
	 */
	private class ViewHolder {
		TextView name;
		ImageView icon;
		TextView id;
		ImageView imgView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reject_order);
		// initCategory starts here, before mFriendsListView is assigned below. This works because
		// the handler runs its messages on the main thread only after onCreate returns.
		initView();
		buildData();
		mFriendsListView = (ListView) findViewById(R.id.list);
		mFriendsListView.setOnItemClickListener(this);
	}

	private void initView() {
		// 定义适配器对象
		adpter = new EfficientAdapter(this);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.upload).setOnClickListener(this);

		loading = (LinearLayout) findViewById(R.id.loading);
		initCategory();
	}

	@Override
	protected void onRestart() {
		// Clears the selection and refetches the reasons each time the screen returns to the
		// foreground.
		picType = "";
		initCategory();
		if (list.size() != 0) {
			buildData();
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		LogUtil.error("TAG", "======================onDestroy");
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload: // 上传
			intentUpload();
			break;
		case R.id.back:// 返回
			finish();
			break;

		default:
			break;
		}
	}

	private void intentUpload() {
		// Without this guard, the request would send a null xitongbeizhuid and an empty reason.
		if (picType == null || "".equals(picType)) {
			Toast.makeText(this, "请选择拒绝原因", Toast.LENGTH_SHORT).show();
			return;
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_dingdanchuli", mkUploadQueryStringMap(), RejectOrderActivity.this)
							.transform(RespTransformer.getInstance());
					// Only status 1 closes the screen; any other status just shows the server's
					// message.
					final boolean refused = respProtocol.getStatus() == 1;
					// Toast and finish must run on the main thread, so the result is posted
					// through the handler.
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(RejectOrderActivity.this, respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
							if (refused) {
								finish();
							}
						}
					});
				} catch (Exception e) {
					LogUtil.error("TAG", "upload failed: " + e);
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(RejectOrderActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		thread.start();
	}

	/**
	 * Example: if picType is "A" and picMap maps "A" to "7", the request carries xitongbeizhuid
	 * "7" and zidingyibeizhu "A". The order id comes from the "dingdanhao" intent extra.
	 */
	private Map<String, String> mkUploadQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		dataMap.put("dingdanid", getIntent().getStringExtra("dingdanhao"));
		dataMap.put("chulifangshi", "取消");
		dataMap.put("xitongbeizhuid", picMap.get(picType));
		dataMap.put("zidingyibeizhu", picType);
		return mkQueryStringMap(dataMap);
	}

	private void setPicList(List<Map<String, Object>> picList) {
		list.clear();
		picType = "";
		for (int i = 0; i < picList.size(); ++i) {
			// Concatenating with "" turns a missing DISPLAY or RETURNED into the string "null"
			// instead of throwing.
			picMap.put(picList.get(i).get("DISPLAY") + "", picList.get(i).get("RETURNED") + "");
			list.add(picList.get(i).get("DISPLAY") + "");
			LogUtil.error("TAG", "DISPLAY===================" + picList.get(i).get("DISPLAY"));
			LogUtil.error("TAG", "RETURNED===================" + picList.get(i).get("RETURNED"));
		}
		// A new adapter starts with no selected position and no saved holder, so any earlier
		// highlight is dropped.
		mFriendsListView.setAdapter(new EfficientAdapter(this));
	}

	private void initCategory() {
		picList.clear();
		loading.setVisibility(View.VISIBLE);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Written on the worker thread and read by the handler only after the message
					// below is sent.
					queryResult = JsonLoader
							.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_xitongbeizhu", mkCategoryQueryStringMap(), RejectOrderActivity.this)
							.transform(QueryResultTransformer.getInstance());
					// Only a non-null result with a non-empty data list counts as data (message
					// 1); everything else hides the spinner.
					if (queryResult != null
							&& queryResult.getDataInfo() != null
							&& !queryResult.getDataInfo().isEmpty()) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (IOException e) {
					LogUtil.error("TAG", "category load failed: " + e);
					handler.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
	}
	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the main thread and
	 * may touch views. Message 1 means data arrived; 0 means no data, an empty result or a failed load.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loading.setVisibility(View.GONE);
				break;
			case 1:
				loading.setVisibility(View.GONE);
				// Replaces the list that initCategory cleared with the rows from the result.
				picList = queryResult.getDataInfo();
				if (picList != null) {
					setPicList(picList);
				}
				break;
			}
		}
	};
	private Map<String, String> mkCategoryQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("quxiaoshenfen", "乙方");
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps the payload in a request envelope with fixed fields, the device id, a random request
	 * id and the current time in milliseconds. If JSON serialization throws, data stays null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("0.1");
		reqProtocol.setSign("sign");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("login_token");
		 TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("apiKey");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		
		if (null != dataMap) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Valid because setPicList fills list in the same order the adapter shows rows.
		picType = list.get(position);
		LogUtil.error("TAG", "picTypeeeee1========================" + picType);
		EfficientAdapter adapt = ((EfficientAdapter) parent.getAdapter());
		adapt.setCurSelectPosition(position);

		// 这里需要用线程更新UI0自动
		class UpDateListStaus implements Runnable {
			private EfficientAdapter mAdapt;
			private View mView;

			public UpDateListStaus(View view, EfficientAdapter adapt) {
				mAdapt = adapt;
				mView = view;
			}

			@Override
			public void run() {
				// Null on the first click after a new adapter is installed.
				if (null != mAdapt.getSelectHolder()) {// 不为空
					// 在刚开始中GrideHolder为空、第二次才有值
					mAdapt.getSelectHolder().imgView
							.setImageBitmap(BitmapFactory.decodeResource(
									mView.getResources(),
									R.drawable.unselected));
				}

				// 将选中项的Holder装入Adapter记录、方便下次用到
				ViewHolder tmp = new ViewHolder();
				tmp.imgView = (ImageView) mView.findViewById(R.id.iv);
				upDateItemUi(tmp.imgView, true);
				mAdapt.setSelectHolder(tmp);
			}
		}

		// onItemClick runs on the main thread, so this handler posts back to the main thread.
		Handler mdHandler = new Handler();
		mdHandler.post(new UpDateListStaus(view, adapt));

	}

	/**
	 * Blanks the empty-view text once at least one reason is loaded.
	 */
	protected void showUiForNoData() {
		if (list.size() != 0) {
			((TextView) findViewById(android.R.id.empty)).setText("");
		}
	}

	private class EfficientAdapter extends BaseAdapter {
		/**
		 * -1 matches no row, so nothing is drawn as selected until a click.
		 */
		private int mCurSelectPosition = -1;
		private LayoutInflater mInflater;
		private ViewHolder mHolder;
		/**
		 * Holder of the row whose icon is currently shown as selected.
		 */
		private ViewHolder mSelectHolder;

		public void setCurSelectPosition(int mCurSelectPosition) {
			this.mCurSelectPosition = mCurSelectPosition;
		}

		public ViewHolder getSelectHolder() {
			return mSelectHolder;
		}

		public void setSelectHolder(ViewHolder selectHolder) {
			mSelectHolder = selectHolder;
		}

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		// 子项加载
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its holder in the tag, so inflation and the view
			// lookups happen once per row view.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adpt_reject_order, null);
				// 构造 ViewHolder对象
				mHolder = new ViewHolder();
				// 将布局资源设置到列表项布局，便于点击事件中对应Checked状态的更新

				mHolder.name = (TextView) convertView
						.findViewById(R.id.tv);
				mHolder.imgView = (ImageView) convertView.findViewById(R.id.iv);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			
			// The icon is set on every bind, so a recycled view does not keep another row's
			// selection icon.
			if (position == mCurSelectPosition) {
				upDateItemUi(mHolder.imgView, true);
			} else {
				upDateItemUi(mHolder.imgView, false);
			}
			String displayName = list.get(position);
			LogUtil.error("TAG", "picTypeeeee2========================" + picType);
			mHolder.name.setText(displayName);
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the reason text.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Because the body is empty, calls to this method do not rebind rows.
		 */
		@Override
		public void notifyDataSetChanged() {
		}
	}

	/**
	 * Decodes the bitmap from resources on every call, whether the row is selected or not.
	 */
	private void upDateItemUi(ImageView imgView, boolean selected) {
		if (selected) {
			imgView.setImageBitmap(BitmapFactory.decodeResource(
					imgView.getResources(), R.drawable.selected));
		} else {
			imgView.setImageBitmap(BitmapFactory.decodeResource(
					imgView.getResources(), R.drawable.unselected));
		}
	}

	/**
	 * The body is empty, so the calls from onCreate and onRestart do nothing.
	 */
	private void buildData() {
	}

	/**
	 * The status code and body passed to this callback are ignored.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
		
	}


}
