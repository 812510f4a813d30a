// Stand-in for the Baidu map SDK's map (com.baidu.mapapi.map.BaiduMap): no renderer; it keeps the map status,
// the overlays, the listeners and the info window shown.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private MapStatus mapStatus = new MapStatus(null, 12);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    /**
     * These listeners are only stored and never called here, whereas the Baidu map calls them when
     * the user taps a marker or the map.
     */
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private InfoWindow infoWindow;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.mapStatus != null) {
            mapStatus = update.mapStatus;
        } else {
            mapStatus = new MapStatus(mapStatus.target, update.zoom);
        }
    }


    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
    }

    /** Test hook: the overlays added, in order. */
    public List<Overlay> getOverlays() {
        return overlays;
    }
}
