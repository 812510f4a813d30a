package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.velralia.android.R;

/**
 * Screen with a row of five photo slots. addPic lays the slots out from the shared lists in Bimp.
 */
public class EditskillActivity extends Activity implements View.OnClickListener,
		HttpResponseListener, InnerData.OnCategoryLoadedListener, QueryCondition.ChangedListener,
		CityConditionSelector.OnCitySelected, AreaConditionSelector.OnAreaConditionSelectorListener,
		View.OnLongClickListener {

	/** 提供异步加载图片 **/
	private ImageLoader asyncImageLoader;

	/**
	 * The five image slots, filled left to right: esurl images first, then esbitmap bitmaps, then
	 * one camera slot if fewer than five slots are used.
	 */
	private ImageView edit_skill_iv01, edit_skill_iv02, edit_skill_iv03,
			edit_skill_iv04, edit_skill_iv05;
	/**
	 * Delete markers for the five slots. Every branch of addPic sets all five to GONE.
	 */
	private TextView edit_skill_iv01_del, edit_skill_iv02_del,
			edit_skill_iv03_del, edit_skill_iv04_del, edit_skill_iv05_del;
	/**
	 * These containers hold slots 2 to 5. Slot 1 has no container, so addPic never hides it, and
	 * every branch gives it either a picture or the camera icon.
	 */
	private FrameLayout edit_skill_iv02_ll, edit_skill_iv03_ll,
			edit_skill_iv04_ll, edit_skill_iv05_ll;//图片容器

	/** 消息处理 **/
	private Handler handler ;
	
	/**
	 * 动态给图片容器添加图片的方法
	 */
	private void addPic() {
		// addPic rebuilds the whole strip from Bimp.esurl, Bimp.esurl_del and Bimp.esbitmap each
		// time. It reads those lists but never changes them, so call it again after any of them
		// changes. EC below means esurl.size() and EB means esbitmap.size().
		LogUtil.error("addPic",
				"====Bimp.esurl.size()=====" + Bimp.esurl.size());
		LogUtil.error("addPic",
				"====Bimp.esurl_del.size()=====" + Bimp.esurl_del.size());
		LogUtil.error("addPic",
				"====Bimp.esurl.size()=====" + Bimp.esurl.size());
		LogUtil.error("addPic",
				"=====Bimp.esbitmap.size()======" + Bimp.esbitmap.size());
		// Only the size checks and the handler.post calls run inside this try. The Runnable bodies
		// run later on the handler's thread, so an exception thrown there by get() or by a view
		// call is not caught here.
		try {
				// EA is esurl.size() + esurl_del.size(). esurl_del only picks the outer branch and
				// never decides what a slot shows; slots are filled from esurl and esbitmap alone.
				// Only EA from 0 to 5 has a branch. Any size combination without a matching branch
				// posts nothing and leaves the strip as it was. With EA=0 both lists are empty, so
				// EC is 0 and only esbitmap entries appear.
				if (Bimp.esurl.size() + Bimp.esurl_del.size() == 0) {// EA=0
					// EB is esbitmap.size(), and each EB from 0 to 5 has its own layout; EB above
					// 5 posts nothing. With EB=0 here there is nothing to show, so only the camera
					// icon remains in slot 1 and containers 2–5 are hidden.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						// View changes are posted through handler, not made inline, so they run on
						// the thread of handler's Looper, which has to be the thread that owns
						// these views. The Runnable reads Bimp's lists when it runs, not when it
						// is posted. If a list shrinks in between, get() can throw inside run().
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示相机按钮
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								// The camera icon always goes with CENTER_INSIDE and photos with
								// CENTER_CROP. Every branch resets the scale type together with
								// the image, because the same view can hold the icon in one pass
								// and a photo in the next.
								edit_skill_iv01
										.setImageResource(R.drawable.xiangji);
								// 隐藏其它的imagbutton
								edit_skill_iv02_ll.setVisibility(View.INVISIBLE);
								// Unused containers are set INVISIBLE, not GONE, so they keep
								// their space and the shown slots do not move or resize as the
								// count changes. Containers 2 up to the camera slot are shown. For
								// example, with EC=1 and EB=1 the camera sits in slot 3, so
								// containers 2–3 are shown and 4–5 are hidden.
								edit_skill_iv03_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								// Delete markers use GONE while containers use INVISIBLE. addPic
								// always leaves every marker hidden, whatever the counts.
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						// Logs EB just before the one-bitmap layout is posted.
						LogUtil.error("esbitmap",
								"=====Bimp.esbitmap.size()===1==="
										+ Bimp.esbitmap.size());
						// EA=0, EB=1: bitmap 0 in slot 1, camera in slot 2, containers 3–5 hidden.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示正在用的图片
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								// Local bitmaps are set directly, so they appear as soon as the
								// Runnable runs, unlike esurl images, which wait on the loader.
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								// 显示一张相机按钮
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv02
										.setImageResource(R.drawable.xiangji);
								// 将一张相机按钮所在容器变成可见
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								// 隐藏其它
								edit_skill_iv03_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						// EA=0, EB=2: bitmaps 0–1 in slots 1–2, camera in slot 3; containers 2–3
						// shown, 4–5 hidden.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示2张
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv02
										.setImageBitmap(Bimp.esbitmap.get(1));
								// 显示一张相机按钮
								edit_skill_iv03
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv03
										.setImageResource(R.drawable.xiangji);
								// 将二张相机按钮所在容器变成可见
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								edit_skill_iv03_ll.setVisibility(View.VISIBLE);
								// 隐藏剩下二个容器
								edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						// EA=0, EB=3: bitmaps 0–2 in slots 1–3, camera in slot 4, container 5
						// hidden.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示3张
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv02
										.setImageBitmap(Bimp.esbitmap.get(1));
								edit_skill_iv03
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv03
										.setImageBitmap(Bimp.esbitmap.get(2));
								// 显示一张相机按钮
								edit_skill_iv04
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv04
										.setImageResource(R.drawable.xiangji);
								// 显示三个所在容器
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								edit_skill_iv03_ll.setVisibility(View.VISIBLE);
								edit_skill_iv04_ll.setVisibility(View.VISIBLE);
								// 隐藏剩下一个容器
								edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						// EA=0, EB=4: bitmaps 0–3 in slots 1–4 and the camera in slot 5, so all
						// containers are shown.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示4张
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv02
										.setImageBitmap(Bimp.esbitmap.get(1));
								edit_skill_iv03
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv03
										.setImageBitmap(Bimp.esbitmap.get(2));
								edit_skill_iv04
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv04
										.setImageBitmap(Bimp.esbitmap.get(3));
								// 显示一张相机按钮
								edit_skill_iv05
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv05
										.setImageResource(R.drawable.xiangji);
								// 显示四个所在容器
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								edit_skill_iv03_ll.setVisibility(View.VISIBLE);
								edit_skill_iv04_ll.setVisibility(View.VISIBLE);
								edit_skill_iv05_ll.setVisibility(View.VISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						// EA=0, EB=5: all five slots hold bitmaps and no slot gets the camera
						// icon, so the row is full.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示5张
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv02
										.setImageBitmap(Bimp.esbitmap.get(1));
								edit_skill_iv03
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv03
										.setImageBitmap(Bimp.esbitmap.get(2));
								edit_skill_iv04
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv04
										.setImageBitmap(Bimp.esbitmap.get(3));
								edit_skill_iv05
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv05
										.setImageBitmap(Bimp.esbitmap.get(4));
								// 显示所有的5个容器
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								edit_skill_iv03_ll.setVisibility(View.VISIBLE);
								edit_skill_iv04_ll.setVisibility(View.VISIBLE);
								edit_skill_iv05_ll.setVisibility(View.VISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 1) {// EA=1
					// EA=1: the single entry is in esurl or in esurl_del, so EC is 0 or 1. With
					// EC=0 the layout matches EA=0 with the same EB.
					if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=1: esurl entry 0 in slot 1, bitmap 0 in slot 2, camera in
							// slot 3, containers 4–5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// Local bitmaps start in the slot after the last esurl image,
									// so a bitmap's index is the slot number minus EC minus one.
									// Here EC=1, so slot 2 shows esbitmap.get(0).
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=1: the one entry is in esurl_del and is not shown; bitmap 0
							// in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=2: esurl entry 0 in slot 1, bitmaps 0–1 in slots 2–3,
							// camera in slot 4, container 5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=2: bitmaps 0–1 in slots 1–2, camera in slot 3, containers
							// 4–5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第三个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=3: esurl entry 0 in slot 1, bitmaps 0–2 in slots 2–4,
							// camera in slot 5, all containers shown.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=3: bitmaps 0–2 in slots 1–3, camera in slot 4, container 5
							// hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第四个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=4: 1 + 4 = 5 images fill every slot, so no camera icon is
							// set.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);

									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=4: bitmaps 0–3 in slots 1–4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示第五个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=0: esurl entry 0 loads into slot 1; containers 3–5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// The esurl entry is stored as the view's tag before the load
									// is queued, so the view already carries it when the task
									// starts. Slots that show an esurl entry get no setImageBitmap
									// or setImageResource in addPic; their picture comes only from
									// the loader.
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// The loader is handed the view itself. The picture arrives
									// after this Runnable returns, and until then the slot keeps
									// whatever drawable it already had.
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=0: the entry is in esurl_del, so the strip shows only the
							// camera icon in slot 1.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 隐藏其它容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=5: five bitmaps fill the row. EC=1 with EB=5 would be six
							// images and has no branch.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 2) {// EA=2
					// EA=2: EC can be 0, 1 or 2, and esurl_del holds 2 − EC entries, none of them
					// shown. This group handles EB=0.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=0: both entries are in esurl_del, so only the camera shows
							// in slot 1 and containers 2–5 are hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 显示第一个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=0: esurl entry 0 loads into slot 1, camera in slot 2,
							// containers 3–5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=0: esurl entries 0–1 load into slots 1–2, camera in slot 3,
							// containers 4–5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// Each esurl slot gets its own tag and its own loader task,
									// matched by index; esurl.get(1) goes to slot 2.
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第三个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=1: bitmap 0 in slot 1, camera in slot 2, containers 3–5
							// hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=1: esurl entry 0 in slot 1, bitmap 0 in slot 2, camera in
							// slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=1: esurl entries 0–1 in slots 1–2, bitmap 0 in slot 3,
							// camera in slot 4, container 5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=2: bitmaps 0–1 in slots 1–2, camera in slot 3, containers
							// 4–5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// 显示已有的图片
							handler.post(new Runnable() {
								@Override
								public void run() {
									// EC=1, EB=2: esurl entry 0 in slot 1, bitmaps 0–1 in slots
									// 2–3, camera in slot 4.
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示二三四所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=2: esurl entries 0–1 in slots 1–2, bitmaps 0–1 in slots
							// 3–4, camera in slot 5, all containers shown.
							handler.post(new Runnable() {
								@Override
								public void run() {
									// Logged only for EA=2, EB=2, EC=2.
									LogUtil.error("TAG", "====222222=======");
									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=3: bitmaps 0–2 in slots 1–3, camera in slot 4, container 5
							// hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示二三四所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=3: esurl entry 0 in slot 1, bitmaps 0–2 in slots 2–4,
							// camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=3: 2 + 3 = 5, so the row is full and no camera is placed;
							// bitmaps use indexes 0–2 in slots 3–5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=4: bitmaps 0–3 in slots 1–4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=4: esurl entry 0 in slot 1, bitmaps 0–3 in slots 2–5; full,
							// no camera.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=5: five bitmaps and no camera.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 3) {// EA=3
					// EA=3: EC ranges 0–3 and esurl_del holds 3 − EC entries. This group handles
					// EB=0.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=0: only the camera icon in slot 1; containers 2–5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 显示第一个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=0: esurl entry 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=0: esurl entries 0–1 in slots 1–2, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 关闭四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EC=3, EB=0: esurl entries 0–2 in slots 1–3, camera in slot 4,
							// container 5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 关闭第五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=1: bitmap 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 关闭三四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=1: esurl entry 0, bitmap 0 and the camera fill slots 1–3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示二三容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=1: esurl entries 0–1 in slots 1–2, bitmap 0 in slot 3,
							// camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 第四容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EC=3, EB=1: esurl entries 0–2 in slots 1–3, bitmap 0 in slot 4,
							// camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=2: bitmaps 0–1 in slots 1–2, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示二三容器，关闭四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=2: esurl entry 0 in slot 1, bitmaps 0–1 in slots 2–3,
							// camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=2: esurl entries 0–1, then bitmaps 0–1, then the camera in
							// slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=3: bitmaps 0–2 in slots 1–3, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四所在的容器

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=3: esurl entry 0, bitmaps 0–2, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=3: five images, so the row is full and has no camera.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=4: bitmaps 0–3 in slots 1–4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=4: esurl entry 0 plus bitmaps 0–3 fill all five slots.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=5: five bitmaps and no camera.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 4) {// EA=4
					// EA=4: EC ranges 0–4 and esurl_del holds 4 − EC entries. This group handles
					// EB=0.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=0: only the camera icon in slot 1.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 显示第一个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=0: esurl entry 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=0: esurl entries 0–1 in slots 1–2, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EC=3, EB=0: esurl entries 0–2 in slots 1–3, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 4) {// EC=4
							// EC=4, EB=0: esurl entries 0–3 in slots 1–4, camera in slot 5, all
							// containers shown.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=1: bitmap 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=1: esurl entry 0 in slot 1, bitmap 0 in slot 2, camera in
							// slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=1: esurl entries 0–1, bitmap 0 in slot 3, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EC=3, EB=1: esurl entries 0–2, bitmap 0 in slot 4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 4) {// EC=4
							// EC=4, EB=1: esurl entries 0–3 in slots 1–4 and bitmap 0 in slot 5;
							// full, no camera.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=2: bitmaps 0–1 in slots 1–2, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 关闭第四、五个容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=2: esurl entry 0, bitmaps 0–1 in slots 2–3, camera in slot
							// 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=2: esurl entries 0–1, bitmaps 0–1 in slots 3–4, camera in
							// slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EC=3, EB=2: esurl entries 0–2 in slots 1–3, bitmaps 0–1 in slots
							// 4–5; full.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=3: bitmaps 0–2 in slots 1–3, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 关闭第五个容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=3: esurl entry 0, bitmaps 0–2 in slots 2–4, camera in slot
							// 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示四，五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=3: esurl entries 0–1, bitmaps 0–2 in slots 3–5; full.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示四，五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=4: bitmaps 0–3 in slots 1–4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=4: esurl entry 0 plus bitmaps 0–3; full.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示二三四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=5: five bitmaps, no camera.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 5) {// EA=5
					// EA=5: EC ranges 0–5 and esurl_del holds 5 − EC entries. This group handles
					// EB=0.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=0: all five entries are in esurl_del, so only the camera
							// shows in slot 1.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 显示第一个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=0: esurl entry 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=0: esurl entries 0–1 in slots 1–2, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EC=3, EB=0: esurl entries 0–2 in slots 1–3, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 4) {// EC=4
							// EC=4, EB=0: esurl entries 0–3 in slots 1–4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 5) {// EC=5
							// EC=5, EB=0: all five slots wait on the loader; none gets a picture
							// directly from this Runnable and no camera is shown.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示已有的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05.setTag(Bimp.esurl.get(4));
									asyncImageLoader.addTask(
											Bimp.esurl.get(4),
											edit_skill_iv05);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=1: bitmap 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=1: esurl entry 0, bitmap 0 in slot 2, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=1: esurl entries 0–1, bitmap 0 in slot 3, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EC=3, EB=1: esurl entries 0–2, bitmap 0 in slot 4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 4) {// EC=4
							// EC=4, EB=1: esurl entries 0–3 and bitmap 0 in slot 5; full.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=2: bitmaps 0–1 in slots 1–2, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=2: esurl entry 0, bitmaps 0–1 in slots 2–3, camera in slot
							// 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=2: esurl entries 0–1, bitmaps 0–1 in slots 3–4, camera in
							// slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EC=3, EB=2: esurl entries 0–2, bitmaps 0–1 in slots 4–5; full.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=3: bitmaps 0–2 in slots 1–3, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=3: esurl entry 0, bitmaps 0–2 in slots 2–4, camera in slot
							// 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示二三四五所在容器

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EC=2, EB=3: esurl entries 0–1, bitmaps 0–2 in slots 3–5; full.
							handler.post(new Runnable() {
								@Override
								public void run() {
									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示二三四五所在容器

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=4: bitmaps 0–3 in slots 1–4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示二三四五所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EC=1, EB=4: esurl entry 0 plus bitmaps 0–3; full.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EC=0, EB=5: five bitmaps, no camera.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));

									// 显示所有所在容器

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});


						}

					}

				}

			} catch (Exception e) {
			// A failure before posting ends here, such as a null handler or a null list in Bimp.
			// The trace is printed and nothing is posted, so the strip stays as it was.
			e.printStackTrace();
		}

	}
}
