/*
 * Binds a list of order maps to rows of an order list and turns each row's status text into action
 * buttons that start payment, accept, reject, review, dialer or cancel screens. getView inflates
 * or recycles a row, then updateViewHolder fills its text fields and, by the value of "ZHUANGTAI",
 * picks button labels and click listeners. Click handlers and dialogs share adapter-wide fields
 * (ddbh, dingdanhao, danweijiage, jphone, position, back_Dialog), so each handler must set them
 * from its own row before a dialog or screen reads them. The update, add and clear methods swap or
 * change the backing list and redraw the list.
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

import com.zenrolia.android.worker.func.activity.DingDan_DaiJieShouY_Activity;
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
 * 我的订单ListView适配器
 */
public class DingDanYListView_DaiJieShou_Adapter extends BaseAdapter implements
		HttpResponseListener {
	/**
	 * Used to inflate rows, show toasts and dialogs, and start every screen the buttons open.
	 */
	private Context context;
	/**
	 * Backing rows; each map holds one order's values under upper-case keys such as "ID",
	 * "ZHUANGTAI" and "JINE". It may be null, which getCount treats as zero rows. This is the
	 * caller's own list object, so add and clear change it in place.
	 */
	private List<Map<String, Object>> app_list;
	private ImageLoader asyncImageLoader;
	private Session session;
	/**
	 * Single slot for whichever dialog is open; each Show method overwrites it, so
	 * dismissDialogMethod only closes the most recent one.
	 */
	private Dialog back_Dialog;
	private TextView back_qx, back_qd;
	private TextView lxkf_qx, lxkf_bd;
	private TextView umeng_update_content;
	/**
	 * Adapter-wide scratch values rather than per-row state: jphone is overwritten on every row
	 * bind, while ddbh, dingdanhao and danweijiage are written by click handlers just before they
	 * are used.
	 */
	private String jphone, ddbh, dingdanhao, danweijiage;
	/**
	 * position holds the row index of the last cancel click and is the row qxhandler rewrites.
	 */
	private int iId, position;
	private DingDan_DaiJieShouY_Activity activity;

	/**
	 * Leaves activity null; both constructors fetch the image loader and the application session
	 * once, at construction.
	 */
	public DingDanYListView_DaiJieShou_Adapter(Context context,
			List<Map<String, Object>> order_rList) {
		app_list = order_rList;
		this.context = context;
		this.asyncImageLoader = ImageLoader.getInstance(context);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	/**
	 * Same as the first constructor but also keeps the hosting activity.
	 */
	public DingDanYListView_DaiJieShou_Adapter(Context context,
			List<Map<String, Object>> order_rList,
			DingDan_DaiJieShouY_Activity activity) {
		app_list = order_rList;
		this.context = context;
		this.activity = activity;
		this.asyncImageLoader = ImageLoader.getInstance(context);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	@Override
	public int getCount() {
		return null == app_list ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return null == app_list ? null : app_list.get(position);
	}

	/**
	 * Uses the map's content hash, so the id changes whenever an entry of that map changes, for
	 * example after qxhandler rewrites its status. Returns 0 for a null or empty list.
	 */
	@Override
	public long getItemId(int position) {
		return null != app_list && !app_list.isEmpty() ? app_list.get(position)
				.hashCode() : 0;
	}

	/**
	 * Holder pattern: a row is inflated only when no recycled view is offered, and the holder with
	 * its looked-up children is stored as the tag so recycled rows skip findViewById. Binding runs
	 * for new and recycled rows alike.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		My_Data_Appoint_Holder viewHolder;
		if (null == convertView) {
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
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (My_Data_Appoint_Holder) view.getTag();
		}
		// getItem is non-null here because getView is only asked for positions below getCount,
		// which is zero for a null list.
		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position),
				position);
		return view;
	}

	/**
	 * Fills one row from one order map and installs status-specific button text and listeners.
	 * Numeric values are read as Double and truncated to int, so a map value of another type
	 * throws ClassCastException. A null field leaves its TextView unchanged, which on a recycled
	 * row means the previous item's text.
	 */
	@SuppressLint("NewApi")
	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder,
			final Map<String, Object> data, final int itemPosition) {
		Double doubleid = (Double) data.get("ID");
		System.out.println("doubleid===>" + doubleid);
		if (doubleid != null) {
			// The cast chain unboxes and truncates toward zero: an ID of 1024.0 shows as "1024",
			// and 7.9 would show as "7".
			int intid = (int) (double) (Double) data.get("ID");
			String strid = String.valueOf(intid);
			viewHolder.dingdan_bianhao.setText(strid);
		}
		// Overwritten on every bind, so after scrolling it holds the last bound row's phone, not
		// necessarily the tapped one.
		jphone = (String) data.get("JIAFANGSHOUJIHAO");
		LogUtil.error("TAG", "jphone========" + jphone);
		// The status text selects the branch below; comparisons are against literal strings, so a
		// null status matches none of them.
		final String zhuangtai = (String) data.get("ZHUANGTAI");
		if (zhuangtai != null) {
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}
		// 订单交易状态操作
		if ("待付款".equals(zhuangtai)) {

			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo1.setText("取消订单");
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("立即支付");
			// Opens the cancel confirmation first and then records this row's id and index; the
			// dialog's confirm button can only run after this handler returns, so ddbh is already
			// set when rejectOrder reads it.
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Toast.makeText(context, "点击了取消订单", Toast.LENGTH_LONG)
							.show();
					ShowAlertDialog();
					System.out.println("ddbh==??==>" + ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = (int) (double) (Double) data.get("ID");
						ddbh = String.valueOf(intid);
					}
					position = itemPosition;
				}
			});
			// Recomputes the order number and amount from this row at click time instead of
			// trusting the shared fields, and also refreshes the row's amount text; e.g. JINE 88.5
			// puts "88" under "jinr" and shows "88元". If JINE is null, danweijiage keeps whatever
			// an earlier click stored.
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了立即支付", Toast.LENGTH_LONG)
							.show();
					Intent intent = new Intent(context, ZhiFuActivity.class);
					System.out.println("ddbh==??==>" + ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = (int) (double) (Double) data.get("ID");
						dingdanhao = String.valueOf(intid);
					}
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					if (doublejine != null) {
						int intjine = (int) (double) (Double) data.get("JINE");
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText("" + intjine + "元");
					}
					String leixing = (String) data.get("LEIXING");
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					context.startActivity(intent);
				}
			});
		} else if ("待确认".equals(zhuangtai)) {
			// The only branch that shows the operation row and forces the first and third buttons
			// visible.
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo3.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setText("拒绝");
			viewHolder.dingdan_caozuo2.setText("接受");
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo3.setText("联系甲方");
			// The reject screen gets the order number under "dingdanhao" plus a fixed "id" of
			// "乙方".
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Toast.makeText(context, "点击了拒绝", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, TuiKuai_Activity.class);
					Double doubleid = (Double) data.get("ID");
					if (doubleid != null) {
						int intid = (int) (double) (Double) data.get("ID");
						dingdanhao = String.valueOf(intid);
					}
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("id", "乙方");
					LogUtil.error("TAG", "======id=====" + "乙方");
					context.startActivity(intent);
				}
			});
			// Unlike reject, the accept screen gets the order number under the key "id", with
			// "flag" set to "接受".
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击了接受", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context,
							MyAcceptOrderDialogActivity.class);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = (int) (double) (Double) data.get("ID");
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
					// 使用当前项的甲方电话
					jphone = (String) data.get("JIAFANGSHOUJIHAO");
					// jphone must be reset first because ShowAlertDialog1 copies it into the
					// message text and later into the dial URI.
					ShowAlertDialog1();
				}
			});
		} else if ("进行中".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("确认付款");
			// Puts the same extras as the pay button of the "待付款" branch, built from this row's
			// ID, JINE and LEIXING at click time.
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "确认付款", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context, ZhiFuActivity.class);
					System.out.println("ddbh==??==>" + ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = (int) (double) (Double) data.get("ID");
						dingdanhao = String.valueOf(intid);
					}
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					if (doublejine != null) {
						int intjine = (int) (double) (Double) data.get("JINE");
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText("" + danweijiage + "元");
					}
					String leixing = (String) data.get("LEIXING");
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					context.startActivity(intent);
				}
			});
		} else if ("待评价".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("  评价  ");
			// Opens the review screen with only the order number as an extra.
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "评价", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context,
							DingDan_Pingjia_Activity.class);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = (int) (double) (Double) data.get("ID");
						dingdanhao = String.valueOf(intid);
					}
					intent.putExtra("dingdanhao", dingdanhao);
					context.startActivity(intent);
				}
			});
		} else if ("未完成".equals(zhuangtai)) {
			// Only the operation row's visibility is set; texts and listeners from an earlier
			// binding of a recycled row stay on the buttons inside the invisible layout.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		} else if ("已完成".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		}
		// Statuses outside the handled values, such as the "已取消" written by qxhandler, change no
		// buttons and fall straight through to the common fields.
		String leixing = (String) data.get("LEIXING");
		if (leixing != null) {
			viewHolder.dingdan_leixing.setText(leixing);
		}
		// 购买数量
		Double num = (Double) data.get("GOUMAISHULIANG");
		System.out.println("num===>" + num);
		if (num != null) {
			// Purchase quantity is truncated like the other numbers, e.g. 2.5 becomes "2".
			int intjine = (int) (double) (Double) data.get("GOUMAISHULIANG");
			viewHolder.dingdan_fuwushichang.setText(new StringBuilder().append(
					intjine).toString());
		}
		String goumaidanwei = (String) data.get("GOUMAIDANWEI");
		if (goumaidanwei != null) {
			viewHolder.dingdan_goumaidanwei.setText(goumaidanwei);
		}

		String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
		if (kaishishijian != null) {
			viewHolder.dingdan_kaishishijian.setText(kaishishijian);
		}

		// The amount shows as a truncated whole number followed by 元, e.g. 120.0 becomes "120元".
		Double doublejine = (Double) data.get("JINE");
		System.out.println("doublejine===>" + doublejine);
		if (doublejine != null) {
			int intjine = (int) (double) (Double) data.get("JINE");
			String strjine = String.valueOf(intjine);
			// 付款金额
			viewHolder.dingdan_jine.setText("" + strjine + "元");
		}
	}

	/**
	 * 拒绝接单对话框
	 */
	private void ShowAcceptDialog() {
		// Same structure as ShowAlertDialog; its confirm button also dismisses and then calls
		// rejectOrder.
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(com.ant.liao.R.string.hello);
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
		back_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
			}
		});
		back_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
				rejectOrder();
			}
		});
	}

	/**
	 * 取消订单对话框
	 */
	private void ShowAlertDialog() {
		// show() comes before setContentView on the window because the AlertDialog builds its own
		// content when first shown, which would otherwise replace the custom layout; the child
		// lookups below only find views after that layout is set.
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.quxiaooreder_dialog);
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
		back_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
			}
		});
		// Confirm closes the dialog and hands off to rejectOrder, which reads the ddbh set by the
		// row's cancel click.
		back_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
				rejectOrder();
			}
		});
	}

	/**
	 * 去电话对话框
	 */
	private void ShowAlertDialog1() {
		// Two-button prompt showing jphone; the dial button passes the number to ACTION_DIAL,
		// which opens the dialer pre-filled without placing the call itself.
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.more_lxkf_dialog);
		umeng_update_content = (TextView) back_Dialog
				.findViewById(R.id.umeng_update_content);
		umeng_update_content.setText("是否拨打甲方电话   " + jphone);
		lxkf_qx = (TextView) back_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);
		lxkf_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
			}
		});
		lxkf_bd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
				Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + jphone));
				context.startActivity(telIntent);

			}
		});
	}

	/**
	 * 关闭对话框方法
	 */
	private void dismissDialogMethod() {
		// Does nothing when no dialog was created or the current one is already closed.
		if (null != back_Dialog && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}
	}

	/**
	 * Required by HttpResponseListener; every status code and body is ignored.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	/**
	 * 将当前项标记为已取消
	 */
	Handler qxhandler = new Handler() {
		// Overrides dispatchMessage, so every message reaching this handler, whatever its what or
		// payload, marks the row at position as "已取消" and redraws the list. The no-argument
		// Handler is bound to the looper of the thread that created the adapter.
		@Override
		public void dispatchMessage(Message msg) {
			app_list.get(position).put("ZHUANGTAI", "已取消");
			DingDanYListView_DaiJieShou_Adapter.this.notifyDataSetChanged();
		}
	};

	/**
	 * Passes only ddbh, so the last cancel click decides which order the reject screen receives.
	 */
	public void rejectOrder() {
		Intent intent = new Intent(context, RejectOrderActivity.class);
		intent.putExtra("dingdanhao", ddbh);
		context.startActivity(intent);
	}

	/**
	 * 取消订单请求参数QueryString〉Map
	 * 
	 * @method mkSearchEmployerQueryStringMap
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Cancel payload: yonghuid is added only when the session, its user and the user id all
		// exist, so a logged-out session sends no user id. The other four entries are always
		// present, with dingdanid taken from ddbh.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		if (null != session && null != session.getUserCustomer()
				&& null != session.getUserCustomer().getId()) {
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

	// 构建请求参数Map
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps the payload in a ReqProtocol envelope with version "1.0", data type "json", fixed
		// sign, token and api key values, the device id as client id, a new random UUID per
		// request and the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();

		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// A null map leaves data unset; a serialization failure is only logged, after which data
		// is set to null and the request map is still built.
		if (null != dataMap) {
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

	/**
	 * Replaces the backing list outright; a null list shows zero rows.
	 */
	public void update(List<Map<String, Object>> data) {
		app_list = data;
		this.notifyDataSetChanged();
	}

	/**
	 * With no current list it adopts the given list object itself; otherwise it appends into the
	 * current list, which may be the caller's own. A null argument throws when appending.
	 */
	public void add(List<Map<String, Object>> data) {
		if (app_list == null) {
			app_list = data;
		} else {
			app_list.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and empties it, so the caller's list is cleared too; data must not be
	 * null.
	 */
	public void clear(List<Map<String, Object>> data) {
		app_list = data;
		app_list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Redraws from the current list, for callers that changed the maps in place.
	 */
	public void update() {
		this.notifyDataSetChanged();
	}

	/**
	 * Reports whether a list is attached, not whether it has rows: an empty list returns true.
	 */
	public boolean hasData() {
		return (null != app_list);
	}

}
