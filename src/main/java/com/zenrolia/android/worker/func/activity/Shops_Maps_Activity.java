/*
 * Shows each shop from ConnUsActivity.list_small_shops as a marker on a Baidu map and, when a
 * marker is tapped, a bubble with that shop's name, address and phone. onCreate builds the title
 * bar and map, calls addOverlay to place the markers and centre the map, then installs the marker
 * click handler. The handler finds the tapped shop by position, because addOverlay stores markers
 * in mMarkers in the same order as the shop list. The activity's lifecycle calls are forwarded to
 * the MapView.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.data.Shops;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class Shops_Maps_Activity extends Activity implements View.OnClickListener {
	private BaiduMap mBaiduMap;
	private MapView mapView;
	/**
	 * Parallel to the shop list: the marker at index i belongs to the shop at index i, and the
	 * click handler relies on this.
	 */
	private List<Marker> mMarkers = new ArrayList<Marker>();
	/**
	 * Only the first entry is read, to centre the map.
	 */
	private List<LatLng> latlngs = new ArrayList<LatLng>();
	private InfoWindow mInfoWindow;

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private Shops_Maps_Activity shops_map_activity;
	/**
	 * One icon shared by every marker; it is recycled in onDestroy.
	 */
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.nsdk_drawable_rg_ic_net_refresh);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.velralia.android.R.layout.activity_shops_map);
		PushAgent.getInstance(this).onAppStart();
		shops_map_activity = this;
		all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(com.velralia.android.R.id.title_text);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text.setText(getString(com.velralia.android.R.string.more_shops_adress));
		// 获取地图控件引用
		mapView = (MapView) findViewById(com.velralia.android.R.id.mapView);
		// 获取地图
		mBaiduMap = mapView.getMap();
		// 声明MapStatusUpdate对象
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
		// 设置地图的放大级别
		mBaiduMap.setMapStatus(msu);
		// 在地图上添加标记
		addOverlay(ConnUsActivity.list_small_shops);
		// 添加点的点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// 设置一个泡泡
				getApplicationContext();
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater
						.inflate(com.velralia.android.R.layout.pop_market_info, null);
				TextView shop_name = (TextView) view.findViewById(com.velralia.android.R.id.shop_name);
				TextView shop_adress = (TextView) view.findViewById(com.velralia.android.R.id.shop_adress);
				TextView shop_tel = (TextView) view.findViewById(com.velralia.android.R.id.shop_tel);
				
				// Markers are compared by identity. Only the matching index fills the views and
				// opens the bubble.
				for (int i = 0; i < ConnUsActivity.list_small_shops.size(); i++) {
					if (marker == mMarkers.get(i)) {
						shop_name.setText(ConnUsActivity.list_small_shops.get(
								i).getShop());
						shop_adress.setText(ConnUsActivity.list_small_shops.get(i).getDizhi());
						shop_tel.setText(ConnUsActivity.list_small_shops.get(i).getDianhua());
						LatLng ll = marker.getPosition();

						// 将pop转换成bitmap对象
						mInfoWindow = new InfoWindow(BitmapDescriptorFactory
								.fromView(view), ll, -47,
								new InfoWindow.OnInfoWindowClickListener() {
									@Override
									public void onInfoWindowClick() {
										mBaiduMap.hideInfoWindow();
									}
								});

						// 显示泡泡
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				}
				// Returning true marks the tap as handled.
				return true;
			}
		});
	}

	// 添加覆盖物
	private synchronized void addOverlay(List<Shops> list) {
		// getJingdu supplies the longitude and getWeidu the latitude. LatLng takes latitude first,
		// so the order is swapped here.
		for (int i = 0; i < list.size(); i++) {
			Double longitude = list.get(i).getJingdu();
			Double latitude = list.get(i).getWeidu();
			LatLng latlng = new LatLng(latitude, longitude);
			OverlayOptions overlayoption = new MarkerOptions().position(latlng)
					.icon(bitmap).zIndex(9).draggable(true);
			// Markers are draggable and share zIndex 9.
			Marker marker = (Marker) mBaiduMap
					.addOverlay(overlayoption);
			mMarkers.add(marker);
			latlngs.add(latlng);
		}

		// This needs at least one shop, because latlngs.get(0) throws IndexOutOfBoundsException on
		// an empty list. With shops present, the map centres on the first one at zoom 12.
		MapStatus mMapStatus = new MapStatus.Builder().target(latlngs.get(0))
				.zoom(12).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mapView.onResume(),实现地图生命周期管理
		mapView.onResume();
		// Resumes the analytics session along with the map.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mapView.onPause(),实现地图生命周期管理
		mapView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The icon is recycled before the map is destroyed, so no markers can be drawn with it
		// afterwards.
		bitmap.recycle();
		// 在activity执行onDestroy时执行mapView.onDestroy(),实现地图生命周期管理
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area in the title bar closes the screen.
		case com.velralia.android.R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}
}
