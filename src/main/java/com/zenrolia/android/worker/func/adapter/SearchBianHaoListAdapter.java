/*
 * Binds a list of worker records, each a map keyed by uppercase field names such as ID, XINGMING
 * and QIWANGGONGZI, to reusable row views. It formats numeric fields, substitutes text for missing
 * ones and queues a portrait load for each row. Row text colours depend on a LookState list held
 * by the application singleton: update and add raise a flag so that the next bound rows each
 * append a LookState entry with look false, and recycling a view lowers the flag so later binds
 * read those entries instead. Tapping a row's appointment area opens the appointment screen for
 * that row's id, or the registration screen when no customer id is in the session. messageContent
 * does its network work on a background thread and hands results back through the Handler created
 * in the constructor.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.QuilkAppointAunt_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchBianHaoList;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchBianHaoListAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Serves as the context for inflating rows and reading strings and resources, and as the
	 * launcher for every Intent this adapter starts.
	 */
	private SearchBianHaoList mActivity;
	/**
	 * Holds the caller's list object itself, so add appends into that same list, and null is
	 * treated as empty by getCount.
	 */
	private List<Map<String, Object>> employerList;
	private String dataSmallPortraitUrl;
	private String smallPorUrl;
	private ImageLoader asyncImageLoader;
	
	private Handler handler;
	private static final String DEBUG_TAG = "SEND_MESSAGE";

	/**
	 * Overwritten on every bind, so after scrolling it holds the id of whichever row was bound
	 * last, which is not necessarily the row being tapped.
	 */
	private int iId;
	private String iIds;

	public SearchBianHaoListAdapter(SearchBianHaoList mActivity, List<Map<String, Object>> employerList) {
		this.mActivity = mActivity;
		this.employerList = employerList;
		// Bound to the looper of the thread that constructs the adapter, so the Runnables posted
		// from messageContent run on that thread.
		handler = new Handler();

		asyncImageLoader = ImageLoader.getInstance(mActivity);
	}
	
	@Override
	public int getCount() {
		return employerList == null ? 0 : employerList.size();
	}

	@Override
	public Object getItem(int position) {
		return employerList == null ? null : employerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the hash of the row map, so two rows with equal contents share an id.
		return   (employerList != null && !employerList.isEmpty())? employerList.get(position).hashCode() : 0 ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		AuntListItemViewHolder holder = null;

		// A new view looks up its child views once and caches them in the holder, so recycled
		// views skip findViewById.
		if (null == convertView) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.searchbianhaolistadapter, null);
			holder = new AuntListItemViewHolder();

			holder.search_nurse_headimg = (ImageView) convertView.findViewById(R.id.search_nurse_headimg);
			holder.search_nurse_name = (TextView) convertView.findViewById(R.id.search_nurse_name);
			holder.search_nurse_age = (TextView) convertView.findViewById(R.id.search_nurse_age);
			holder.search_nurse_birthdayplace = (TextView) convertView.findViewById(R.id.search_nurse_birthdayplace);
			holder.search_nurse_workage = (TextView) convertView.findViewById(R.id.search_nurse_workage);
			holder.search_nurse_earning = (TextView) convertView.findViewById(R.id.search_nurse_earning);
			holder.search_nurse_animal = (TextView) convertView.findViewById(R.id.search_nurse_animal);
			holder.search_nurse_constellation = (TextView) convertView.findViewById(R.id.search_nurse_constellation);
			holder.search_nurse_online_days = (TextView) convertView.findViewById(R.id.search_nurse_online_days);
			holder.search_nurse_good_comments = (TextView) convertView.findViewById(R.id.search_nurse_good_comments);
			holder.search_nurse_qulike_appointment_layout = (LinearLayout) convertView.findViewById(R.id.search_nurse_qulike_appointment_layout);
            holder.search_item_bh=(TextView) convertView.findViewById(R.id.search_item_bh);
			

		   convertView.setTag(holder);
		   // One listener serves every row, and onClick tells rows apart only through the tag that
		   // updateViewHolder sets on this layout.
		   holder.search_nurse_qulike_appointment_layout.setOnClickListener(this);
		} else {
			// Reaching a recycled view lowers the flag raised by update or add, so later binds
			// stop appending LookState entries and colour rows from the stored ones.
			Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(false);
			holder = (AuntListItemViewHolder) convertView.getTag();
			// The placeholder replaces the previous row's portrait until the new image arrives.
			holder.search_nurse_headimg.setImageDrawable(mActivity.getResources().getDrawable(
					R.drawable.touxiang));
		}
		updateViewHolder(holder, (Map<String, Object>) getItem(position));

		return convertView;
	}
 
	
	@SuppressLint("NewApi")
	private void updateViewHolder(AuntListItemViewHolder holder, Map<String, Object> data) {
		 // ID must be present and numeric, because the Double cast and intValue fail otherwise;
		 // 1234.0 becomes 1234.
		 Double id=(Double) data.get("ID");
		 iId=id.intValue();
		 Log.e("iid", "iid"+iId);
		  iIds=String.valueOf(iId);
		  holder.search_item_bh.setText(iIds);
		  // remember which row's id the appointment button belongs to
		  holder.search_nurse_qulike_appointment_layout.setTag(iId);
		  
		  //添加颜色相关状态信息
		  if(Baomu51ApplicationCustomer.getInstance().getseatchlookstate()){
			  // While the flag is raised, every bind appends an entry, so binding the same id
			  // twice stores two entries for it.
			  LookState lookstate=new LookState();
			  lookstate.setId(iId);
			  lookstate.setLook(false);
			  Baomu51ApplicationCustomer.getInstance().searchlistlookstatelist(lookstate);
		  }


		String name = (String) data.get("XINGMING");
		holder.search_nurse_name.setText(name);

		String age = (String) data.get("SUISHU");
		holder.search_nurse_age.setText(age);

		String jiguan = (String) data.get("JIGUAN");
		holder.search_nurse_birthdayplace.setText(jiguan + "人");

		String gongzuojingyan = (String) data.get("JINGYAN");
		holder.search_nurse_workage.setText(gongzuojingyan);

		String shuxiang = (String) data.get("SHUXIANG");
		holder.search_nurse_animal.setText("属" + shuxiang);

		String xingzuo = (String) data.get("XINGZUO");
		holder.search_nurse_constellation.setText(xingzuo);

		// A missing value shows zero days, and DecimalFormat("0") rounds to a whole number, so
		// 12.6 becomes "总在岗13天".
		Double zaigangtianshudouble = ((Double) data.get("ZAIGANGTIANSHU"));
		String zaigangtianshu;
		if (zaigangtianshudouble == null) {
			zaigangtianshu = "总在岗0天";
		} else {
			zaigangtianshu = "总在岗" + new DecimalFormat("0").format(zaigangtianshudouble) + "天";
		}
		holder.search_nurse_online_days.setText(zaigangtianshu);

		// Formatted the same way as the days count, with a missing count shown as zero.
		Double haopingshudouble = ((Double) data.get("HAOPINGSHU"));
		String haopingshu;
		if (haopingshudouble == null) {
			haopingshu = "0个好评";
		} else {
			haopingshu = new DecimalFormat("0").format(haopingshudouble) + "个好评";
		}
		holder.search_nurse_good_comments.setText(haopingshu);

		Double qiwanggongzi = (Double) data.get("QIWANGGONGZI");
		//期望工资
		String sExpectedSalary;
		// A missing salary shows the face-to-face text, and 4500.0 becomes "4500/月".
		if (qiwanggongzi == null) {
			sExpectedSalary = "面谈";
		} else {
			sExpectedSalary = new DecimalFormat("0").format(qiwanggongzi);
		}
		holder.search_nurse_earning.setText(sExpectedSalary + "/月");
		
	  // Stored colours apply only after the flag is lowered and the list has entries. Each
	  // matching entry is applied in turn, so the last match decides. If no entry matches, the
	  // recycled view keeps whatever colours it had before.
	  if(!Baomu51ApplicationCustomer.getInstance().getseatchlookstate()&&
                 Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size()!=0){
			
			for(LookState lookstate:Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist()){
				
				if(lookstate.getId()==iId){
					
				   if(lookstate.getLook()){
                        changecolorandbackground(holder);
                   }else {
                      defaltcolorandbackground(holder);
                   }
			}
		}
	   }else {
             defaltcolorandbackground(holder);
       }

		holder.search_nurse_headimg.setImageResource(R.drawable.touxiang);

		

		// The portrait URL is the string resource followed by the id and ".jpg", so id 1234 gives
		// the base plus "1234.jpg".
		dataSmallPortraitUrl = mActivity.getString(R.string.search_employer_smallportaitUrl);
		smallPorUrl = dataSmallPortraitUrl + iId + ".jpg";
		// The ImageView is tagged with the URL it should show before the load task is queued.
		holder.search_nurse_headimg.setTag(smallPorUrl);
		asyncImageLoader.addTask(smallPorUrl, holder.search_nurse_headimg);
		
	}
	
	/**
	 * Replaces the list and raises the look-state flag, so the next bound rows register fresh
	 * entries.
	 */
	public void update(List<Map<String, Object>> data) {
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		employerList = data;
		Log.e("ccccccc", "employerList0"+employerList.size());
		notifyDataSetChanged();
	}

	/**
	 * Appends to the existing list, or adopts the given list when none is held yet, and also
	 * raises the flag.
	 */
	public void add(List<Map<String, Object>> data) {
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
	
		if (employerList == null) {
			Log.e("cccccccccccc", "cccccccccc33333cccccccccccccc");
			employerList = data;
		} else {
			Log.e("ccccccc", "employerList1"+employerList.size());
			employerList.addAll(data);
			Log.e("ccccccc", "employerList2"+employerList.size());
		}
		notifyDataSetChanged();
	}

	/**
	 * Redraws the rows without touching the data or the look-state flag.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Reports true for an empty but non-null list.
	 */
	public boolean hasData() {
		return employerList != null;
	}

	@Override
	public void onClick(View v) {
	
		int id = v.getId();
		 switch (id) {

case R.id.search_nurse_qulike_appointment_layout:
	Session session2 = Baomu51ApplicationCustomer
			.getInstance().getSession();
	// Only a session with a customer whose id is set counts as logged in; any other state goes to
	// registration.
	if (session2 != null
			&& session2.getUserCustomer() != null
			&& session2.getUserCustomer().getId() != null) {
		Object rowTag = v.getTag();
		// Uses the row id stored in the tag and falls back to the last bound id only when the tag
		// is not an Integer.
		int baomuId = rowTag instanceof Integer ? (Integer) rowTag : iId;
		Intent intent1 = new Intent(mActivity,
				QuilkAppointAunt_Activity.class);
		intent1.putExtra("baomu_id", baomuId);
		// Tells the appointment screen which list it was opened from.
		intent1.putExtra("SearchBianHaoListAdapter",
				"SearchBianHaoListAdapter");
		mActivity.startActivity(intent1);

	} else {
		mActivity.startActivity(new Intent(mActivity,
				RegActivity.class));
	}
	break;

default:
	break;
}
	}
	

		//短信发送内容
		public void messageContent(final String baomuid, final String telephone) {
			
			// Runs the network request off the calling thread, and each outcome is handed back
			// through handler.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
					
						Map<String, Object> dataMap = new HashMap<String, Object>();
						dataMap.put("baomuid", baomuid);
						RespProtocol respProtocol = JsonLoader
								.postJsonLoader(mActivity.getString(R.string.message_content),
										mkQueryStringMap(dataMap), mActivity)
								.transform(RespTransformer.getInstance());
						// A null response does nothing, while a non-null one opens the SMS
						// composer addressed to telephone, with the response data as the message
						// body.
						if (respProtocol != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Uri uri = Uri.parse("smsto:" + telephone);
									Intent msmIntent = new Intent(Intent.ACTION_SENDTO, uri);
									msmIntent.putExtra("sms_body", respProtocol.getData());
									mActivity.startActivity(msmIntent);
								}
							});
						}
					} catch (Exception e) {
						// Any failure in the request or the parsing is logged, and a busy message
						// is shown through handler.
						Log.e(DEBUG_TAG, "request message service error!", e);
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mActivity, "系统繁忙，请稍后重试！", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
			thread.start();
		}
		
		/**
		 * Builds the request envelope with fixed version, sign, data type, token and API key
		 * values. It adds the device id as the client id, a random UUID as the request id and the
		 * current time in milliseconds.
		 */
		private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
			ReqProtocol reqProtocol = new ReqProtocol();
			reqProtocol.setVersion("1.0");
			reqProtocol.setSign("51baomu");
			reqProtocol.setDataType("json");
			reqProtocol.setToken("2");
			TelephonyManager telephonyManager = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String clientId = telephonyManager.getDeviceId();
			reqProtocol.setClientId(clientId);
			reqProtocol.setApiKey("CustomerApp");
			reqProtocol.setReqId(UUID.randomUUID().toString());
			reqProtocol.setReqTime(new Date().getTime());

			// The payload is dataMap as JSON; if serialising fails, data stays null and the
			// envelope is still returned.
			if (dataMap != null) {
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
 * Resets the text colours for a row without a looked-at entry, leaving the name's colour
 * unchanged.
 */
@SuppressLint("NewApi")
private void defaltcolorandbackground(AuntListItemViewHolder holder) {
	
	holder.search_nurse_age.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
    holder.search_nurse_birthdayplace.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
    holder.search_nurse_earning.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
    holder.search_nurse_workage.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_ar));
    holder.search_nurse_animal.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_constellation.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_online_days.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
    holder.search_nurse_good_comments.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
}

/**
 * Recolours every text field, including the name, for a row whose entry has look set to true;
 * defaltcolorandbackground does not reset the name afterwards.
 */
@SuppressLint("NewApi")
private void changecolorandbackground(AuntListItemViewHolder holder) {
	
	holder.search_nurse_age.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_birthdayplace.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_earning.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_workage.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_ar));
    holder.search_nurse_animal.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_constellation.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_online_days.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_name.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
    holder.search_nurse_good_comments.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));
}

  
		
	
}
