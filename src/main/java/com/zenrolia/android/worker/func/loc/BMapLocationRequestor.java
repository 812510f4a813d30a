/*
 * Adapts the Baidu location SDK to the LocatingRequestor contract: a caller asks for a location
 * with a LocationHandler, and each fix the SDK delivers is copied into a LocationPoint and passed
 * to that handler. The client and its listener are built lazily on the first request and then
 * reused, so later requests only swap the handler and start the client again.
 */
package com.zenrolia.android.worker.func.loc;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BMapLocationRequestor implements LocatingRequestor {
    private LocationHandler locationHandler;
    private BDLocationListener bdLocationListener;

    private LocationClient locationClient;
    private boolean inited;

    private Context context;

    public BMapLocationRequestor(Context context) {
        this.context = context;
    }

    private void init(LocationHandler _locationHandler) {
        // The listener below reads this field at callback time, so fixes always go to the handler
        // from the most recent request.
        if (_locationHandler != this.locationHandler) {
            this.locationHandler = _locationHandler;
        }
        // Setup runs only once; the inited flag keeps the same listener from being registered on
        // the client a second time.
        if (!inited) {
            if (this.locationClient == null) {
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setCoorType("bd09ll");
                option.setIsNeedAddress(true);
                this.locationClient = new LocationClient(context, option);
                this.locationClient.start();
            }
            if (this.bdLocationListener == null) {
                this.bdLocationListener = new BDLocationListener() {

                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        LocationPoint lp = new LocationPoint();
                        lp.setLatitude(bdLocation.getLatitude());
                        lp.setLongitude(bdLocation.getLongitude());
                        lp.setCity(bdLocation.getCity());
                        lp.setAddress(bdLocation.getAddrStr());
                        // Only the success callback is used here; nothing in this class calls
                        // locatingError.
                        locationHandler.afterLocated(lp);
                    }
                };
            }
            this.locationClient.registerLocationListener(bdLocationListener);
            inited = true;
        }
    }

    @Override
    public void requestLocation(LocationHandler locationHandler) {
        init(locationHandler);
        this.locationClient.start();
    }

    @Override
    public void cancelLocating() {
        // Stopping leaves the listener registered, so a later requestLocation starts the same
        // client and keeps delivering fixes to the newest handler.
        if (this.locationClient != null)
            this.locationClient.stop();
    }
}
