/*
 * Draws a worker's recorded track on a Baidu map: one marker per point, a polyline through the
 * points, and the map centered on the first point. The points come from a static list on one of
 * two detail screens; which one depends on whether the intent carries the otherauntdetailactivity
 * extra. addOverlay fills mMarkers and latlngs in list order. The marker click handler relies on
 * that order: it finds the tapped marker's index in mMarkers and reads the same index from the
 * list to fill an info window. Tapping the window opens the dialer with the stored phone, and
 * tapping empty map hides it.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.data.GuiJi_BaoMu;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.Util;

import java.util.ArrayList;
import java.util.List;

public class GuiJi_Activity extends Activity implements View.OnClickListener{
	/**
	 * Holds the point built from the last list entry by addCustomElements, which appends it to
	 * latlngs after its loop.
	 */
	LatLng latlng;
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private RelativeLayout all_tab_title_back_layout;//返回按钮
	private TextView title_text;//标题
	private ImageLoader asyncImageLoader;//加载图标的工具类
	private String dataSmallPortraitUrl;
	private String smallPorUrl;
	/**
	 * Same object as this; used inside the anonymous listeners for getString and startActivity.
	 */
	private GuiJi_Activity guiji_activity;
	private InfoWindow mInfoWindow;//弹出窗体
	/**
	 * Non-null only when the caller supplied the otherauntdetailactivity extra; it decides which
	 * detail screen's static list supplies the points.
	 */
	private String otherauntdetailactivity;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK must be initialized before setContentView inflates a layout containing a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(com.velralia.android.R.layout.activity_guiji);
		guiji_activity =this;
		asyncImageLoader=ImageLoader.getInstance(guiji_activity);
		all_tab_title_back_layout =(RelativeLayout)findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		// 0 is View.VISIBLE.
		all_tab_title_back_layout.setVisibility( 0);
		title_text =(TextView)findViewById(com.velralia.android.R.id.title_text);
		title_text.setText(getString(com.velralia.android.R.string.guiji_title));
		all_tab_title_back_layout.setOnClickListener(this);
		otherauntdetailactivity=getIntent().getStringExtra("otherauntdetailactivity");
		System.out.println("otherauntdetailactivity=======>"+otherauntdetailactivity);
		 mapView = (MapView) findViewById(com.velralia.android.R.id.guiji_bmapView);
		 //获取百度地图的实例
		mBaiduMap = mapView.getMap();
		//设置地图的大小
		 MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		 //更新地图的大小
		 mBaiduMap.setMapStatus(msu);
		// addOverlay must run before addCustomElements because it fills latlngs with every point,
		// and the polyline is drawn from that list. Both methods read latlngs.get(0), so the
		// chosen list must hold at least one point.
		if(otherauntdetailactivity==null){
		addOverlay(AuntDetailActivity.list_small_guiji_baomu);
		addCustomElements(AuntDetailActivity.list_small_guiji_baomu);	
		System.out.println("otherauntdetailactivity==null===========>");
		}else{
		addOverlay(OtherAuntDetailActivity.list_small_guiji_baomu);
		addCustomElements(OtherAuntDetailActivity.list_small_guiji_baomu);	
		System.out.println("otherauntdetailactivity==>!=null===========>");

		}
		
		//当点击标记的时候显示的窗体
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
		// Inflates a fresh pop_guiji view on each tap, fills it from the list entry at the tapped
		// marker's index and shows it as an info window; returning true marks the tap as handled.
		public boolean onMarkerClick(Marker marker) {
			System.out.println("点击了======》");
		getApplicationContext();
		// 加载弹窗view的布局文件
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(com.velralia.android.R.layout.pop_guiji, null);
		TextView map_show_time=(TextView)view.findViewById(com.velralia.android.R.id.map_show_time);
		TextView map_show_name=(TextView)view.findViewById(com.velralia.android.R.id.map_show_name);
		TextView map_show_jg=(TextView)view.findViewById(com.velralia.android.R.id.map_show_jg);
		TextView map_show_age=(TextView)view.findViewById(com.velralia.android.R.id.map_show_age);
		TextView map_show_type=(TextView)view.findViewById(com.velralia.android.R.id.map_show_type);
		ImageView map_show_hand=(ImageView)view.findViewById(com.velralia.android.R.id.map_show_hand);
		// Default portrait, shown unless the loader replaces it.
		map_show_hand.setImageResource(com.velralia.android.R.drawable.touxiang);
		//如果是从阿姨详情界面进来的
		if(otherauntdetailactivity==null){
			System.out.println("正常从阿姨详情界面进来的=====》");
			for (int i=0;i<AuntDetailActivity.list_small_guiji_baomu.size();i++) {
			     // Markers are compared by reference, and index i lines up because addOverlay
			     // added one marker per entry in list order; for example, tapping the third marker
			     // matches i = 2 and shows the third entry.
			     if(marker==mMarkers.get(i)){
			    	 map_show_time.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getTime());
			    	 map_show_name.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getName());
			    	 map_show_jg.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getJg());
			    	 map_show_age.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getAge());
			    	 map_show_type.setText(AuntDetailActivity.list_small_guiji_baomu.get(i).getType());
			    	 // Declared final so the info window's click listener can capture it.
			    	 final String phone =AuntDetailActivity.list_small_guiji_baomu.get(i).getPhone();
			    	 System.out.println("phone==========>"+phone);
			    	 String bmid =AuntDetailActivity.list_small_guiji_baomu.get(i).getBmid();
			    	 System.out.println("保姆id=========>"+bmid);
			    	 
			    	    // The portrait URL is the configured base string plus bmid plus .jpg, so
			    	    // bmid 15 gives base + "15.jpg"; the URL is set as the image view's tag
			    	    // before the load is queued.
			    	    if(bmid!=null){
			   				dataSmallPortraitUrl=guiji_activity.getString(com.velralia.android.R.string.search_employer_smallportaitUrl);
			   				 smallPorUrl=dataSmallPortraitUrl+bmid+".jpg";
			   				  map_show_hand.setTag(smallPorUrl);
			   				 asyncImageLoader.addTask(smallPorUrl, map_show_hand); 
			   			}
			    	 
			    	 //显示隐藏的文本信息
			    	 final LatLng ll = marker.getPosition();
			    	 // fromView turns the view into a bitmap at this moment; the negative y offset
			    	 // moves the window up from the marker's point.
			    	 mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47,
			    	           new InfoWindow.OnInfoWindowClickListener() {
			    	           @Override
			    	           public void onInfoWindowClick() {
			    	        	   // Only a non-empty phone opens the dialer; ACTION_DIAL only
			    	        	   // fills in the number and does not place the call.
			    	        	   if(!Util.isEmpty(phone)){
			   						Intent telIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
			   		                guiji_activity.startActivity(telIntent);
			   					}
			    	           }
			    	 });
			    	 //显示InfoWindow窗口层
			    	mBaiduMap.showInfoWindow(mInfoWindow);
			 		

	             }
		    }
		}else{
			System.out.println("是从附近地图模块进来的=====》");
			// 点击其他阿姨的时候显示 传递过来的数据即可
			for (int i=0;i<OtherAuntDetailActivity.list_small_guiji_baomu.size();i++) {
			     if(marker==mMarkers.get(i)){
			    	 map_show_time.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getTime());
			    	 map_show_name.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getName());
			    	 map_show_jg.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getJg());
			    	 map_show_age.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getAge());
			    	 map_show_type.setText(OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getType());
			    	 final String phone =OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getPhone();
			    	 System.out.println("phone=====OtherAuntDetailActivity=====>"+phone);
			    	 String bmid =OtherAuntDetailActivity.list_small_guiji_baomu.get(i).getBmid();
			    	 System.out.println("保姆id====OtherAuntDetailActivity=====>"+bmid);
			    	 
			    	    if(bmid!=null){
			   				dataSmallPortraitUrl=guiji_activity.getString(com.velralia.android.R.string.search_employer_smallportaitUrl);
			   				 smallPorUrl=dataSmallPortraitUrl+bmid+".jpg";
			   				  map_show_hand.setTag(smallPorUrl);
			   				 asyncImageLoader.addTask(smallPorUrl, map_show_hand); 
			   			}
			    	 
			    	 //显示隐藏的文本信息
			    	 final LatLng ll = marker.getPosition();
			    	 mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47,
			    	           new InfoWindow.OnInfoWindowClickListener() {
			    	           @Override
			    	           public void onInfoWindowClick() {
			    	        	   if(!Util.isEmpty(phone)){
			   						Intent telIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
			   		                	  guiji_activity.startActivity(telIntent);
			   					}
			    	           }
			    	 });
			    	 //显示InfoWindow窗口层
			    	mBaiduMap.showInfoWindow(mInfoWindow);
			 		

	             }
		    }
			
		}
		
		return true;
		}
		});
		// 当点击屏幕空白处的时候=》隐藏弹出窗体
				mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
					public void onMapClick(LatLng latlng) {
						// A tap on empty map hides any open info window; onMapPoiClick returns
						// false so POI taps are not consumed.
						mBaiduMap.hideInfoWindow();
						System.out.println("点击空白，消失===>");
					}
					public boolean onMapPoiClick(MapPoi mapPoi) {
						return false;
					}
				});
		
		
		}
	/**
	 * One marker per point in list order; the marker click handler maps a marker back to its list
	 * entry by its index here.
	 */
	private List<Marker> mMarkers = new ArrayList<Marker>();
	
	/**
	 * Adds a draggable marker with the shared icon for each point and records both the point and
	 * the marker. It then centers the map at zoom 12 on the first point, overriding the zoom 14
	 * set in onCreate.
	 */
	private synchronized void addOverlay(List<GuiJi_BaoMu> list_addOverlay) {
		for(int i = 0; i<list_addOverlay.size(); i++){
			 Double longitude= list_addOverlay.get(i).getJingdu();
			 Double latitude= list_addOverlay.get(i).getWeidu();	
			//轨迹点的坐标
			 LatLng latlng = new LatLng(latitude,longitude);
			 latlngs.add(latlng);
			//构建MarkerOption,用于在地图上添加Marker
			OverlayOptions overlayoption = new MarkerOptions().position(latlng).icon(bitmap).zIndex(9).draggable(true);
			//在地图上添加Marker,并显示
			Marker marker=(Marker) mBaiduMap.addOverlay(overlayoption);
			mMarkers.add(marker);
			
			
		}
		  		//以第一个轨迹点为地图中心
			MapStatus mMapStatus = new MapStatus.Builder()
					.target(latlngs.get(0)).zoom(12).build();
			
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
	}
	
	
	
	/**
	 * Points in list order, shared by both drawing methods: addOverlay fills it and the polyline
	 * is built from it.
	 */
	private List<LatLng> latlngs = new ArrayList<LatLng>();
	//定义小的标记图标
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_ic_turn_right_front);
	//轨迹线的颜色
	int bjcolor = 0xAAFF0000;
	/**
	 * Draws a 5-pixel polyline through latlngs in bjcolor (ARGB 0xAAFF0000, a semi-transparent
	 * red) and recenters on the first point. The loop only builds latlng from each entry. After
	 * the loop, the last entry's point is appended once more, so the line passes through every
	 * marker point and ends at that same last point.
	 */
	private synchronized void addCustomElements(List<GuiJi_BaoMu> list_addCustomElements) {
		
		for(int i=0;i<list_addCustomElements.size();i++){
			System.out.println("list.size===>"+list_addCustomElements.size());
			Double longitude= list_addCustomElements.get(i).getJingdu();
			 Double latitude= list_addCustomElements.get(i).getWeidu();
			//轨迹点的坐标
			latlng = new LatLng(latitude,longitude);
			System.out.println("latlng====>"+latlng);
			
		}
			latlngs.add(latlng);
		//构建绘制折线的Option对象
		OverlayOptions ooPolyline = new PolylineOptions().width(5)
				.color(bjcolor).points(latlngs);
		//添加折线到地图中
		mBaiduMap.addOverlay(ooPolyline);
		//以第一个轨迹点为地图中心
		MapStatus mMapStatus = new MapStatus.Builder()
				.target(latlngs.get(0)).zoom(12).build();
		
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case com.velralia.android.R.id.all_tab_title_back_layout:
			// The title bar's back area closes the map screen.
			finish();
			break;
		}
		
	}
	@Override
	protected void onPause() {
		// MapView lifecycle calls mirror the activity's, so the map pauses, resumes and releases
		// its resources along with the screen.
		mapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// The marker icon is recycled after the map is destroyed, so nothing may draw with it
		// afterwards.
		mapView.onDestroy();
		//回收 bitmap 资源
		bitmap.recycle();
		System.out.println("onDestroy=======>");
		super.onDestroy();
	}
	
}
