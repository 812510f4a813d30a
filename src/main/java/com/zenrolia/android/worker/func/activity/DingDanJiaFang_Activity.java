/*
 * Hosts the user's orders in five fragment pages, one per order state, inside a ViewPager, with
 * five tab labels above it and a cursor image below them. InitImage computes the cursor's starting
 * offset and stores it with the bitmap width in static fields. myOnPageChangeListener reads those
 * fields when it is constructed, so InitImage must run before initViewPager. Tapping a label
 * switches the page, and each page selection slides the cursor from the old tab to the new one.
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

public class DingDanJiaFang_Activity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	//用户全局生命周期
	private Baomu51ApplicationCustomer applicationCustomer;

	private ImageView image;
	/**
	 * Static, so shared by all instances of this screen; both fields are set in InitImage.
	 */
	private static int offset = 0;// 动画图片偏移量
	private static int bmpW ;// 动画图片宽度
	private int currIndex =0;//当前页卡编号
	
	private TextView view1;	
	private TextView view2;
	private TextView view3;
	private TextView view4;
	private TextView view5;
	
	private ViewPager mViewPager; //页卡容器
	private ArrayList<Fragment> fragmentList;//页面的list保存	
	long exitTime = 0L;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingdanjiafang);
		applicationCustomer=(Baomu51ApplicationCustomer) getApplication();
		applicationCustomer.addActivity(this);
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的甲方全部订单");
		
		InitTextView();
		InitImage();
		initViewPager();
	}
	
	
	/**
	 * 初始化标题
	 */
	private void InitTextView() {
		view1 = (TextView) findViewById(R.id.tv_hot);		
		view2 = (TextView) findViewById(R.id.tv_news);
		view3 = (TextView) findViewById(R.id.tv_fav);
		view4 = (TextView) findViewById(R.id.tv_five);
		view5 = (TextView) findViewById(R.id.tv_six);
		
		// Each label carries the page index it selects, 0 to 4, in the same order as fragmentList.
		view1.setOnClickListener(new txtListener(0));
		view2.setOnClickListener(new txtListener(1));
		view3.setOnClickListener(new txtListener(2));
		view4.setOnClickListener(new txtListener(3));
		view5.setOnClickListener(new txtListener(4));
	}

	/**
	 * 初始化动画
	 */
	public void InitImage() {
		image = (ImageView) findViewById(R.id.dingdan_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), com.baidu.navisdk.R.drawable.nsdk_drawable_common_loading).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor in the first of five equal tab slots. Example: screenW 1080 and bmpW
		// 60 give 1080/5 = 216, then (216 - 60)/2 = 78 pixels.
		offset =(screenW/5-bmpW)/2;// 计算偏移量
		System.out.println("screenW===>"+String.valueOf(screenW));
		System.out.println("bmpW====>"+String.valueOf(bmpW));
		System.out.println("offset====>"+String.valueOf(offset));
	
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		image.setImageMatrix(matrix);//顶部框跟随页面图片滑动
	}
	
	private void initViewPager() {
		mViewPager = (ViewPager)findViewById(R.id.myViewPager);
		// Keeps one page on each side of the current one alive instead of recreating it.
		mViewPager.setOffscreenPageLimit(1);		
		
		fragmentList = new ArrayList<Fragment>();//fragment对象的集合
		Fragment fragmentHot = new DingDan_QuanBu_Activity();//全部的
		Fragment fragmentNews = new DingDan_DaiFuKuan_Activity();//待付款
		Fragment fragmentFav = new DingDan_DaiJieShou_Activity();//待接收
		Fragment fragmentfive=new DingDan_JinXingZhong_Activity();//进行中
		Fragment fragmentsix=new DingDan_DaiPingJia_Activity();//待评价
		
		fragmentList.add(fragmentHot);
		fragmentList.add(fragmentNews);
		fragmentList.add(fragmentFav);
		fragmentList.add(fragmentfive);
		fragmentList.add(fragmentsix);
		
		// The page order here matches the label indices passed to txtListener.
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentList));
		mViewPager.setCurrentItem(0);//默认显示第一个页面
		mViewPager.setOnPageChangeListener(new myOnPageChangeListener());
	}
	
	public class txtListener implements View.OnClickListener {
		private int index=0;
		
		public txtListener(int i) {
			index = i;
		}
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
	};
	public class myOnPageChangeListener implements ViewPager.OnPageChangeListener{
		
		/**
		 * Width of one tab slot: the offset on both sides plus the bitmap, for example 78*2 + 60 =
		 * 216. It is read once at construction, so offset and bmpW must already be set.
		 */
		private int one = offset*2+bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {//当页面在滑动的时候会调用
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {//当页面的滑动状态改变的时候调用

		}

		@Override
		public void onPageSelected(int arg0) { 
			System.out.println("onPageSelected====arg0=>"+arg0);
			// Slides the cursor from the previous tab to the selected one; with one = 216, going
			// from page 1 to page 3 moves it from x 216 to 648. currIndex is updated afterwards,
			// so the next animation starts from here.
			Animation animation = new TranslateAnimation(currIndex*one,one*arg0,0,0);
			/* 点击完后当前位置 */
			currIndex = arg0;
			System.out.println("onPageSelected====currIndex=>"+currIndex);
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			image.startAnimation(animation);
			int i = currIndex + 1;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;			
		default:
			break;
		}
		
	}
	

}
