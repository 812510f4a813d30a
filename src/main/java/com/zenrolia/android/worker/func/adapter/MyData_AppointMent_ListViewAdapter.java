/*
 * Binds a list of skill-posting maps to ListView rows, each showing the posting id, labels, fee
 * and a rounded avatar, with edit, delete and take-down/relist buttons. A button click reads its
 * row index from the view tag and then either opens the skill editor with the row serialized to
 * JSON, or opens MySkillDialogActivity with an action code from 1 to 3 and the posting id.
 * deletePost sends a status change on a background thread; the request is built by
 * mkSearchEmployerQueryStringMapshanchu and wrapped by mkQueryStringMap, and the result is posted
 * back through the handler. The fields position and iId are overwritten by every getView and
 * updateViewHolder call, and deletePost reads both of them.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.EditskillActivity;
import com.zenrolia.android.worker.func.activity.MyDataAppintActivity;
import com.zenrolia.android.worker.func.activity.MySkillDialogActivity;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MyData_AppointMent_ListViewAdapter extends BaseAdapter {

	private ImageLoader asyncImageLoader;
	private Context context;
	/**
	 * Holds the dialog built by showAlerDialog, so that dismissAlerDialog can close it from any of
	 * its button listeners.
	 */
	private Dialog dialog;
	/**
	 * Set only by the three-argument constructor. deletePost posts its toasts and its list removal
	 * through this handler, so those steps need an adapter built with that constructor.
	 */
	private Handler handler;
	private List<Map<String, Object>> app_list;
	/**
	 * Holds the index of the row most recently passed to getView; the success path in deletePost
	 * removes the item at this index.
	 */
	private int position;
	/**
	 * Holds the YIFANGFABU_ID of the most recently bound row, truncated to int;
	 * mkSearchEmployerQueryStringMapshanchu sends it as "id".
	 */
	private int iId;

	public MyData_AppointMent_ListViewAdapter(Context context,
			List<Map<String, Object>> order_rList) {
		this.app_list = order_rList;
		this.context = context;
	}

	public MyData_AppointMent_ListViewAdapter(Context context,
			List<Map<String, Object>> order_rList, Handler handler) {
		this.app_list = order_rList;
		this.context = context;
		this.handler = handler;
	}

	public int getCount() {
		return this.app_list == null ? 0 : this.app_list.size();
	}

	public Object getItem(int position) {
		return this.app_list == null ? null : this.app_list.get(position);
	}

	/**
	 * The id is the row map's hashCode, so two rows with equal contents get equal ids.
	 */
	public long getItemId(int position) {
		return (this.app_list == null || this.app_list.isEmpty()) ? 0
				: this.app_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		View view = convertView;
		final TaorenHolder holder;
		// A freshly inflated row gets its views cached in a holder and its listeners attached
		// once. Recycled rows keep those listeners, which is why the listeners read the row index
		// from the tag rather than capturing position.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.mydata_appointment_item, null);
			holder = new TaorenHolder();
			holder.iv1 = (ImageView) view.findViewById(R.id.image_head);
			holder.tv1 = (TextView) view.findViewById(R.id.number);
			holder.tv2 = (TextView) view.findViewById(R.id.other_label);
			holder.tv3 = (TextView) view.findViewById(R.id.occupational_label);
			holder.tv4 = (TextView) view.findViewById(R.id.money);
			holder.tv6 = (TextView) view.findViewById(R.id.edit);
			holder.tv7 = (TextView) view.findViewById(R.id.delete);
			holder.tv8 = (TextView) view.findViewById(R.id.shelf);
			asyncImageLoader = ImageLoader.getInstance(this.context);
			// 编辑技能
			holder.tv6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each row's YIFANGFABU_ID must be stored as a Double, otherwise the casts
					// here and in the other listeners throw ClassCastException.
					intentEditSkill((Map<String, Object>) getItem((Integer) v.getTag()));
				}

			});

			// 删除技能
			holder.tv7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intentMySkillDialog(
							1,
							(Double) ((Map<String, Object>) getItem((Integer) v.getTag()))
									.get("YIFANGFABU_ID"));
				}

			});
			// 下架 / 重新上架
			holder.tv8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int itemPosition = (Integer) v.getTag();
					LogUtil.error(
							"TAG",
							"====tv8========"
									+ (Double) ((Map<String, Object>) getItem(itemPosition))
											.get("YIFANGFABU_ID"));
					// The action comes from the label that updateViewHolder set: "下架" (take down)
					// sends code 2, "重新上架" (relist) sends code 3, and any other label does
					// nothing.
					String state = holder.tv8.getText().toString();
					if ("下架".equals(state)) {
						intentMySkillDialog(
								2,
								(Double) ((Map<String, Object>) getItem(itemPosition))
										.get("YIFANGFABU_ID"));
					} else if ("重新上架".equals(state)) {
						intentMySkillDialog(
								3,
								(Double) ((Map<String, Object>) getItem(itemPosition))
										.get("YIFANGFABU_ID"));
					}
				}

			});
			view.setTag(holder);
		} else {
			holder = (TaorenHolder) view.getTag();
		}
		// 按钮记录当前行位置，复用的视图也指向正确的数据
		holder.tv6.setTag(position);
		holder.tv7.setTag(position);
		holder.tv8.setTag(position);
		updateViewHolder(holder, (Map<String, Object>) getItem(position));
		return view;
	}

	/**
	 * 填充数据
	 * 
	 * @param holder
	 * @param data
	 */
	@SuppressLint("NewApi")
	private void updateViewHolder(TaorenHolder holder,
			Map<String, Object> data) {
		// The id is truncated, for example 1234.0 becomes 1234, and the result is shown in tv1 and
		// kept in iId.
		Double fabuId = (Double) data.get("YIFANGFABU_ID");
		iId = (int) fabuId.doubleValue();
		Double unitPrice = (Double) data.get("DANWEIJINE"); // 单位金额
		String publishTime = (String) data.get("FABUSHIJIAN");
		String description = (String) data.get("FUWUMIAOSHU");
		String headUrl = (String) data.get("TOUXIANG_URL");
		String occupationalLabel = (String) data.get("ZHIYEBIAOQIAN"); // 职业标签
		String otherLabel = (String) data.get("QITABIAOQIAN"); // 其他标签
		String status = (String) data.get("ZHUANGTAI");
		String fee = (String) data.get("SHOUFEI");
		// Any other status leaves the button's previous text in place, which on a recycled view is
		// the text from another row.
		if ("已发布".equals(status)) {
			holder.tv8.setText("下架");
		} else if ("已下架".equals(status)) {
			holder.tv8.setText("重新上架");
		}
		holder.tv1.setText(String.valueOf(iId));
		// A null or empty label or fee likewise leaves whatever text the reused view already
		// shows.
		if (occupationalLabel != null && !"".equals(occupationalLabel)) {
			holder.tv3.setText(new StringBuilder(occupationalLabel).toString());
		}
		if (fee != null && !"".equals(fee)) {
			holder.tv4.setText(new StringBuilder(fee).toString());
		}
		if (otherLabel != null && !"".equals(otherLabel)) {
			holder.tv2.setText(new StringBuilder(otherLabel).toString());
		}
		// These options fall back to the touxiang drawable for an empty or failing URL, decode as
		// RGB_565 (2 bytes per pixel), round the corners with radius 10, and cache the image in
		// memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.touxiang)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.touxiang).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// This will internally create ImageLoaderConfiguration with
		// default settings
		com.nostra13.universalimageloader.core.ImageLoader imagelader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		// init runs on every bind, before displayImage, using a default configuration built from
		// the adapter's context.
		imagelader.init(ImageLoaderConfiguration.createDefault(this.context));
		imagelader.displayImage(headUrl, holder.iv1, defaultOptions);
	}

	/**
	 * 技能操作对话框（删除、下架、重新上架）
	 */
	private void intentMySkillDialog(int action, Double skillId) {
		// The action codes (1 delete, 2 take down, 3 relist) match the codes that
		// mkSearchEmployerQueryStringMapshanchu turns into status strings.
		Intent intent = new Intent(context, MySkillDialogActivity.class);
		intent.putExtra("myskilldialog", action);
		intent.putExtra("skillid", skillId);
		context.startActivity(intent);
	}

	/**
	 * 刷新数据（替换原有数据）
	 * 
	 * @param data
	 */
	public void update(List<Map<String, Object>> data) {
		// The adapter keeps the caller's list reference rather than a copy of it.
		this.app_list = data;
		notifyDataSetChanged();
	}

	/**
	 * 在原有数据基础上添加新数据，分页加载
	 * 
	 * @param data
	 */
	public void add(List<Map<String, Object>> data) {
		// The first page is adopted as the backing list, and later pages are appended into that
		// same list object, so the list the caller passed first grows.
		if (this.app_list == null) {
			app_list = data;
		} else {
			app_list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 * 
	 * @param data
	 */
	public void clear(List<Map<String, Object>> data) {
		// The passed list becomes the backing list and is then emptied in place.
		this.app_list = data;
		app_list.clear();
		notifyDataSetChanged();

	}

	public void update() {
		notifyDataSetChanged();

	}

	/**
	 * 是否含有数据
	 * 
	 * @return
	 */
	public boolean hasData() {
		// Returns true for any non-null list, including an empty one.
		return this.app_list != null;
	}

	/**
	 * 跳转到编辑技能页面
	 * 
	 * @param m
	 */
	private void intentEditSkill(Map<String, Object> m) {
		// Bimp.pabitmap is emptied before the editor opens.
		Bimp.pabitmap.clear();
		Intent intent = new Intent(context, EditskillActivity.class);
		try {
			// If serialization fails, the "editskill" extra is missing, but the activity still
			// starts with the id extra.
			intent.putExtra("editskill",
					SingletonHolder.OBJECT_MAPPER.writeValueAsString(m));
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("YIFANGFABU_ID", (int) ((Double) m.get("YIFANGFABU_ID")).doubleValue());
		context.startActivity(intent);
	}

	/**
	 * 删除技能对话框
	 */
	private void showAlerDialog(final int type) {
		// The dialog is shown before its window content is replaced, and the button views are
		// looked up only after setContentView.
		dialog = new AlertDialog.Builder(this.context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true); // 点击对话框外部可取消
		Window window = dialog.getWindow();

		// Type 1 uses the delete layout, while types 2 and 3 share the shelf layout and pass their
		// type on to deletePost. Any other type shows a dialog with no custom content.
		if (type == 1) {
			window.setContentView(R.layout.delete_skill_dialog);
			TextView delete_qd = (TextView) dialog
					.findViewById(R.id.delete_skill_qd);
			delete_qd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					System.out.println("点击了确定========》");
					deletePost(1);
					dismissAlerDialog();
				}
			});
			TextView delete_qx = (TextView) dialog
					.findViewById(R.id.delete_skill_qx);
			delete_qx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					System.out.println("点击了取消========》");
					dismissAlerDialog();
				}
			});
		} else if (type == 2 || type == 3) {
			window.setContentView(R.layout.delete_shelf_dialog);
			TextView delete_qd = (TextView) dialog
					.findViewById(R.id.delete_shelf_qd);
			delete_qd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					System.out.println("点击了确定========》");
					deletePost(type);
					dismissAlerDialog();
				}
			});
			TextView delete_qx = (TextView) dialog
					.findViewById(R.id.delete_shelf_qx);
			delete_qx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					System.out.println("点击了取消========》");
					dismissAlerDialog();
				}
			});
		}
	}

	/**
	 * 改变技能状态
	 * 
	 * @param type
	 */
	protected void deletePost(final int type) {
		LogUtil.error("TAG", "====================deletePost");
		// The network call runs off the main thread, and every UI change goes back through the
		// handler.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The context must be a MyDataAppintActivity; otherwise this cast throws, and
					// the exception reaches the catch below.
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader("i_p_gaibianjinengzhuangtai",
									mkSearchEmployerQueryStringMapshanchu(type),
									(MyDataAppintActivity) context)
							.transform(RespTransformer.getInstance());
					// Status 1 means success; any other status shows only the server message and
					// leaves the list unchanged.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("状态不为1是失败==========》");
								Toast.makeText(context,
										respProtocol.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						handler.post(new Runnable() {

							@Override
							public void run() {
								System.out.println("状态为1是成功==========》");
								Toast.makeText(context,
										respProtocol.getMessage(),
										Toast.LENGTH_SHORT).show();
								// Removes the item at the position field, which is the index last
								// passed to getView.
								app_list.remove(position);
								notifyDataSetChanged();
							}
						});

					}
				} catch (Exception e) {
					// Network, parsing and cast failures are only printed; the user sees nothing.
					System.out.println("异常==========》");
				}
			}
		});
		thread.start();
	}

	/**
	 * 封装查询条件
	 * 
	 * @return
	 */

	private Map<String, String> mkSearchEmployerQueryStringMapshanchu(int type) {
		// For example, type 2 with iId 1234 gives {"id":1234,"zhuangtai":"已下架"}; a type outside 1
		// to 3 sends only the id.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", iId);
		if (type == 1) {
			dataMap.put("zhuangtai", "已删除");
		} else if (type == 2) {
			dataMap.put("zhuangtai", "已下架");
		} else if (type == 3) {
			dataMap.put("zhuangtai", "已发布");
		}
		return mkQueryStringMap(dataMap);
	}

	protected void dismissAlerDialog() {
		// This does nothing when no dialog was created or the dialog is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 
	 * 构造请求查询参数
	 * 
	 * @param dataMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// The envelope values are fixed, while reqId (a fresh UUID) and reqTime (current
		// milliseconds) make each request distinct.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission; its value becomes the client id.
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			// If encoding fails, data stays null and the envelope is sent with null data.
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
}
