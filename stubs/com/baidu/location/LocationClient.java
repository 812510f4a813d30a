// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient). There is no device: each
// start() posts one fix on the main looper to the listeners registered at that time. The fix is the setting, the
// system property worker.location ("lat,lng,city,address"), or else the default 39.915,116.404 北京市
// 北京市东城区东长安街1号.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Context and option are ignored, so the GPS, mode, coordinate type and address settings
     * change no fix, unlike the Baidu client, which applies them.
     */
    public LocationClient(Context context, LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        if (targets.isEmpty()) {
            return;
        }
        final BDLocation location = currentLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(39.915);
        location.setLongitude(116.404);
        location.setCity("北京市");
        location.setAddrStr("北京市东城区东长安街1号");
        String setting = System.getProperty("worker.location");
        if (setting != null) {
            String[] parts = setting.split(",", 4);
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            if (parts.length > 2) {
                location.setCity(parts[2].trim());
            }
            if (parts.length > 3) {
                location.setAddrStr(parts[3].trim());
            }
        }
        return location;
    }
}
