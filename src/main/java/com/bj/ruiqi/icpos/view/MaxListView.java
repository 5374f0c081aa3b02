/*
 * Lets a ListView grow with its rows. When the parent leaves the height unspecified, as a
 * ScrollView does, the height spec becomes AT_MOST with a very large size so every row is
 * measured. Any other height spec passes through unchanged, so the list never exceeds a limit its
 * parent sets.
 */
package com.bj.ruiqi.icpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description
 * 高度随内容增长的ListView。在ScrollView或列表项中（高度不受限）显示全部内容；
 * 父布局限定了高度时，最多占满该高度，超出部分在列表内滚动。
 */
public class MaxListView extends ListView {

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
