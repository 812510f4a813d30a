// Stand-in for the Baidu map SDK's overlay (com.baidu.mapapi.map.Overlay): something added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
