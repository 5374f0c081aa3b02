/*
 * A ViewPager whose swipe paging can be switched off with setNoScroll(true). While it is off,
 * neither touch method passes events on to ViewPager, so pages change only through code such as
 * setCurrentItem.
 */
package com.bj.ruiqi.icpos.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description
 * 可禁止手势滑动的ViewPager，禁止后只能通过setCurrentItem切换页面
 */
public class MyViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping works until setNoScroll(true) is called.
     */
    private boolean noScroll = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (noScroll) {
            // Returning false leaves the gesture unconsumed by the pager.
            return false;
        }
        return super.onTouchEvent(arg0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Not intercepting leaves the touch to the page's own views.
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(arg0);
    }
}
