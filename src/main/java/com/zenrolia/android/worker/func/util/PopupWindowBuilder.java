/*
 * Fluent wrapper around a PopupWindow inflated from a layout. build creates it, the setters and
 * buildView configure it and return the same builder, and dropdown shows it below an anchor. The
 * builder keeps its own reference to the dismiss listener, so dismiss can report a dismissal even
 * when the window is not showing.
 */
package com.zenrolia.android.worker.func.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 用布局创建PopupWindow的链式构造器
 */
public class PopupWindowBuilder {

    /**
     * 填充弹出窗口的内容
     */
    public interface PopupWindowViewBuilder {
        void buildView(View popupWindowView);
    }

    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener onDismissListener;

    private PopupWindowBuilder(View contentView) {
        // Created with zero width and height, so setWidth and setHeight must be called before the
        // window is shown.
        popupWindow = new PopupWindow(contentView);
    }

    /**
     * 用布局layoutId创建弹出窗口
     */
    public static PopupWindowBuilder build(Activity activity, int layoutId) {
        // Inflated without a parent, so the root's layout_width and layout_height do not size the
        // window.
        View contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        return new PopupWindowBuilder(contentView);
    }

    public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
        return this;
    }

    public PopupWindowBuilder setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
        return this;
    }

    public PopupWindowBuilder setBackgroundDrawable(Drawable background) {
        popupWindow.setBackgroundDrawable(background);
        return this;
    }

    public PopupWindowBuilder setWidth(int width) {
        popupWindow.setWidth(width);
        return this;
    }

    public PopupWindowBuilder setHeight(int height) {
        popupWindow.setHeight(height);
        return this;
    }

    /**
     * 立即调用viewBuilder填充内容
     */
    public PopupWindowBuilder buildView(PopupWindowViewBuilder viewBuilder) {
        // Runs at once on the inflated view, so the views set up here exist before the window is
        // shown.
        viewBuilder.buildView(popupWindow.getContentView());
        return this;
    }

    public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Also kept here so dismiss can call it directly when the window is hidden.
        onDismissListener = listener;
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    public View getContentView() {
        return popupWindow.getContentView();
    }

    public int getHeight() {
        return popupWindow.getHeight();
    }

    public void update(int width, int height) {
        // Resizes the window while it is showing.
        popupWindow.update(width, height);
    }

    public void dropdown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dropdown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * 关闭弹出窗口并调用OnDismissListener（窗口没有显示时也调用）
     */
    public void dismiss() {
        // When the window is showing, PopupWindow.dismiss calls the listener itself, so either
        // branch runs the listener once.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
