// Stand-in for the Baidu map SDK's map status change (com.baidu.mapapi.map.MapStatusUpdate): a new status, or
// only a new zoom.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus mapStatus;
    final float zoom;

    MapStatusUpdate(MapStatus mapStatus, float zoom) {
        this.mapStatus = mapStatus;
        this.zoom = zoom;
    }
}
