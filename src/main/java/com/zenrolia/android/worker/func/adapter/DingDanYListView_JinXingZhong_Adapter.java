/*
 * Binds a list of order maps to list rows and wires each row's action buttons to the screens that
 * handle the order's current status. getView inflates a row once, caches its views in a
 * My_Data_Appoint_Holder tag, and hands the row's map to updateViewHolder. updateViewHolder fills
 * the text fields and, depending on the ZHUANGTAI string, sets the button labels, styling and
 * click listeners. The click listeners start activities with the order number as an extra, or open
 * dialogs built by the Show* methods. The listeners and dialogs share the adapter fields ddbh,
 * dingdanhao, danweijiage, jphone, position and back_Dialog, so each of these holds whatever the
 * most recent click or bind wrote.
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

import com.zenrolia.android.worker.func.activity.DingDan_JinXingZhongY_Activity;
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

/**
 * 订单Listview适配器 My_Data_Appoint_Holder 用于绑定item
 */
public class DingDanYListView_JinXingZhong_Adapter extends BaseAdapter implements HttpResponseListener {
	/**
	 * Backing data, where each map is one order: numeric fields are read as Double and text fields
	 * as String. It may be null, and getCount, getItem and getItemId guard for that. update, add
	 * and clear replace or mutate it in place.
	 */
	private List<Map<String, Object>> app_list;
	private Context context;
	private ImageLoader asyncImageLoader;
	/**
	 * Taken from the application singleton at construction; it is read only when building the
	 * request map, to add the user id.
	 */
	private Session session;
	private TextView back_qx;
	/**
	 * Holds the dialog most recently shown; every Show* method overwrites it, so
	 * dismissDialogMethod closes only the latest one.
	 */
	private Dialog back_Dialog;
	private TextView back_qd;
	/**
	 * Order id recorded by the cancel click; rejectOrder and mkSearchEmployerQueryStringMap read
	 * it later.
	 */
	private String ddbh;
	private DingDan_JinXingZhongY_Activity activity;
	private String dingdanhao;
	private String danweijiage;
	private int iId;
	private TextView lxkf_bd;
	private TextView umeng_update_content;
	private TextView lxkf_qx;
	/**
	 * Row index recorded by the cancel click; qxhandler uses it to pick which map to mark.
	 */
	private int position;

	/**
	 * Variant without an activity, so the activity field stays null.
	 */
	public DingDanYListView_JinXingZhong_Adapter(Context context, List<Map<String, Object>> order_rList) {
		this.app_list = order_rList;
		this.context = context;
		this.asyncImageLoader = ImageLoader.getInstance(context);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	/** 将所选订单标记为已取消 */
	Handler qxhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			app_list.get(position).put("ZHUANGTAI", "已取消");
			notifyDataSetChanged();
		};
	};
	/**
	 * Rewritten on every bind, so after a scroll it holds the phone of the last row bound, not
	 * necessarily the row the user taps.
	 */
	private String jphone;

	/**
	 * @param context
	 *            上下文
	 * @param order_rList
	 *            数据源 所有数据实体拼接成的集合对象
	 * @param activity
	 */
	public DingDanYListView_JinXingZhong_Adapter(Context context, List<Map<String, Object>> order_rList, DingDan_JinXingZhongY_Activity activity) {
		this.app_list = order_rList;
		this.context = context;
		this.activity = activity;
		this.asyncImageLoader = ImageLoader.getInstance(context);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than throwing.
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the map's content hash, so changing a value in the map, such as
		// ZHUANGTAI via qxhandler, changes that row's id.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(position).hashCode();
	}

	/**
	 * 构造listView中的item视图，通过My_Data_Appoint_Holder对控件实现初始化
	 */
	@Override
	public View getView(final int itemPosition, View convertView, ViewGroup parent) {
		View view;// 自定义listview中item
		final My_Data_Appoint_Holder viewHolder;
		// A new row is inflated and its views looked up only once; a recycled row reuses the
		// holder stored in its tag, which skips findViewById on every bind.
		if (convertView == null) {
			/** 把listview中item布局转为view显示到listView中 */
			view = LayoutInflater.from(context).inflate(R.layout.ragment_item_dingdanlistview, null);
			viewHolder = new My_Data_Appoint_Holder();

			// 订单编号
			viewHolder.dingdan_bianhao = (TextView) view.findViewById(R.id.dingdan_bianhao);
			// 订单状态
			viewHolder.dingdan_jiaoyizhuangtai = (TextView) view.findViewById(R.id.dingdan_jiaoyizhuangtai);
			// 订单类型
			viewHolder.dingdan_leixing = (TextView) view.findViewById(R.id.dingdan_leixing);
			// 开始时间
			viewHolder.dingdan_kaishishijian = (TextView) view.findViewById(R.id.dingdan_kaishishijian);
			// 服务时长
			viewHolder.dingdan_fuwushichang = (TextView) view.findViewById(R.id.dingdan_fuwushichang);
			// 单位
			viewHolder.dingdan_goumaidanwei = (TextView) view.findViewById(R.id.dingdan_goumaidanwei);
			// 金额
			viewHolder.dingdan_jine = (TextView) view.findViewById(R.id.dingdan_jine);
			// 操作按钮
			viewHolder.layout_caozuo = (LinearLayout) view.findViewById(R.id.layout_caozuo);

			viewHolder.dingdan_caozuo1 = (TextView) view.findViewById(R.id.dingdan_caozuo1);
			viewHolder.dingdan_caozuo2 = (TextView) view.findViewById(R.id.dingdan_caozuo2);
			viewHolder.dingdan_caozuo3 = (TextView) view.findViewById(R.id.dingdan_caozuo3);
			// 标记界面控件
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (My_Data_Appoint_Holder) view.getTag();
		}
		/** 根据Item位置获得对应这个position的数据对象,并且传入到updateViewHolder方法中。 */
		Map<String, Object> data = (Map<String, Object>) getItem(itemPosition);
		updateViewHolder(viewHolder, data, itemPosition);
		return view;
	}

	/**
	 * 为item控件赋值，并按订单状态设置操作按钮
	 */
	// itemPosition 停留时候的位置
	@SuppressLint("NewApi")
	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder, final Map<String, Object> data,
			final int itemPosition) {

		// 订单编号
		Double doubleid = (Double) data.get("ID");
		System.out.println("doubleid===>" + doubleid);
		if (doubleid != null) {
			int intid = doubleid.intValue();
			String strid = String.valueOf(intid);
			viewHolder.dingdan_bianhao.setText(strid);
		}
		// 甲方手机号
		jphone = (String) data.get("JIAFANGSHOUJIHAO");
		LogUtil.error("TAG", "jphone========" + jphone);

		// 订单状态
		String zhuangtai = (String) data.get("ZHUANGTAI");
		if (zhuangtai != null) {
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);

		}
		// Each branch changes only the views it names. A view a branch leaves untouched keeps the
		// text, visibility and listener that the recycled row last had.
		if ("待付款".equals(zhuangtai)) {
			// INVISIBLE rather than GONE keeps the space of the button bar, so row height stays
			// the same.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo1.setText("取消订单"); // dingdan_caozuo1
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);// dingdan_caozuo2
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("立即支付");
			// The dialog is shown before ddbh and position are set, but its confirm button acts
			// only on a later tap, so rejectOrder reads the ddbh written here.
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了取消订单", Toast.LENGTH_LONG).show();
					ShowAlertDialog();
					System.out.println("ddbh==??==>" + ddbh);

					// 订单号
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						ddbh = String.valueOf(intid);
					}
					position = itemPosition;
				}
			});
			// Sends the amount as the "jinr" extra in whole units, so JINE 99.5 becomes "99" and
			// the row shows "99元". If JINE is null, danweijiage keeps the value from an earlier
			// click.
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了立即支付", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, ZhiFuActivity.class);
					System.out.println("ddbh==??==>" + ddbh);
					// 订单号
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					// 单位金额
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					if (doublejine != null) {
						int intjine = doublejine.intValue();
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText(intjine + "元");
					}

					// 类型
					String leixing = (String) data.get("LEIXING");
					intent.putExtra("jinr", danweijiage);
					// 订单号
					intent.putExtra("dingdanhao", dingdanhao);
					// 类型
					intent.putExtra("type", leixing);
					// 开始支付界面
					context.startActivity(intent);
				}
			});
			/*----------------------------待确认-----------------------------*/
		} else if ("待确认".equals(zhuangtai)) {
			// Only the awaiting-confirmation status shows the bar and the third button, for
			// contacting the other party.
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo3.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setText("拒绝");
			viewHolder.dingdan_caozuo2.setText("接受");

			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);// dingdan_caozuo2
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo3.setText("联系甲方");
			// Reject starts TuiKuai_Activity with the order number under the "dingdanhao" key.
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了拒绝", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, TuiKuai_Activity.class);

					// 订单号
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					// 订单号
					intent.putExtra("dingdanhao", dingdanhao);
					context.startActivity(intent);

				}
			});
			// Accept passes the number under "id" plus a "flag" extra, unlike the other branches,
			// which use "dingdanhao".
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了接受", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, MyAcceptOrderDialogActivity.class);
					// 订单号
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					intent.putExtra("id", dingdanhao);
					intent.putExtra("flag", "接受");
					context.startActivity(intent);

				}
			});

			// Re-reads this row's phone into jphone before the dialog reads it, since the field
			// may hold another row's number from a later bind.
			viewHolder.dingdan_caozuo3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					jphone = (String) data.get("JIAFANGSHOUJIHAO");
					ShowAlertDialog1();

				}
			});
			/*----------------------------进行中-----------------------------*/
		} else if ("进行中".equals(zhuangtai)) {
			// The in-progress status builds the same payment intent and extras as the unpaid
			// branch.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);// dingdan_caozuo2
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("确认付款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "确认付款", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, ZhiFuActivity.class);
					System.out.println("ddbh==??==>" + ddbh);
					// 订单号
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					// 单位金额
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					if (doublejine != null) {
						int intjine = doublejine.intValue();
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText(danweijiage + "元");
					}
					// 类型
					String leixing = (String) data.get("LEIXING");
					intent.putExtra("jinr", danweijiage);
					// 订单号
					intent.putExtra("dingdanhao", dingdanhao);
					// 类型
					intent.putExtra("type", leixing);
					// 开始支付界面
					context.startActivity(intent);

				}
			});
			/*----------------------------待评价-----------------------------*/
		} else if ("待评价".equals(zhuangtai)) {
			// The review button opens DingDan_Pingjia_Activity with only the order number.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);// dingdan_caozuo2
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("  评价  ");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "评价", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, DingDan_Pingjia_Activity.class);

					// 订单号
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					// 订单号
					intent.putExtra("dingdanhao", dingdanhao);
					// 评价界面
					context.startActivity(intent);
				}
			});
		} else if ("未完成".equals(zhuangtai)) {
			// These two statuses only hide the bar and attach no listeners.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		} else if ("已完成".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		}

		// 订单类型
		String leixing = (String) data.get("LEIXING");
		if (leixing != null) {
			viewHolder.dingdan_leixing.setText(leixing);
		}
		// 服务时长
		Double num = (Double) data.get("GOUMAISHULIANG");
		System.out.println("num===>" + num);
		if (num != null) {
			int intjine = num.intValue();
			viewHolder.dingdan_fuwushichang.setText(intjine + "");
		}
		// 购买单位
		String goumaidanwei = (String) data.get("GOUMAIDANWEI");
		if (goumaidanwei != null) {
			viewHolder.dingdan_goumaidanwei.setText(goumaidanwei);
		}
		// 开始时间
		String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
		if (kaishishijian != null) {
			viewHolder.dingdan_kaishishijian.setText(kaishishijian);
		}

		// 金额
		Double doublejine = (Double) data.get("JINE");
		System.out.println("doublejine===>" + doublejine);
		if (doublejine != null) {
			int intjine = doublejine.intValue();
			String strjine = String.valueOf(intjine);
			viewHolder.dingdan_jine.setText(strjine + "元");
		}

	}

	/**
	 * Builds a two-button dialog: the first button closes it, and the second closes it and then
	 * calls rejectOrder with the current ddbh.
	 */
	private void ShowAcceptDialog() {
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(com.ant.liao.R.string.hello);
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
		back_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();

			}
		});
		back_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				rejectOrder();

			}
		});

	}

	/*
	 * 取消订单
	 */
	private void ShowAlertDialog() {
		// show() runs before setContentView so the custom layout replaces the AlertDialog's own
		// content; the following findViewById calls then search that layout.
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.quxiaooreder_dialog);

		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
		back_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});

		// 确定取消订单
		back_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog is closed before RejectOrderActivity starts.
				dismissDialogMethod();

				rejectOrder();

			}
		});

	}

	/*
	 * 拨打甲方电话
	 */
	private void ShowAlertDialog1() {
		// The prompt text embeds jphone as it stands when the dialog opens, and the dial button
		// reads the field again at tap time.
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.more_lxkf_dialog);
		umeng_update_content = (TextView) back_Dialog.findViewById(R.id.umeng_update_content);
		umeng_update_content.setText("是否拨打甲方电话   " + jphone);
		lxkf_qx = (TextView) back_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);
		lxkf_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});

		// 确定拨打电话
		lxkf_bd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();

				// ACTION_DIAL opens the dialer with the number filled in; the call is placed only
				// if the user confirms there.
				Intent telIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + jphone));
				context.startActivity(telIntent);

			}
		});

	}

	/**
	 * 关闭dialog
	 */
	private void dismissDialogMethod() {
		// The check lets the method run safely when no dialog was ever shown or it is already
		// closed.
		if (back_Dialog != null && back_Dialog.isShowing())
			back_Dialog.dismiss();
	}

	/**
	 * 取消订单
	 */
	public void rejectOrder() {
		// The order number is whatever the last cancel click stored, and it stays null if no click
		// has recorded an ID yet.
		Intent intent = new Intent(context, RejectOrderActivity.class);
		intent.putExtra("dingdanhao", ddbh);
		context.startActivity(intent);

	}

	/**
	 * Adds yonghuid only when the session, its customer and the id are all non-null. It then adds
	 * the stored ddbh and fixed processing fields, and wraps everything in the request envelope.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap();

		// 用户ID
		if (session != null) {
			if (session.getUserCustomer() != null) {
				if (session.getUserCustomer().getId() != null) {
					dataMap.put("yonghuid", session.getUserCustomer().getId());
					System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》" + session.getUserCustomer().getId());
				}
			}
		}
		// 订单ID
		dataMap.put("dingdanid", ddbh);
		System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝＝》" + ddbh);
		dataMap.put("chulifangshi", "确认");
		dataMap.put("xitongbeizhuid", 0);
		dataMap.put("zidingyibeizhu", "android确认");

		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Every request gets a fresh UUID as its request id and the current epoch milliseconds as
		// its time, and the client id comes from the telephony device id.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");// 版本
		reqProtocol.setSign("1");// 签名
		reqProtocol.setDataType("json");

		reqProtocol.setToken("2");

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();// 客户机ID
		reqProtocol.setClientId(clientId);

		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());// 请求ID
		reqProtocol.setReqTime(new Date().getTime());// 请求时间

		if (dataMap != null) {
			String data = null;
			// If serialization throws, data stays null and the envelope is still built and
			// returned, with null data.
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
	 * Empty: responses delivered to this listener are ignored.
	 */
	@Override
	public void onStatus(int status, String respStr) {

	}

	/**
	 * 重新设置数据
	 * 
	 * @param data
	 */
	public void update(List<Map<String, Object>> data) {
		// The adapter keeps the caller's list itself, so later edits to that list appear after the
		// next notifyDataSetChanged.
		app_list = data;
		notifyDataSetChanged();
	}

	/**
	 * 增加数据
	 * 
	 * @param data
	 */
	public void add(List<Map<String, Object>> data) {
		// With no current list, the passed list is adopted as is; otherwise its items are appended
		// to the current list, which may be a list the caller also holds.
		if (app_list == null) {
			app_list = data;
		} else {
			app_list.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear(List<Map<String, Object>> data) {
		// The passed list is adopted and then emptied, so the caller's list is cleared as well; a
		// null argument throws NullPointerException.
		app_list = data;
		app_list.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// True for any non-null list, including an empty one.
		return app_list != null;
	}
}
