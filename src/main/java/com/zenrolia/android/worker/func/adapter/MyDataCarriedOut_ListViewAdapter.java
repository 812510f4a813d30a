/*
 * Feeds a ListView with order rows, where each row is a Map keyed by upper-case field names and
 * holds numbers as Double. getView inflates a row or reuses a recycled one, keeps its child views
 * in a holder stored as the view's tag, and hands the holder to updateViewHolder. updateViewHolder
 * fills the text fields and, based on the status string, sets up the action buttons to open the
 * payment, refund or review screen, passing the order number as an extra. The click handlers write
 * to adapter-level fields that all rows share. update, add and clear replace or grow the backing
 * list and then refresh the list view.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.MyDataCarriedOutActivity;
import com.zenrolia.android.worker.func.activity.TuiKuai_Activity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

/**
 * 保姆端个人我的主页的历史订单的ListView适配器
 */
public class MyDataCarriedOut_ListViewAdapter extends BaseAdapter {
	/**
	 * The list is kept by reference, not copied, so add and clear change the caller's list as
	 * well.
	 */
	private List<Map<String, Object>> compact_list;
	private MyDataCarriedOutActivity myDataCarriedOutActivity;

	public MyDataCarriedOut_ListViewAdapter(MyDataCarriedOutActivity myDataCarriedOutActivity, List<Map<String, Object>> order_rList) {
		this.compact_list = order_rList;
		this.myDataCarriedOutActivity = myDataCarriedOutActivity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position.
		return compact_list == null ? 0 : compact_list.size();
	}

	@Override
	public Object getItem(final int position) {
		return compact_list == null ? null : compact_list.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The id is the row map's hashCode, so two rows with equal contents get the same id, and
		// the id changes if the map is changed.
		return compact_list == null || compact_list.isEmpty() ? 0 : compact_list.get(position)
				.hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		My_Data_Appoint_Holder viewHolder = null;
		// When convertView is null a new row is inflated and its views are looked up once.
		// Otherwise the holder saved with setTag is reused, which avoids repeating the
		// findViewById calls.
		if (convertView == null) {
			view = LayoutInflater.from(myDataCarriedOutActivity).inflate(R.layout.ragment_item_dingdanlistview,
					null);
			viewHolder = new My_Data_Appoint_Holder();
			viewHolder.dingdan_bianhao = (TextView) view.findViewById(R.id.dingdan_bianhao);
			viewHolder.dingdan_jiaoyizhuangtai = (TextView) view
					.findViewById(R.id.dingdan_jiaoyizhuangtai);
			viewHolder.dingdan_leixing = (TextView) view.findViewById(R.id.dingdan_leixing);
			viewHolder.dingdan_kaishishijian = (TextView) view
					.findViewById(R.id.dingdan_kaishishijian);
			viewHolder.dingdan_fuwushichang = (TextView) view
					.findViewById(R.id.dingdan_fuwushichang);
			viewHolder.dingdan_goumaidanwei = (TextView) view
					.findViewById(R.id.dingdan_goumaidanwei);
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
		// The unchecked cast holds because every element of the list is a Map<String, Object>.
		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position), position);
		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder,
			final Map<String, Object> data, final int itemPosition) {
		// A value that is not a Double throws ClassCastException. intValue truncates, so 1023.0
		// shows as "1023" and 12.9 as "12".
		Double doubleid = (Double) data.get("ID");
		System.out.println("doubleid===>" + doubleid);
		// Rows are recycled, so when a field is missing its TextView keeps the text left by the
		// last row that used the view.
		if (doubleid != null) {
			int intid = doubleid.intValue();
			String strid = String.valueOf(intid);
			viewHolder.dingdan_bianhao.setText(strid);
		}
		
		// 交易状态
		String zhuangtai = (String) data.get("ZHUANGTAI");
		if (zhuangtai != null) {
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}
		// 交易状态为待付款的时候,有取消订单和立即支付
		if ("待付款".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo1.setText("取消订单");
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(myDataCarriedOutActivity.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("立即支付");
			// The listener captures this row's data and itemPosition as finals. A click therefore
			// acts on the row that was bound, even after the view has been recycled.
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCarriedOutActivity, "点击了取消订单", Toast.LENGTH_LONG).show();
					
					ShowAlertDialog();
					
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						// The order number is stored in the shared ddbh field, where any later
						// click on any row can read it.
						ddbh = String.valueOf(intid);
					}
					
					// This writes the adapter field position, not the getView parameter, to record
					// which row was last cancelled.
					position = itemPosition;
				}
			});

			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCarriedOutActivity, "点击了立即支付", Toast.LENGTH_LONG).show();
					// The ID and JINE values are read again from the row map at click time rather
					// than taken from the displayed text.
					Intent intent = new Intent(myDataCarriedOutActivity,
							ZhiFuActivity.class);
					
					System.out.println("ddbh==??==>"+ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						// If ID is null, dingdanhao keeps whatever value an earlier click on
						// another row left in it.
						dingdanhao = String.valueOf(intid);
					}
					
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					if (doublejine != null) {
						int intjine = doublejine.intValue();
						danweijiage = String.valueOf(intjine);
						// The click also rewrites the row's amount text, for example 88.5 becomes
						// "88元".
						viewHolder.dingdan_jine.setText(String.valueOf(intjine)+"元");
					}
					
					String leixing = (String) data.get("LEIXING");
					
					// danweijiage is assigned above from this row's amount before it is sent.
					intent.putExtra("jinr", danweijiage);
					// The extras go out under the keys "jinr", "dingdanhao" and "type", and the
					// receiving screen must read them under the same names.
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					myDataCarriedOutActivity.startActivity(intent);
				}
			});
		} else if ("待确认".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2.setText("申请退款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCarriedOutActivity, "点击了申请退款", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(myDataCarriedOutActivity,
							TuiKuai_Activity.class);
					
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					
					intent.putExtra("dingdanhao", dingdanhao);
					myDataCarriedOutActivity.startActivity(intent);
				}
			});
		} else if ("进行中".equals(zhuangtai)) {
			// This status also hides the status text itself, while the button still opens the same
			// payment screen as the pending-payment case.
			viewHolder.dingdan_jiaoyizhuangtai.setVisibility(View.GONE);
			viewHolder.layout_caozuo.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(myDataCarriedOutActivity.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("确认付款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCarriedOutActivity, "确认付款", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(myDataCarriedOutActivity,
							ZhiFuActivity.class);
					System.out.println("ddbh==??==>"+ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						// The order number for the extra comes from this row's own map,
						// independent of ddbh.
						dingdanhao = String.valueOf(intid);
					}
					
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					if (doublejine != null) {
						int intjine = doublejine.intValue();
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText(danweijiage+"元");
					}
					
					String leixing = (String) data.get("LEIXING");
					
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					myDataCarriedOutActivity.startActivity(intent);
				}
			});
		} else if ("待评价".equals(zhuangtai)) {
			// Only the second button is used here, and it passes the order number to the review
			// screen.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2
					.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(myDataCarriedOutActivity.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("  评价  ");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCarriedOutActivity, "评价", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(myDataCarriedOutActivity,
							DingDan_Pingjia_Activity.class);
					
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					intent.putExtra("dingdanhao", dingdanhao);
					myDataCarriedOutActivity.startActivity(intent);
				}
			});
		}
		
		// These fields are filled for every row whatever its status, after the button setup above.
		String leixing = (String) data.get("LEIXING");
		if (leixing != null) {
			viewHolder.dingdan_leixing.setText(leixing);
		}
		
		Double num = (Double) data.get("GOUMAISHULIANG");
		System.out.println("num===>" + num);
		if (num != null) {
			// The purchase quantity is truncated to an int, so 2.0 shows as "2".
			int	intjine = num.intValue();
			viewHolder.dingdan_fuwushichang.setText(String.valueOf(intjine));
		}
		
		// 购买单位
		String goumaidanwei = (String) data.get("GOUMAIDANWEI");
		if (goumaidanwei != null) {
			viewHolder.dingdan_goumaidanwei.setText(goumaidanwei);
		}
		
		// 开始时间 CHUANGJIANSHIJIAN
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
			viewHolder.dingdan_jine.setText(String.valueOf(strjine)+"元");
		}
	}

	/**
	 * These fields belong to the adapter, not to a row, so the values written by one click are
	 * seen by every row's handlers.
	 */
	private Dialog callphone_Dialog;
	private String dingdanhao;
	private String danweijiage;
	private Button btn_qd;
	private int position;
	private String ddbh;
	private int iId;
	private int intshifoupingjiaflag;
	private void ShowAlertDialog() {
	}

	private void dismissDialogMethod() {
		// The method does nothing when the dialog was never created or is already hidden.
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}

	/**
	 * The adapter takes the given list by reference and redraws the rows.
	 */
	public void update(List<Map<String, Object>> data) {
		this.compact_list = data;
		this.notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> data) {
		// With no list yet, the given list is adopted as is. Otherwise its elements are appended
		// to the current list, which is also the list the caller originally supplied.
		if (this.compact_list == null) {
			this.compact_list = data;
		} else {
			this.compact_list.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	public void update() {
		this.notifyDataSetChanged();
	}

	public void clear(List<Map<String, Object>> data) {
		this.compact_list = data;
		// The given list is adopted and then emptied, so the caller's own list ends up empty too.
		// A null argument throws NullPointerException at clear.
		this.compact_list.clear();
		this.notifyDataSetChanged();
	}

	public boolean hasData() {
		// This returns true for any non-null list, including an empty one.
		return this.compact_list != null ? true : false;
	}
}
