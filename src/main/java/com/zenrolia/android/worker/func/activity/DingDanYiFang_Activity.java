/*
 * Shows five fragment pages in a ViewPager, with five tab labels and a cursor image that slides
 * under the selected tab. onCreate wires the back button and title, then calls InitTextView,
 * InitImage and initViewPager in that order. InitImage fills the static offset and bmpW fields,
 * and myOnPageChangeListener reads them when it is constructed, so the pager must be set up after
 * InitImage. A tab click changes the pager's page, and the page-change listener then animates the
 * cursor from the old index to the new one.
 */
package com.zenrolia.android.worker.func.activity;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.adapter.MyFragmentAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.util.BaseActivity;
import com.velralia.android.R;

import java.util.ArrayList;

public class DingDanYiFang_Activity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout;
	private android.support.v4.view.ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	private ImageView image;// 切换卡上的游标
	private TextView view1, view2, view3, view4, view5;// 五个Tab项
	/**
	 * Static, so the value is shared by every instance of this activity; it is set in InitImage
	 * and read by the page listener.
	 */
	private static int offset = 0;// 图片偏移量
	private static int bmpW;
	private int currIndex = 0;// 当前选中
	private TextView title_text;
	private Baomu51ApplicationCustomer applicationCustomer;
	long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingdanyifang);
		applicationCustomer = (Baomu51ApplicationCustomer) getApplication();
		// Registers this activity with the application object, which keeps its own list of
		// activities.
		applicationCustomer.addActivity(this);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的乙方全部订单");
		InitTextView();
		InitImage();
		initViewPager();
	}

	private void InitTextView() {
		view1 = (TextView) findViewById(R.id.tv_hot);
		view2 = (TextView) findViewById(R.id.tv_news);
		view3 = (TextView) findViewById(R.id.tv_fav);
		view4 = (TextView) findViewById(R.id.tv_five);
		view5 = (TextView) findViewById(R.id.tv_six);
		// Each label's index must match the position of its fragment in fragmentList, so label 0
		// opens the first fragment added.
		view1.setOnClickListener(new txtListener(0));
		view2.setOnClickListener(new txtListener(1));
		view3.setOnClickListener(new txtListener(2));
		view4.setOnClickListener(new txtListener(3));
		view5.setOnClickListener(new txtListener(4));
	};

	public class txtListener implements View.OnClickListener {

		private int index = 0;

		public txtListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {

			mViewPager.setCurrentItem(index);
		}
	};

	/**
	 * 初始化动画
	 */
	public void InitImage() {
		image = (ImageView) findViewById(R.id.dingdan_cursor);
		// The bitmap is decoded only to read its width; that width stands in for the cursor's
		// width in the layout maths.
		bmpW = BitmapFactory.decodeResource(getResources(),
				com.baidu.navisdk.R.drawable.nsdk_drawable_common_loading).getWidth();
		// 取得图片的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取分辨率宽度
		int screenW = dm.widthPixels;
		// Integer maths that centres the cursor in one fifth of the screen, e.g. screenW 1080,
		// bmpW 100 gives (216 - 100) / 2 = 58; a bitmap wider than a fifth of the screen makes
		// this negative.
		offset = (screenW / 5 - bmpW) / 2;// 计算偏移量
		System.out.println("screenW===>" + String.valueOf(screenW));
		System.out.println("bmpW====>" + String.valueOf(bmpW));
		System.out.println("offset====>" + String.valueOf(offset));
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		image.setImageMatrix(matrix);// 设置动画初始位置

	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.myViewPager);
		fragmentList = new ArrayList<Fragment>();
		Fragment fragmentHot = new DingDan_QuanBuY_Activity();
		Fragment fragmentNews = new DingDan_DaiFuKuanY_Activity();
		Fragment fragmentFav = new DingDan_DaiJieShouY_Activity();
		Fragment fragmentfive = new DingDan_JinXingZhongY_Activity();
		Fragment fragmentsix = new DingDan_DaiPingJiaY_Activity();
		fragmentList.add(fragmentHot);
		fragmentList.add(fragmentNews);
		fragmentList.add(fragmentFav);
		fragmentList.add(fragmentfive);
		fragmentList.add(fragmentsix);
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(),
				fragmentList));
		// Runs before the listener is attached, so no onPageSelected fires here, and currIndex
		// keeps its starting value of 0, which matches this page.
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new myOnPageChangeListener());

	}

	public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed once, when the listener is built, from the values InitImage set: 58 * 2 + 100 =
		 * 216, the width of one tab slot.
		 */
		private int one = offset * 2 + bmpW;// 移动一页的偏移量

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int arg0) {
			System.out.println("onPageSelected====arg0=>" + arg0);
			// Moves from the old slot to the new one relative to the matrix start position, e.g.
			// going from page 1 to page 3 animates x from 216 to 648.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0, 0);
			// Updated only after the animation is built, because the start position needs the old
			// index.
			currIndex = arg0;// 将当前位置赋值给currIndex
			System.out.println("onPageSelected====currIndex=>" + currIndex);
			animation.setFillAfter(true);// 如果你不加这一句，动画到了第二页之后会回到第一页
			animation.setDuration(300);// 动画一次的时间为300ms
			image.startAnimation(animation);
			int i = currIndex + 1;

		}
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is handled; it closes this screen.
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;

		default:
			break;
		}
	}
}
