/*
 * Binds a list of order records, each a map keyed by upper-case field names, into rows of the
 * order list, and attaches per-status action buttons to each row. getView recycles rows through a
 * view holder and hands each row's map to updateViewHolder. That method reads the status string
 * and chooses the row's buttons and click handlers. Click handlers copy the row's order id, amount
 * or phone into adapter-wide fields and then start other activities or show dialogs that read
 * those fields. The dialog helpers share one dialog field, so only the most recently shown dialog
 * can be dismissed through dismissDialogMethod.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.DingDan_DaiFuKuanY_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.MyAcceptOrderDialogActivity;
import com.zenrolia.android.worker.func.activity.RejectOrderActivity;
import com.zenrolia.android.worker.func.activity.TuiKuai_Activity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DingDanYListView_DaiFuKuan_Adapter extends BaseAdapter implements HttpResponseListener {

	/**
	 * Shared by all three dialog builders and overwritten each time one is shown;
	 * dismissDialogMethod only ever closes the latest one.
	 */
	private Dialog back_Dialog;
	private ImageLoader asyncImageLoader;
	private List<Map<String, Object>> app_list;
	private Context context;
	private Session session;
	private TextView back_qx, back_qd;
	/**
	 * Order id captured by the cancel click. rejectOrder and mkSearchEmployerQueryStringMap read
	 * it later, so it holds whichever row was cancelled last.
	 */
	private String ddbh;
	/**
	 * Scratch order id that each action click writes just before putting it into its intent, so it
	 * always matches the clicked row at send time.
	 */
	private String dingdanhao;

	/**
	 * Written on every row bind, so between clicks it holds the phone of the last bound row; the
	 * contact click reloads it from its own row before the dialog reads it.
	 */
	private String jphone;
	private TextView lxkf_qx, lxkf_bd;
	private TextView umeng_update_content;
	/**
	 * Truncated integer amount that the pay clicks set from JINE and pass as the "jinr" extra; it
	 * keeps its old value if a row has no JINE.
	 */
	private String danweijiage;

	/**
	 * On any dispatched message, marks the row at the stored position field as "已取消" in the
	 * backing list and redraws the list, so position must be set first.
	 */
	Handler qxhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			app_list.get(position).put("ZHUANGTAI", "已取消");
			notifyDataSetChanged();
		}
	};
	/**
	 * Row index saved by the cancel click for qxhandler; it is separate from getView's position
	 * parameter.
	 */
	private int position;
	/**
	 * Only the three-argument constructor sets this; with the two-argument constructor it stays
	 * null.
	 */
	private DingDan_DaiFuKuanY_Activity activity;
	private int iId;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param order_rList
	 */
	public DingDanYListView_DaiFuKuan_Adapter(Context context,
			List<Map<String, Object>> order_rList) {
		super();
		this.app_list = order_rList;
		this.context = context;

		// 创建图片缓存引擎
		asyncImageLoader = ImageLoader.getInstance(context);
		// The session is fetched once here; mkSearchEmployerQueryStringMap later reads the user id
		// from this snapshot.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	/**
	 * Same as the two-argument constructor, but also keeps a reference to the hosting activity.
	 */
	public DingDanYListView_DaiFuKuan_Adapter(Context context,
			List<Map<String, Object>> order_rList,
			DingDan_DaiFuKuanY_Activity activity) {
		super();
		this.app_list = order_rList;
		this.context = context;
		this.activity = activity;
		// 创建图片缓存引擎
		asyncImageLoader = ImageLoader.getInstance(context);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows before data is set.
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the map's content hash, so two rows with equal maps get the same id, and
		// editing a map changes its id.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(position)
				.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final My_Data_Appoint_Holder viewHolder;
		// A new row is inflated only when there is no recycled view; the holder caches the child
		// views on the tag so later binds skip findViewById.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.ragment_item_dingdanlistview, null);
			viewHolder = new My_Data_Appoint_Holder();
			viewHolder.dingdan_bianhao = (TextView) view.findViewById(R.id.dingdan_bianhao);
			viewHolder.dingdan_jiaoyizhuangtai = (TextView) view.findViewById(R.id.dingdan_jiaoyizhuangtai);
			viewHolder.dingdan_leixing = (TextView) view.findViewById(R.id.dingdan_leixing);
			viewHolder.dingdan_kaishishijian = (TextView) view.findViewById(R.id.dingdan_kaishishijian);
			viewHolder.dingdan_fuwushichang = (TextView) view.findViewById(R.id.dingdan_fuwushichang);
			viewHolder.dingdan_goumaidanwei = (TextView) view.findViewById(R.id.dingdan_goumaidanwei);
			viewHolder.dingdan_jine = (TextView) view.findViewById(R.id.dingdan_jine);

			viewHolder.layout_caozuo = (LinearLayout) view.findViewById(R.id.layout_caozuo);
			viewHolder.dingdan_caozuo1 = (TextView) view.findViewById(R.id.dingdan_caozuo1);
			viewHolder.dingdan_caozuo2 = (TextView) view.findViewById(R.id.dingdan_caozuo2);
			viewHolder.dingdan_caozuo3 = (TextView) view.findViewById(R.id.dingdan_caozuo3);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (My_Data_Appoint_Holder) view.getTag();
		}

		// Every row goes through the same binder, whether the view is new or recycled.
		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position), position);
		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder,
			final Map<String, Object> data, final int itemPosition) {
		
		// IDs are stored as Double, so the cast throws if another number type is stored. A value
		// of 1234.0 is truncated to the int 1234 and shown as "1234".
		Double doubleid = (Double) data.get("ID");
		System.out.println("doubleid===>" + doubleid);	
		if (doubleid != null) {
			int intid = (int) doubleid.doubleValue();
			String strid = String.valueOf(intid);
			viewHolder.dingdan_bianhao.setText(strid);
		}
		
		// This overwrite happens for every bound row, not just the clicked one.
		jphone = (String) data.get("JIAFANGSHOUJIHAO");
		LogUtil.error("TAG", "jphone========" + jphone);
		String zhuangtai = (String) data.get("ZHUANGTAI");
		if(zhuangtai != null){
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}

		// The status string picks which buttons the row gets and what they do; statuses not listed
		// below keep whatever texts and listeners the recycled view already had.
		if ("待付款".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo1.setText("取消订单");
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("立即支付");
			// Cancel flow: it shows the confirm dialog, then records this row's id and index. That
			// is in time, because the dialog's confirm button can only be pressed after this
			// handler returns.
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了取消订单", Toast.LENGTH_LONG).show();
					ShowAlertDialog();
					System.out.println("ddbh==??==>" + ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);	
					if (doubleid != null) {
						int intid = (int) doubleid.doubleValue();
						ddbh = String.valueOf(intid);
					}
					position = itemPosition;
				}
			});
			// Pay flow: it reads id, amount and type from this row's map and opens the payment
			// screen with them as "dingdanhao", "jinr" and "type".
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(context, "点击了立即支付", Toast.LENGTH_LONG).show();						
							Intent intent=new Intent(context,ZhiFuActivity.class);
							
							System.out.println("ddbh==??==>" + ddbh);
							Double doubleid = (Double) data.get("ID");
							System.out.println("doubleid===>" + doubleid);	
							if (doubleid != null) {
								int intid = (int) doubleid.doubleValue();
								dingdanhao = String.valueOf(intid);
							}
							// A JINE of 99.9 becomes "99", and the row's amount text is refreshed
							// to "99元" at the same time.
							Double doublejine = (Double) data.get("JINE");
							System.out.println("doublejine===>" + doublejine);	
							if (doublejine != null) {
								int intjine = (int) doublejine.doubleValue();
								danweijiage=String.valueOf(intjine);
								viewHolder.dingdan_jine.setText(danweijiage+"元");
							}
							String leixing = (String) data.get("LEIXING");
							intent.putExtra("jinr", danweijiage);
							intent.putExtra("dingdanhao", dingdanhao);
							intent.putExtra("type", leixing);
							context.startActivity(intent);
						}
					});
		}		
		else if ("待确认".equals(zhuangtai)) {
			// Only the awaiting-confirmation status makes the action area and the third button
			// visible.
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo3.setVisibility(View.VISIBLE);

			viewHolder.dingdan_caozuo1.setText("拒绝");
			viewHolder.dingdan_caozuo2.setText("接受");
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo3.setText("联系甲方");
			// Reject opens the refund screen with only the order id.
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了拒绝", Toast.LENGTH_LONG).show();						
					Intent intent=new Intent(context,TuiKuai_Activity.class);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);	
					if (doubleid != null) {
						int intid = (int) doubleid.doubleValue();
						dingdanhao = String.valueOf(intid);
					}	
					intent.putExtra("dingdanhao", dingdanhao);
					context.startActivity(intent);			
				}
			});
			// Accept sends the id under the "id" key instead of "dingdanhao", plus a fixed "flag"
			// of "接受", to the accept dialog activity.
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了接受", Toast.LENGTH_LONG).show();						
					Intent intent=new Intent(context,MyAcceptOrderDialogActivity.class);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);	
					if (doubleid != null) {
						int intid = (int) doubleid.doubleValue();
						dingdanhao = String.valueOf(intid);
					}	
					intent.putExtra("id", dingdanhao);
					intent.putExtra("flag", "接受");
					context.startActivity(intent);				
				}
			});
			viewHolder.dingdan_caozuo3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 拨打本条订单的甲方电话
							jphone = (String) data.get("JIAFANGSHOUJIHAO");
							// The dialog shows and dials jphone, which was reloaded from this row
							// on the line above.
							ShowAlertDialog1();
						}
					});
		}
		else if ("进行中".equals(zhuangtai)) {
			// For in-progress orders the second button runs the same payment flow as the unpaid
			// case, with the label "确认付款".
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("确认付款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(context, "确认付款", Toast.LENGTH_LONG).show();
							Intent intent=new Intent(context,ZhiFuActivity.class);
							
							System.out.println("ddbh==??==>" + ddbh);
							Double doubleid = (Double) data.get("ID");
							System.out.println("doubleid===>" + doubleid);	
							if (doubleid != null) {
								int intid = (int) doubleid.doubleValue();
								dingdanhao = String.valueOf(intid);
							}
							Double doublejine = (Double) data.get("JINE");
							System.out.println("doublejine===>" + doublejine);	
							if (doublejine != null) {
								int intjine = (int) doublejine.doubleValue();
								danweijiage=String.valueOf(intjine);
								viewHolder.dingdan_jine.setText(danweijiage+"元");
							}
							String leixing = (String) data.get("LEIXING");
							intent.putExtra("jinr", danweijiage);
							intent.putExtra("dingdanhao", dingdanhao);
							intent.putExtra("type", leixing);
							context.startActivity(intent);
						}
					});
		}
		else if ("待评价".equals(zhuangtai)) {
			// For orders awaiting review the second button opens the review screen with the order
			// id.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("  评价  ");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast.makeText(context, "评价", Toast.LENGTH_LONG).show();
							Intent intent=new Intent(context,DingDan_Pingjia_Activity.class);
							
							Double doubleid = (Double) data.get("ID");
							System.out.println("doubleid===>" + doubleid);	
							if (doubleid != null) {
								int intid = (int) doubleid.doubleValue();
								dingdanhao = String.valueOf(intid);
							}
							intent.putExtra("dingdanhao", dingdanhao);
							context.startActivity(intent);	
						}
					});
		}
		else if ("未完成".equals(zhuangtai)) {
			// Unfinished and finished orders get no actions; only the action area is hidden.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		}
		else if ("已完成".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		}
		
		// The fields below are bound for every status; a null value leaves the recycled view's
		// previous text in place.
		String leixing = (String) data.get("LEIXING");
		if(leixing != null){
			viewHolder.dingdan_leixing.setText(leixing);
		}
			
		// The purchased quantity is a Double and is truncated for display, so 2.5 shows as "2".
		Double num = (Double) data.get("GOUMAISHULIANG");
		System.out.println("num===>" + num);	
		if (num != null) {
			int intjine = (int) num.doubleValue();
			viewHolder.dingdan_fuwushichang.setText(String.valueOf(intjine));
		}
			
		String goumaidanwei = (String) data.get("GOUMAIDANWEI");
		if(goumaidanwei != null){
			viewHolder.dingdan_goumaidanwei.setText(goumaidanwei);
		}
		String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
		if(kaishishijian != null){
			viewHolder.dingdan_kaishishijian.setText(kaishishijian);
		}
		// The amount is truncated to whole units and suffixed with "元", so 120.75 shows as "120元".
		Double doublejine = (Double) data.get("JINE");
		System.out.println("doublejine===>" + doublejine);	
		if (doublejine != null) {
			int intjine = (int) doublejine.doubleValue();
			String strjine = String.valueOf(intjine);
			viewHolder.dingdan_jine.setText(strjine+"元");
		}
	}


	/************** 以下是显示提示对话框集合 ************************/
	/************************ **取消订单** ************************/
	private void ShowAcceptDialog() {
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(com.ant.liao.R.string.hello);

		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);

		// 取消
		back_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		// 确定
		back_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm closes the dialog and then opens the rejection screen for the order in
				// ddbh.
				dismissDialogMethod();
				rejectOrder();
			}
		});
	}

	/************************ **取消订单** ************************/
	private void ShowAlertDialog() {
		back_Dialog = new AlertDialog.Builder(context).create();
		// The content view is set after show() so that the AlertDialog's own layout, installed
		// when it is first shown, does not replace it; the findViewById calls below depend on that
		// order.
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.quxiaooreder_dialog);
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);

		// 取消
		back_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		// 确定
		back_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the next screen starts; rejectOrder reads ddbh,
				// which the cancel click set.
				dismissDialogMethod();
				rejectOrder();
			}
		});
	}
	
	/************************ **联系甲方** ************************/
	private void ShowAlertDialog1() {
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.more_lxkf_dialog);
		umeng_update_content = (TextView) back_Dialog
				.findViewById(R.id.umeng_update_content);
		// jphone is read when the dialog is built, so it shows the number the contact click just
		// loaded.
		umeng_update_content.setText("是否拨打甲方电话   " + jphone);

		lxkf_qx = (TextView) back_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);

		// 取消
		lxkf_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		// 拨打
		lxkf_bd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + jphone));
				context.startActivity(telIntent);
			}
		});
	}

	/************ 关闭提示框 ***************/
	private void dismissDialogMethod() {
		// Guarded so that a missing or already closed dialog is ignored.
		if (back_Dialog != null && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}
	}

	public void rejectOrder() {
		// If no cancel click has happened yet, ddbh is null and the extra carries null.
		Intent intent = new Intent(context, RejectOrderActivity.class);
		intent.putExtra("dingdanhao", ddbh);
		context.startActivity(intent);
	}

	/**
	 * 取消订单
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Builds the cancel-order payload: user id, order id from ddbh, and fixed handling and
		// note values, then wraps it in the request envelope.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// The user id is added only when the session, its customer and the id are all non-null;
		// otherwise the key is absent.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			dataMap.put("yonghuid", session.getUserCustomer().getId());
			System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》"
					+ session.getUserCustomer().getId());
		}
		dataMap.put("dingdanid", ddbh);
		System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝＝》" + ddbh);
		dataMap.put("chulifangshi", "确认");
		dataMap.put("xitongbeizhuid", 0);
		dataMap.put("zidingyibeizhu", "android确认");

		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Fills the request envelope with fixed protocol fields, the device id, a fresh request id
		// and the current time.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null on devices without
		// telephony.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// Every call gets a new random request id and a millisecond timestamp, so two envelopes
		// built from the same map still differ.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			try {
				// The payload map is serialized to a JSON string; if that fails, the error is
				// logged and the data field is set to null.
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

	/*************************** 更新数据 *******************************/
	public void update(List<Map<String, Object>> data) {
		// Replaces the list reference outright; the caller's list becomes the backing list.
		this.app_list = data;
		notifyDataSetChanged();
	}

	/*************************** 追加数据 *******************************/
	public void add(List<Map<String, Object>> data) {
		// With no list yet, the given list is adopted as-is; otherwise its items are appended into
		// the current backing list, which may be the caller's own list.
		if (app_list == null) {
			app_list = data;
		} else {
			app_list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/*************************** 清空数据 *******************************/
	public void clear(List<Map<String, Object>> data) {
		// The given list is adopted and then emptied, so the caller's list is cleared too; passing
		// null throws here.
		app_list = data;
		app_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Redraws rows after a caller has changed the backing maps in place.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * 是否有数据
	 * 
	 * @return
	 */
	public boolean hasData() {
		// Only checks for a list reference, so an empty list still returns true.
		return app_list != null;
	}
}
