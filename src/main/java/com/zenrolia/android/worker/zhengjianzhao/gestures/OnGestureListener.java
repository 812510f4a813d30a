package com.zenrolia.android.worker.zhengjianzhao.gestures;

/**
 * 手势事件下发接口
 */
public interface OnGestureListener {

    /**
     * 拖拽事件
     * @param dx
     * @param dy
     */
    void onDrag(float dx, float dy);


    /**
     * 缩放事件
     * @param scaleFactor 缩放因子
     * @param focusX 焦点x(为Touch点的焦点,非图片)
     * @param focusY 焦点y
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * 滚动事件
     * @param startX
     * @param startY
     * @param velocityX
     * @param velocityY
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

}
