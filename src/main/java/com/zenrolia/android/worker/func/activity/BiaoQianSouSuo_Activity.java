/*
 * Loads a list of tags from a remote service on a background thread and shows each one as a
 * clickable TextView in a flow layout. The result goes back to the main thread through a Handler.
 * Tapping a tag toggles its selection. A selected tag gets a copy in a second flow layout, its id
 * and text are added to the static lists tagList and tagtextstringList, and the counter num with
 * the jishu label tracks how many are selected, up to five. Tapping a copy in the selected area
 * removes it and resets the original tag. The confirm button joins both lists with commas, appends
 * them to two private files, sets result code 1 and finishes.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.FlowLayout;
import com.zenrolia.android.worker.func.widget.XuanZhongFlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BiaoQianSouSuo_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {
	/**
	 * Assigned in onCreate. The background thread and the helper methods use it as the Context and
	 * to post work back to the main thread.
	 */
	public static BiaoQianSouSuo_Activity biaoqiansousuo_activity;
	private RelativeLayout all_tab_title_back_layout;
	private LinearLayout yin_cang;
	private TextView title_text, toast_error;
	private ImageView img_yincang;
	private FlowLayout mFlowLayout;
	private XuanZhongFlowLayout XuanZhongFlowLayout;

	private TextView alltv, jishu, addtv, rementv, title_queding;

	/**
	 * Passed to mkSearchEmployerQueryStringMap to choose which parameters go into the request
	 * data.
	 */
	private final int BASEINFO = 1;// 请求数据
	private final int REMEN = 3;
	private RelativeLayout id_xuanzhogn_layout;

	/**
	 * Ids of selected tags, in tap order. A new empty list is created in each onCreate, and being
	 * public static it stays reachable after the activity finishes.
	 */
	public static List<String> tagList;// 标签ID
	public static List<String> tagtextstringList;// 标签MINGCHENG
	/**
	 * The only message code handled by handler_aunt_info; it means the tag list has arrived.
	 */
	private final int ALLBIAOQIANHANDLER = 2;
	private final int REMENHANDLER = 4;
	private Handler handler, handler_aunt_info;
	private List<Map<String, Object>> aunt_deatail_info_map;
	private List<Map<String, Object>> aunt_deatail_info_remen_map;// 热门标签
	private List<Map<String, Object>> quanbunewList;
	/**
	 * Number of currently selected tags. It enforces the five-tag limit and decides whether the
	 * selected area is visible.
	 */
	private int num = 0;
	/**
	 * Whether the yin_cang toggle currently shows the selected area.
	 */
	private boolean isyincang = true;
	/**
	 * id holds the "id" intent extra, sent as zhiyebiaoqian in the request.
	 */
	private String id, str_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoqiansousuo);
		// Must be set before initui and loadRemoteEmployers, which both read
		// biaoqiansousuo_activity.
		biaoqiansousuo_activity = this;

		PushAgent.getInstance(this).onAppStart();

		tagList = new ArrayList<String>();
		tagtextstringList = new ArrayList<String>();

		// Created on the main thread, so messages run there. On ALLBIAOQIANHANDLER it copies the
		// received list into quanbunewList and builds the views. If aunt_deatail_info_map is null,
		// no tags are shown.
		handler_aunt_info = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ALLBIAOQIANHANDLER:
					System.out.println("case===ALLBIAOQIAN===>");
					if (aunt_deatail_info_map != null) {
						System.out.println("size===>"
								+ aunt_deatail_info_map.size());
						for (int i = 0; i < aunt_deatail_info_map.size(); i++) {
							String biaoqian = (String) aunt_deatail_info_map
									.get(i).get("MINGCHENG");
							System.out.println("标签=====》" + biaoqian);

						}
						// A shallow copy holding the same map objects, so initData iterates its
						// own list even if aunt_deatail_info_map is later reassigned.
						quanbunewList = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < aunt_deatail_info_map.size(); i++) {
							quanbunewList.add(aunt_deatail_info_map.get(i));
						}
						System.out.println("quanbunewList====>"
								+ quanbunewList.toString());
						initData();
					}
					break;

				}

			}
		};

		// runInMainThread posts through this handler. It must exist before loadRemoteEmployers
		// starts the thread that uses it.
		handler = new Handler();
		initui();
		loadRemoteEmployers();

	}

	/**
	 * 初始化控件
	 */
	private void initui() {
		// Null when the intent has no "id" extra; zhiyebiaoqian is then null in the request data.
		id = getIntent().getStringExtra("id");
		System.out.println("id====>" + id);
		mFlowLayout = (FlowLayout) findViewById(R.id.id_flowlayout);
		jishu = (TextView) findViewById(R.id.jishu);
		img_yincang = (ImageView) findViewById(R.id.img_yincang);
		id_xuanzhogn_layout = (RelativeLayout) findViewById(R.id.id_xuanzhogn_layout);

		yin_cang = (LinearLayout) findViewById(R.id.yin_cang);
		toast_error = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.biaoqiansousuo_title_text));

		title_queding = (TextView) findViewById(R.id.title_left);
		title_queding.setVisibility(View.VISIBLE);
		title_queding.setText("确定");

		title_queding.setTextColor(biaoqiansousuo_activity.getResources()
				.getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));

		yin_cang.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		title_queding.setOnClickListener(this);

		// 设置已选择流布局在刚开始时的隐藏或显示状态
		if (num == 0) {
			id_xuanzhogn_layout.setVisibility(View.GONE);
		} else {
			id_xuanzhogn_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化所有数据
	 */

	@SuppressLint("ResourceAsColor")
	public void initData() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		// 全部标签
		for (int i = 0; i < quanbunewList.size(); i++) {
			alltv = (TextView) mInflater.inflate(R.layout.tv_allbiaoqian,
					mFlowLayout, false);
			// 全部标签
			alltv.setText(quanbunewList.get(i).get("MINGCHENG") + "");
			String alltext = (String) quanbunewList.get(i).get("MINGCHENG");
			// The ID value must be a Double, as JSON numbers are parsed here; any other type
			// throws ClassCastException. Example: 12.0 becomes int 12 and then the string "12".
			double id = (Double) quanbunewList.get(i).get("ID");
			int int_id = (int) id;
			String str_id = String.valueOf(int_id);
			alltv.setTag(str_id);

			// This second setTag replaces the id tag, so the view's tag ends up as the tag text.
			// dleTextView and addinitEvents find views by this text.
			alltv.setTag(alltext);
			System.out
					.println("setTag====alltext==全部标签==用户点中的标签=???=>"
							+ alltext);

			alltv.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.nav_hud_head_miles));
			mFlowLayout.addView(alltv);
			// Uses the local str_id, which shadows the field of the same name.
			initEvents(alltv, str_id, alltext);
			mFlowLayout.requestLayout();
		}
	}

	/**
	 * 点击全部标签事件
	 * 
	 * @param tv
	 * @param id
	 * @param textstr
	 */
	private void initEvents(final TextView tv, final String id,
			final String textstr) {
		tv.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// Selection state is kept on the view itself. The limit is checked before adding:
				// with num at 5, a sixth tap only shows the message and changes nothing.
				if (!tv.isSelected()) {
					if (num < 5) {
						tv.setBackgroundResource(R.drawable.tv_xuanzhong_bg);
						tv.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.dl_offline_data_tv));
						addTextView(tv.getText().toString(), id, textstr);
						v.setSelected(true);

						tagList.add(id);// 标签ID
						tagtextstringList.add(textstr);// 标签文字
						System.out
								.println("initEvents===第三个参数=textstr===????=>"
										+ textstr);
					} else {
						toastError("最多只能选择5个标签");
					}

				} else {
					tv.setBackgroundResource(R.drawable.tv_pingjiabiaoqian_bg);
					tv.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.nav_hud_head_miles));
					v.setSelected(false);
					// The tag text matches the tag that addTextView gives the copy, so the copy is
					// found and removed.
					dleTextView(tv.getText().toString(), (String) tv.getTag());
					// List.remove(Object) drops only the first equal string, so duplicate entries
					// are removed one at a time.
					tagList.remove(id);
					tagtextstringList.remove(textstr);

				}

			}
		});
	}

	/**
	 * 热门标签所带事件
	 * 
	 * @param tv
	 */
	private void initReMenEvents(final TextView tv, final String id,
			final String textstr) {
		// Same toggle logic as initEvents, but with different background and text styling for the
		// selected and unselected states.
		tv.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				if (!tv.isSelected()) {
					if (num < 5) {
						tv.setBackgroundResource(R.drawable.shape_textback);
						tv.setTextColor(Color.WHITE);
						addTextView(tv.getText().toString(), id, textstr);
						v.setSelected(true);
						tagList.add(id);
						tagtextstringList.add(textstr);
						System.out.println("initReMenEvents====textstr===????=>"
								+ textstr);
					} else {
						toastError("最多只能选择5个标签");
					}

				} else {
					tv.setBackgroundResource(R.drawable.tv_renmen_bg);
					tv.setTextColor(getResources().getColor(
							com.baidu.navisdk.R.id.bnav_rg_btn_hud_mirror_back));
					v.setSelected(false);
					dleTextView(tv.getText().toString(), (String) tv.getTag());
					tagList.remove(id);
					tagtextstringList.remove(textstr);

				}

			}
		});
	}

	/**
	 * 向已选择的标签区域添加布局
	 * 
	 * @param str
	 * @param id
	 * @param textstr
	 */
	private void addTextView(String str, final String id, final String textstr) {
		// The counter is updated first, so the jishu label and the visibility below reflect the
		// new count.
		num++;
		jishu.setText(num + "");
		if (num == 0) {
			id_xuanzhogn_layout.setVisibility(View.GONE);
			img_yincang
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector);
		} else {
			id_xuanzhogn_layout.setVisibility(View.VISIBLE);
			img_yincang.setImageResource(R.drawable.up);

		}
		LayoutInflater mInflater = LayoutInflater.from(this);
		// 已选择
		XuanZhongFlowLayout = (XuanZhongFlowLayout) findViewById(R.id.id_xuanzhogn);
		addtv = (TextView) mInflater.inflate(R.layout.tv_xuanzhongbiaoqian,
				XuanZhongFlowLayout, false);
		if (XuanZhongFlowLayout != null) {
			XuanZhongFlowLayout.setVisibility(View.VISIBLE);
		}

		addtv.setTag(id);// 已选择标签的ID
		// The text replaces the id as the tag. This makes it the same key as the original tag view
		// in mFlowLayout, which addinitEvents relies on.
		addtv.setTag(textstr);// 已选择标签的textstr
		System.out.println("settag==textstr==创建选中后标签区域=???" + textstr);
		addtv.setText(str);
		XuanZhongFlowLayout.addView(addtv);
		XuanZhongFlowLayout.requestLayout();
		addinitEvents(addtv, id, textstr);
	}

	/**
	 * 删除已选择布局的TEXTVIEW
	 * 
	 * @param str
	 */
	private void dleTextView(String str, String tag) {
		// findViewWithTag returns the first child whose tag equals the text. If two tags have the
		// same text, the first copy found is removed.
		TextView tv = (TextView) XuanZhongFlowLayout.findViewWithTag(tag);
		XuanZhongFlowLayout.removeView(tv);
		num--;
		jishu.setText(num + "");
		if (num == 0) {
			id_xuanzhogn_layout.setVisibility(View.GONE);
			img_yincang
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector);
		} else {
			id_xuanzhogn_layout.setVisibility(View.VISIBLE);
			img_yincang.setImageResource(R.drawable.up);

		}
		XuanZhongFlowLayout.requestLayout();

	}

	/**
	 * 已选择标签区域事件
	 * 
	 * @param tv
	 * @param id
	 * @param textstr
	 */
	private void addinitEvents(final TextView tv, final String id,
			final String textstr) {
		tv.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// Undoes a selection from the copy's side. It removes the copy and the list
				// entries, then finds the original by the shared text tag and clears its style and
				// selected state, so the next tap on the original selects it again.
				XuanZhongFlowLayout.removeView(tv);
				tagList.remove(id);
				tagtextstringList.remove(textstr);
				TextView tv2 = (TextView) mFlowLayout.findViewWithTag(tv.getTag());
				if (tv2 != null) {
					tv2.setBackgroundResource(R.drawable.tv_pingjiabiaoqian_bg);
					tv2.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.nav_hud_head_miles));
					tv2.setSelected(false);
				}
				num = num - 1;
				jishu.setText(num + "");
				if (num == 0) {
					id_xuanzhogn_layout.setVisibility(View.GONE);
					img_yincang
							.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector);
				} else {
					id_xuanzhogn_layout.setVisibility(View.VISIBLE);
					img_yincang.setImageResource(R.drawable.up);

				}
				mFlowLayout.requestLayout();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yin_cang:// 已选择标签 隐藏/显示
			// The toggle only acts when at least one tag is selected; with num at 0 a tap does
			// nothing.
			if (isyincang) {
				if (num != 0) {
					id_xuanzhogn_layout.setVisibility(View.GONE);
					img_yincang
							.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector);
					isyincang = false;
				}

			} else {
				if (num != 0) {
					id_xuanzhogn_layout.setVisibility(View.VISIBLE);
					img_yincang.setImageResource(R.drawable.up);
					isyincang = true;

				}
			}

			break;
		case R.id.all_tab_title_back_layout:// 退 出二级界面
			BiaoQianSouSuo_Activity.this.finish();
			break;
		case R.id.title_left://确定
			StringBuffer strBut = new StringBuffer();
			  // Joins the ids with commas and no trailing comma. Example: ["3","7"] gives "3,7";
			  // an empty list gives "".
			  for (int i = 0; i < tagList.size(); i++) {  
			      String id = tagList.get(i);  
			      strBut.append(id);
			      if(i<tagList.size()-1){
			    	  strBut.append(",");
			      }
			  }
			  System.out.println("tagList===>"+tagList);
			  System.out.println("tagtextstringList===>"+tagtextstringList);
			  System.out.println("---------------strID:"+strBut.toString());
			 String	biaoqian_id =strBut.toString();
			 System.out.println("biaoqian_id============>"+biaoqian_id); 
			 
			 //text
			 StringBuffer strButtext = new StringBuffer();
			  for (int i = 0; i < tagtextstringList.size(); i++) {  
			      String text = tagtextstringList.get(i);  
			      strButtext.append(text);
			      if(i<tagtextstringList.size()-1){
			    	  strButtext.append(",");
			      }
			  }
			  System.out.println("---------text---选中的标签文字？？？---:"+strButtext.toString());
			  String	biaoqian_text =strButtext.toString();
			  System.out.println("biaoqian_text============>"+biaoqian_text); 
			  
			// toString never returns null, so only the num check below decides the outcome.
			if (biaoqian_id != null) {
				if (num == 0) {
					id_xuanzhogn_layout.setVisibility(View.GONE);
					toastError("请选择标签");

				} else {
					id_xuanzhogn_layout.setVisibility(View.VISIBLE);
					// Text is written before ids. Each confirm appends one entry to each file.
					writeBiaoQianText(biaoqian_text);
					writeBiaoQianId(biaoqian_id);
					Intent intent = new Intent();
					// Result code 1 with an empty intent. The selection itself is left in the two
					// files and the static lists.
					biaoqiansousuo_activity.setResult(1, intent);
					biaoqiansousuo_activity.finish();
				}
			} else {
				toastError("请选择标签");
			}

			
			break;

		default:
			break;
		}
	}

	/**
	 * 标签的文字信息保存内存文件中
	 * @param content
	 */
	private  void writeBiaoQianText(String content){
		try {
			// MODE_APPEND adds each confirm's string to the end of the file, after a comma when the
			// file already holds tags. Any exception, including a failed open, is silently ignored.
			FileOutputStream fos = openFileOutput("biaoqiantext_file",
					Context.MODE_APPEND);

			fos.write(((fos.getChannel().position() > 0 ? "," : "") + content).getBytes());
			fos.close();
		} catch (Exception e) {

		}
		
	}
	/**
	 * 标签的ID信息保存内存文件中
	 * @param content
	 */
	private  void writeBiaoQianId(String content){
		try {
			FileOutputStream fos = openFileOutput("biaoqianid_file",
					Context.MODE_APPEND);

			// Same append pattern as writeBiaoQianText. Example: a file holding "3,7", after
			// confirming "9", holds "3,7,9".
			fos.write(((fos.getChannel().position() > 0 ? "," : "") + content).getBytes());
			fos.close();
		} catch (Exception e) {

		}
		
	}
	
	/**
	 * 拉取所有标签
	 */
	private synchronized void loadRemoteEmployers() {

		// Network I/O runs off the main thread. The result is handed to the main thread before any
		// field or view is touched.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_biaoqian",
									mkSearchEmployerQueryStringMap(BASEINFO),
									biaoqiansousuo_activity)
							.transform1(QueryResultTransformer.getInstance());
					// A null or empty result is only logged, and the screen stays without tags.
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						biaoqiansousuo_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("得到所有标签=========》");
								aunt_deatail_info_map = result.getDataInfo();
								handler_aunt_info
										.sendEmptyMessage(ALLBIAOQIANHANDLER);

							}
						});
					} else {
						biaoqiansousuo_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("没有得到所有标签=======>");

							}
						});
					}
				} catch (IOException e) {
					// Only IOException is caught here; any other exception ends the thread without
					// a message.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * 创建查询字符串map
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case BASEINFO:
			dataMap.put("currentPage", 0);
			// A page size of 1000 starting at page 0 asks for all tags in one response.
			dataMap.put("pageSize", 1000);
			dataMap.put("zhiyebiaoqian", id);
			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * 创建http请求查询字符串map
	 * 
	 * @param dataMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Builds the request envelope with fixed values plus a fresh request id and the current
		// time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) biaoqiansousuo_activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		if (dataMap != null) {
			// If serialisation fails, data stays null and the request is still sent, with null
			// data.
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	/**
	 * 在主线程中执行一个 runnable
	 * 
	 * @param runnable
	 */
	public void runInMainThread(Runnable runnable) {
		// Safe to call from any thread because the handler belongs to the main thread.
		handler.post(runnable);
	}

	/**
	 * 显示网络错误提示Toast
	 */
	public void showNetworkErrorToast() {
		// Wrapped in runInMainThread because the background thread calls this method.
		this.runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(biaoqiansousuo_activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// Replaces the toast's default layout with a single TextView.
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(biaoqiansousuo_activity.getResources()
						.getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}
	
	
	/**
	 * 提示工具
	 * 
	 */
	public void toastError(String str) {
		// Shows the message inside the layout instead of as a system toast. Each call schedules
		// its own hide 2000 ms later. Example: calls at 0 ms and 1500 ms mean the second message
		// is hidden at 2000 ms.
		toast_error.setText(str);
		toast_error.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);

			}
		}, 2000);

	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can time the visit to this
		// screen.
		MobclickAgent.onResume(this);
		System.out.println("onResume============>");
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("onPause============>");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	

}
