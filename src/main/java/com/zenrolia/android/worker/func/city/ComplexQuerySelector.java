/*
 * Keeps an activity, query condition, fragment view and an optionally injected popup builder, and
 * drops that builder down under a given view when showSelector is called.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.view.View;

import com.zenrolia.android.worker.func.util.PopupWindowBuilder;

public class ComplexQuerySelector implements
        PopupWindowBuilder.PopupWindowViewBuilder
{

    private Activity activity;
    private PopupWindowBuilder popupWindowBuilder;
    private QueryCondition queryCondition;
    private View fragmentView;

    public void setPopupWindowBuilder(PopupWindowBuilder popupWindowBuilder)
    {
        this.popupWindowBuilder = popupWindowBuilder;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setFragmentView(View fragmentView)
    {
        this.fragmentView = fragmentView;
    }

    public void setQueryCondition(QueryCondition queryCondition)
    {
        this.queryCondition = queryCondition;
    }

    /**
     * 绑定显示
     */
    public void showSelector(View view)
    {
        // Unlike the other selectors this does not toggle: repeated calls drop the same builder
        // down again, and buildBuilder is called only when no builder was injected through
        // setPopupWindowBuilder.
        if (popupWindowBuilder == null)
        {
            buildBuilder();
        }
        popupWindowBuilder.dropdown(view);
    }

    private void buildBuilder()
    {
    }

    @Override
    public void buildView(View popupWindowView)
    {
    }

}
