// Stand-in for the Baidu map SDK's image handle (com.baidu.mapapi.map.BitmapDescriptor): keeps the View it was
// made from, if any; decodes and draws nothing.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    private final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void recycle() {
    }
}
