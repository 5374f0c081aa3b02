/*
 * A ListView meant to sit inside a scrolling parent. Its measured height is capped at 230px, and
 * touch dispatch decides on each move whether the parent may intercept. The list keeps the gesture
 * while it can scroll and hands it back at the top or bottom edge, depending on drag direction.
 * Every event still reaches the normal ListView handling.
 */
package com.bj.ruiqi.icpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Description
 * 可实现内容实现滚动,和实现外部和手势冲突
 */
public class ScorllViewListView extends ListView {

    private static final String TAG = "MyListView";

    /**
     * In raw pixels, not dp; a value below -1 would pass the parent's height spec through
     * unchanged.
     */
    private int listViewHeight = 230;
    float y ;
    float down = 0;

    public ScorllViewListView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScorllViewListView(Context context) {
        this(context, null);
    }

    public ScorllViewListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets the list grow to 230px but no further; shorter content measures shorter.
        super.onMeasure(widthMeasureSpec, listViewHeight > -1 ? View.MeasureSpec.makeMeasureSpec(listViewHeight,
                View.MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of the two, and UNSPECIFIED size itself:
     * size 300 with AT_MOST 230 gives 230.
     */
    private int measureHight(int size, int measureSpec) {

        int result = size;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            Log.i(TAG, "exactly");
            result = specSize;
        } else {
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
            Log.i(TAG, "specMode:" + specMode + "--result:" + result);
        }
        return result;

    }
    //ListView到底部的监听
    public boolean isBottom(){
        //ListView中的第一个可见item的位置
        int firstVisibleItem=this.getFirstVisiblePosition();
        //可见范围内可见item的个数
        int childcount=this.getChildCount();
        //ListView中的item总个数
        int totalItemCount = this.getCount();
        //第一个可见item的位置加上可见item个数大于等于item总个数则表示为到底部
       return  firstVisibleItem + childcount >= totalItemCount;
    }

    //判断ListView是否滚动到顶部
    public boolean isTop(){
        // Only the first visible position is checked, so a partly scrolled first row still counts
        // as the top.
        int firstVisibleItem=this.getFirstVisiblePosition();
        //若index为0，证明处于顶端
           return firstVisibleItem == 0;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                down = ev.getRawY();
                // Each gesture starts with the parent blocked from intercepting, so the list
                // receives the moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                y = ev.getRawY();
                if(isTop()){
                    // A positive difference means the finger moved down: with down 500 and y 520,
                    // pulling down at the top lets the parent take over.
                    if (y-down>1) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                }
                // When every row fits, both isTop and isBottom are true and this check runs last,
                // so it wins: pulling down blocks the parent, pushing up releases it.
                if(isBottom()){
                    if (y-down>1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // super is always called, so the list still scrolls and handles clicks whatever the parent
        // decision.
        return super.dispatchTouchEvent(ev);
    }


}
