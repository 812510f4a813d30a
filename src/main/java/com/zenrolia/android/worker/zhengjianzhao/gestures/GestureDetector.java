/*
 * Receives raw touch events through onTouchEvent, reports whether a scale gesture is in progress,
 * and passes the gestures it extracts to the listener set beforehand.
 */
package com.zenrolia.android.worker.zhengjianzhao.gestures;

import android.view.MotionEvent;

/**
 * 用以探测Touch事件,并解析为手势事件的检测器
 * @see OnGestureListener
 */
public interface GestureDetector {


    /**
     * 事件处理的入口
     * @param event
     * @return
     */
    boolean onTouchEvent(MotionEvent event);


    boolean isScaling();


    /**
     * 设置手势监听器,用来接受提取出来的手势事件
     * @param onGestureListener
     */
    void setOnGestureListener(OnGestureListener onGestureListener);
}
