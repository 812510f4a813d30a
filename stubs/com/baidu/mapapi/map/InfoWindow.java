// Stand-in for the Baidu map SDK's info window (com.baidu.mapapi.map.InfoWindow): the bubble shown over a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final BitmapDescriptor bitmapDescriptor;
    private final int yOffset;
    private final OnInfoWindowClickListener listener;

    /**
     * The position is dropped; Baidu's window is placed there.
     */
    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset,
            OnInfoWindowClickListener listener) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
