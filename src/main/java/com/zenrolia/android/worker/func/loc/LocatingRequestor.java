/*
 * Contract for starting and cancelling a location request that reports to a handler.
 */
package com.zenrolia.android.worker.func.loc;

public interface LocatingRequestor {
    void requestLocation(LocationHandler locationHandler);
    void cancelLocating();
}
