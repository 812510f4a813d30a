// Stand-in for the Baidu map SDK's image handle (com.baidu.mapapi.map.BitmapDescriptor): decodes and draws nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
