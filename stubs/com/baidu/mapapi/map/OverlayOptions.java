// Stand-in for the Baidu map SDK's overlay options (com.baidu.mapapi.map.OverlayOptions): makes the overlay
// BaiduMap.addOverlay adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
