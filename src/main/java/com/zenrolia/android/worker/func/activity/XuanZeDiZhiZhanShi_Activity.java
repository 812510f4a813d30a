/*
 * Reuses the address-selection page as a page for managing saved addresses. It swaps in a
 * display-only adapter and adds long-press deletion. A long press stores the row's id in iId and
 * opens a confirm dialog. On confirm, deletePost sends iId with the user id on a background
 * thread, posts the reply back through the parent's main-thread handler, and on success calls the
 * parent's LoadDiZhiList to refetch. Loading, the request envelope and the network-error toast all
 * come from XuanZeDiZhi_Activity.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.XuanZeDiZhiZhanShi_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.velralia.android.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用地址：列出我的地址（同选择地址页面），长按删除，添加地址
 */
public class XuanZeDiZhiZhanShi_Activity extends XuanZeDiZhi_Activity implements
		AdapterView.OnItemLongClickListener {

	private XuanZeDiZhiZhanShi_Activity xuanzedizhizhanshi_activity;
	private int iId;// 要删除的地址id
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent's onCreate builds the views and the adapter, so title_text and dizhiListView
		// are non-null only after this call.
		super.onCreate(savedInstanceState);
		title_text.setText("常用地址");
		dizhiListView.setOnItemLongClickListener(this);
	}

	/** 地址列表的适配器：只展示地址 */
	@Override
	protected BaseAdapter newAdapter() {
		// The parent's onCreate calls newAdapter before this class's onCreate body runs, so the
		// self reference has to be set here for the adapter to receive a non-null activity.
		xuanzedizhizhanshi_activity = this;
		return new XuanZeDiZhiZhanShi_ListViewAdapter(xuanzedizhizhanshi_activity,
				xuanzedizhizhanshi_activity, dizhi_list);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> map = dizhi_list.get(position);
		// Row maps hold the id as a Double, so a stored 12.0 becomes iId 12.
		Double dizhiid = (Double) map.get("ID");
		iId = dizhiid.intValue();
		System.out.println("当前选中的地址id=======iId====》" + iId);
		showAlerDialog();
		return true;
	}

	/**
	 * 删除地址确认对话框
	 */
	private void showAlerDialog() {
		// The custom layout is set on the dialog's window after show(), and both buttons are then
		// looked up inside that layout.
		dialog = new AlertDialog.Builder(xuanzedizhizhanshi_activity).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true); // 点击对话框外部可关闭对话框
		dialog.getWindow().setContentView(R.layout.delete_dizhi_dialog);

		TextView delete_qd = (TextView) dialog.findViewById(R.id.delete_dizhi_qd);
		delete_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog opened here is closed by deletePost's main-thread callback,
				// or by showNetworkErrorToast on an IOException.
				ProcessListDialogUtils.showProcessDialog(xuanzedizhizhanshi_activity);
				deletePost();
				dismissAlerDialog();
			}
		});
		TextView delete_qx = (TextView) dialog.findViewById(R.id.delete_dizhi_qx);
		delete_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAlerDialog();
			}
		});
	}

	protected void dismissAlerDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 删除地址，成功后重新加载列表
	 */
	protected void deletePost() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_wodedizhishanchu",
							mkShanChuQueryStringMap(), xuanzedizhizhanshi_activity)
							.transform(RespTransformer.getInstance());
					runInMainThread(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Status 1 means the address was deleted. Any other status shows the
							// server message, and a null reply only closes the progress dialog
							// with no toast.
							if (respProtocol != null && respProtocol.getStatus() == 1) {
								Toast.makeText(xuanzedizhizhanshi_activity, "删除成功",
										Toast.LENGTH_SHORT).show();
								// load is already false by now, so the reload clears and refetches
								// the list without opening a second progress dialog.
								LoadDiZhiList();
							} else if (respProtocol != null) {
								Toast.makeText(xuanzedizhizhanshi_activity,
										respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading i_p_wodedizhishanchu", e);
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * 删除地址请求体
	 */
	private Map<String, String> mkShanChuQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("id", iId);
		return mkQueryStringMap(dataMap);
	}
}
