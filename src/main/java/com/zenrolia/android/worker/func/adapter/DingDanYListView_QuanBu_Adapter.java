/*
 * Binds a list of order records into list rows and wires each row's action buttons according to
 * the record's ZHUANGTAI status text; each record is a string-keyed map whose numbers arrive as
 * Double. getView inflates or reuses a row with its holder, then updateViewHolder fills the text
 * fields and attaches click handlers. Each handler either starts another activity with the order
 * number as an extra or opens one of three dialogs. The handlers copy the clicked row's values
 * into shared fields (ddbh, dingdanhao, danweijiage, jphone, position), and the dialogs,
 * rejectOrder and the request-map builders read those fields later, so each sees whatever the
 * latest click stored. The list is swapped or extended through update, add and clear, and each of
 * these triggers a redraw.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_QuanBuY_Activity;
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
 * Also registered as an HttpResponseListener, but onStatus has an empty body, so status callbacks
 * change nothing in this adapter.
 */
public class DingDanYListView_QuanBu_Adapter extends BaseAdapter implements
		HttpResponseListener {
	/**
	 * Backing rows as mutable maps. It may be null, in which case getCount returns 0 and hasData
	 * returns false; qxhandler writes into these maps in place.
	 */
	private List<Map<String, Object>> app_list;
	private Context context;

	private ImageLoader asyncImageLoader;

	/**
	 * Set only by the three-argument constructor; the two-argument one leaves it null.
	 */
	private DingDan_QuanBuY_Activity activity;

	/**
	 * Order number written by the pay, reject, accept, confirm and review handlers just before it
	 * is put into an intent.
	 */
	private String dingdanhao;
	private String danweijiage;
	/**
	 * Order number of the row whose cancel button was pressed last. rejectOrder and
	 * mkSearchEmployerQueryStringMap read it after the confirm dialog closes.
	 */
	private String ddbh;
	/**
	 * Not assigned anywhere in this class, so it keeps its default of 0.
	 */
	private int iId;
	private String jphone;

	/**
	 * One dialog reference shared by all three dialog builders; opening another replaces it, so
	 * dismissDialogMethod closes only the most recent one.
	 */
	private Dialog back_Dialog;
	private TextView back_qx;
	private TextView back_qd;
	/**
	 * Row index stored by the cancel click, which qxhandler uses to pick the row to mark
	 * cancelled.
	 */
	private int position;
	private Session session;

	private TextView umeng_update_content;
	private TextView lxkf_qx;
	private TextView lxkf_bd;

	public DingDanYListView_QuanBu_Adapter(Context context,
			List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		this.context = context;
		asyncImageLoader = ImageLoader.getInstance(context);
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	public DingDanYListView_QuanBu_Adapter(Context context,
			List<Map<String, Object>> app_list, DingDan_QuanBuY_Activity activity) {
		this.app_list = app_list;
		this.context = context;
		this.activity = activity;
		asyncImageLoader = ImageLoader.getInstance(context);
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row map's hashCode, so it changes whenever the map's contents change, for
		// example after qxhandler rewrites ZHUANGTAI.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(
				position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		My_Data_Appoint_Holder viewHolder;

		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views looked up once; later rows reuse them through the tag.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.ragment_item_dingdanlistview, null);

			viewHolder = new My_Data_Appoint_Holder();

			viewHolder.dingdan_bianhao = (TextView) view
					.findViewById(R.id.dingdan_bianhao);
			viewHolder.dingdan_jiaoyizhuangtai = (TextView) view
					.findViewById(R.id.dingdan_jiaoyizhuangtai);
			viewHolder.dingdan_leixing = (TextView) view
					.findViewById(R.id.dingdan_leixing);

			viewHolder.dingdan_kaishishijian = (TextView) view
					.findViewById(R.id.dingdan_kaishishijian);

			viewHolder.dingdan_fuwushichang = (TextView) view
					.findViewById(R.id.dingdan_fuwushichang);

			viewHolder.dingdan_goumaidanwei = (TextView) view
					.findViewById(R.id.dingdan_goumaidanwei);
			viewHolder.dingdan_jine = (TextView) view
					.findViewById(R.id.dingdan_jine);
			viewHolder.layout_caozuo = (LinearLayout) view
					.findViewById(R.id.layout_caozuo);
			viewHolder.dingdan_caozuo1 = (TextView) view
					.findViewById(R.id.dingdan_caozuo1);
			viewHolder.dingdan_caozuo2 = (TextView) view
					.findViewById(R.id.dingdan_caozuo2);
			viewHolder.dingdan_caozuo3 = (TextView) view
					.findViewById(R.id.dingdan_caozuo3);

			// Storing the holder as the tag lets the else branch skip the findViewById lookups on
			// recycled rows.
			view.setTag(viewHolder);

		} else {
			view = convertView;
			viewHolder = (My_Data_Appoint_Holder) view.getTag();
		}

		// Every bind goes through updateViewHolder, so recycled rows get fresh text and fresh
		// listeners for their new position.
		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position),
				position);
		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder,
			final Map<String, Object> data, final int itemPosition) {
		// Numeric values are stored as Double, and the int cast drops any fraction, so an ID of
		// 1024.0 is shown as "1024". A null ID leaves whatever text the recycled view already had.
		Double doubleid = (Double) data.get("ID");
		System.out.println("doubleid===>" + doubleid);
		if (doubleid != null) {
			int intid = (int) doubleid.doubleValue();
			String strid = String.valueOf(intid);
			viewHolder.dingdan_bianhao.setText(strid);
		}
		// Runs for every row bound, so afterwards jphone holds the phone number of the last row
		// drawn, not of any row that was clicked.
		jphone = (String) data.get("JIAFANGSHOUJIHAO");
		LogUtil.error("TAG", "jphone========" + jphone);
		String zhuangtai = (String) data.get("ZHUANGTAI");
		if (zhuangtai != null) {
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}
		// The status text selects the buttons, labels and listeners for the row. A status outside
		// these six branches leaves layout_caozuo and its listeners exactly as the recycled view
		// had them.
		if (zhuangtai.equals("待付款")) {
			// INVISIBLE hides the buttons but keeps their space in the row; the listeners below
			// are still attached to the hidden views.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo1.setText("取消订单");// 在不同的状态下显示不同的文字
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);// 颜色
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));

			viewHolder.dingdan_caozuo2.setText("立即支付");
			// Opens the confirm dialog first and only then records ddbh and position. This order
			// still works because the dialog's confirm button can only be pressed after this
			// handler has returned.
			viewHolder.dingdan_caozuo1.setOnClickListener(new OnClickListener() {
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
			// Starts ZhiFuActivity with the truncated amount as "jinr", the order number and the
			// LEIXING type.
			viewHolder.dingdan_caozuo2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了立即支付", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, ZhiFuActivity.class);
					System.out.println("ddbh==??==>" + ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = (int) doubleid.doubleValue();
						dingdanhao = String.valueOf(intid);
					}
					// This rewrites the amount on the clicked row only; the price sent as "jinr"
					// is this row's amount.
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					if (doublejine != null) {
						int intjine = (int) doublejine.doubleValue();
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText(intjine + "元");
					}
					String leixing = (String) data.get("LEIXING");
					// When JINE is null, danweijiage keeps the value from an earlier click, so the
					// extra may carry another row's amount.
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					context.startActivity(intent);
				}
			});
		} else if (zhuangtai.equals("待确认")) {
			// Only this status makes the action bar visible and shows all three buttons (reject,
			// accept, call).
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo3.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo2.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setText("拒绝");

			viewHolder.dingdan_caozuo2.setText("接受");
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);// 颜色
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));

			viewHolder.dingdan_caozuo3.setText("联系甲方");
			// Reject leads to TuiKuai_Activity with the order number and the fixed "id" extra
			// "乙方".
			viewHolder.dingdan_caozuo1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了拒绝", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context,
							TuiKuai_Activity.class);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = (int) doubleid.doubleValue();
						dingdanhao = String.valueOf(intid);
					}
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("id", "乙方");
					context.startActivity(intent);
				}

			});
			// Accept passes the order number under the "id" key, not "dingdanhao", together with
			// the flag "接受".
			viewHolder.dingdan_caozuo2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了接受", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context,
							MyAcceptOrderDialogActivity.class);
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
			// The dialog reads the jphone field, so the click first sets it from this row's
			// JIAFANGSHOUJIHAO.
			viewHolder.dingdan_caozuo3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					jphone = (String) data.get("JIAFANGSHOUJIHAO");
					ShowAlertDialog1();// 弹出拨打甲方电话的对话框
				}

			});

		} else if (zhuangtai.equals("进行中")) {
			// Confirm payment sends the same extras to ZhiFuActivity as the pay button in the 待付款
			// branch.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);// 颜色
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("确认付款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "确认付款", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, ZhiFuActivity.class);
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
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText(danweijiage + "元");
					}
					String leixing = (String) data.get("LEIXING");
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					context.startActivity(intent);
				}

			});

		} else if (zhuangtai.equals("待评价")) {
			// Review passes only the order number to DingDan_Pingjia_Activity.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);// 颜色
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("  评价  ");
			viewHolder.dingdan_caozuo2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "评价", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context,
							DingDan_Pingjia_Activity.class);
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

		} else if (zhuangtai.equals("未完成")) {
			// 未完成 and 已完成 only hide the action bar and attach no listeners.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		} else if (zhuangtai.equals("已完成")) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		}
		// The fields from here on are filled for every status, matched or not.
		String leixing = (String) data.get("LEIXING");
		if (leixing != null) {
			viewHolder.dingdan_leixing.setText(leixing);
		}
		// The purchase quantity is truncated to an int, so 2.5 is shown as "2".
		Double num = (Double) data.get("GOUMAISHULIANG");
		System.out.println("num===>" + num);
		if (num != null) {
			int intjine = (int) num.doubleValue();
			viewHolder.dingdan_fuwushichang.setText(intjine + "");
		}
		String goumaidanwei = (String) data.get("GOUMAIDANWEI");
		if (goumaidanwei != null) {
			viewHolder.dingdan_goumaidanwei.setText(goumaidanwei);
		}
		String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
		if (kaishishijian != null) {
			viewHolder.dingdan_kaishishijian.setText(kaishishijian);
		}
		// The amount is truncated and suffixed with 元, so 88.9 is shown as "88元".
		Double doublejine = (Double) data.get("JINE");
		System.out.println("doublejine===>" + doublejine);
		if (doublejine != null) {
			int intjine = (int) doublejine.doubleValue();
			String strjine = String.valueOf(intjine);
			viewHolder.dingdan_jine.setText(strjine + "元");
		}
	}

	/**
	 * Same cancel/confirm wiring as ShowAlertDialog, with the content set from a different
	 * resource; confirm also ends in rejectOrder using ddbh.
	 */
	private void ShowAcceptDialog() {
		back_Dialog = new AlertDialog.Builder(context).create();
		// show() runs before setContentView, so the custom content replaces the window's default
		// AlertDialog body. findViewById then searches that new content.
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(com.ant.liao.R.string.hello);// 弹窗界面
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);

		back_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		back_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				rejectOrder();
			}
		});
	}

	/**
	 * Confirmation dialog for the cancel button; confirm closes it and passes the stored ddbh on
	 * to rejectOrder.
	 */
	private void ShowAlertDialog() {
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.quxiaooreder_dialog);// 弹窗界面
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);

		back_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		back_qd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 取消订单
				dismissDialogMethod();
				rejectOrder();
			}
		});
	}

	/**
	 * Shows jphone in the prompt text. Because jphone is read when the dialog opens and again when
	 * dial is pressed, the caller must set it first.
	 */
	private void ShowAlertDialog1() {
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.more_lxkf_dialog);// 联系弹窗界面

		umeng_update_content = (TextView) back_Dialog
				.findViewById(R.id.umeng_update_content);
		umeng_update_content.setText("是否拨打甲方电话" + "   " + jphone);
		lxkf_qx = (TextView) back_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);

		lxkf_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		lxkf_bd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				// ACTION_DIAL opens the dialer with the number filled in but places no call
				// itself.
				Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + jphone));
				context.startActivity(telIntent);
			}
		});
	}

	/**
	 * Checks for null and isShowing, so calling this when no dialog exists or after it has closed
	 * does nothing.
	 */
	private void dismissDialogMethod() {
		if (back_Dialog != null && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}
	}

	/**
	 * Uses ddbh as set by the most recent cancel click; before any cancel click it is null, and
	 * that null goes into the extra.
	 */
	public void rejectOrder() {
		Intent intent = new Intent(context,
				RejectOrderActivity.class);
		intent.putExtra("dingdanhao", ddbh);
		context.startActivity(intent);
	}

	/**
	 * The Handler binds to the looper of the thread that constructs the adapter. Overriding
	 * dispatchMessage means every message and every posted Runnable ends up here: the row at the
	 * stored position becomes "已取消" and the list redraws.
	 */
	Handler qxhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			app_list.get(position).put("ZHUANGTAI", "已取消");
			notifyDataSetChanged();

		}
	};

	// 取消订单的请求参数
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// yonghuid is added only when the session, its user and the user id are all non-null; the
		// other keys are always present, with dingdanid taken from ddbh.
		Map<String, Object> dataMap = new HashMap<String, Object>();

		if (this.session != null && this.session.getUserCustomer() != null
				&& this.session.getUserCustomer().getId() != null) {
			dataMap.put("yonghuid", this.session.getUserCustomer().getId());

			System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》"
					+ this.session.getUserCustomer().getId());
		}

		dataMap.put("dingdanid", ddbh);
		System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝＝》" + ddbh);
		dataMap.put("chulifangshi", "确认");
		dataMap.put("xitongbeizhuid", 0);
		dataMap.put("zidingyibeizhu", "android确认");

		// The field map is handed to mkQueryStringMap to be wrapped in the request envelope.
		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {

		// Version, sign, data type, token and API key are fixed literals; only the client id,
		// request id and time vary between calls.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id from TelephonyManager serves as the client id; on Android this call needs
		// the READ_PHONE_STATE permission.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);

		reqProtocol.setApiKey("1");
		// A random UUID gives each request its own id, and the time is epoch milliseconds.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			try {
				// The field map is serialized to a JSON string. If serialization throws, the error
				// is logged and data stays null, so the request goes out with null data.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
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

	// 下面的方法与数据更新有关
	public void update(List<Map<String, Object>> data) {
		app_list = data;
		notifyDataSetChanged();
	}

	/**
	 * When no list exists yet, the passed list itself is adopted. Otherwise its rows are appended
	 * into the current list, which may be the list the caller passed to the constructor.
	 */
	public void add(List<Map<String, Object>> data) {
		if (app_list == null) {
			app_list = data;
		} else {
			app_list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Adopts the passed list and then empties it, so the caller's list is cleared as well.
	 */
	public void clear(List<Map<String, Object>> data) {
		app_list = data;
		app_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Redraws only; use this after changing the shared list directly.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True for an empty but non-null list; only a missing list gives false.
	 */
	public boolean hasData() {
		return app_list != null;
	}
}
