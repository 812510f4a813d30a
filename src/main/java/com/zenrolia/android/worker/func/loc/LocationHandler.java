/*
 * Callback receiving either a resolved LocationPoint or a notice that locating failed.
 */
package com.zenrolia.android.worker.func.loc;

public interface LocationHandler {
    void afterLocated(LocationPoint lp);
    void locatingError();
}
