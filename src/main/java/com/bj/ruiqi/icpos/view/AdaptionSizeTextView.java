/*
 * Shrinks the text size until the current text fits on one line within the view's width minus
 * padding, never going below 8sp. When the text fits again, it goes back to the size last set
 * through setTextSize. That set size is held in mMaxTextSize as the upper limit, and every text
 * change, width change or new setTextSize call re-runs refitText starting from that limit.
 */
package com.bj.ruiqi.icpos.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Description
 * 文字大小自适应的TextView：一行放不下时缩小字号（不小于8sp），放得下时用设定的字号。
 */
public class AdaptionSizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    /** 设定的字号（px），缩小的上限 */
    private float mMaxTextSize;
    /**
     * A separate Paint copied from the view's paint, so trial sizes can be measured without
     * changing what is drawn.
     */
    private Paint mTestPaint;
    /**
     * Set only while refitText applies its result, so a setTextSize(int, float) call made during
     * that step does not take the fitted size as the new limit.
     */
    private boolean mFitting = false;

    public AdaptionSizeTextView(Context context) {
        super(context);
        init();
    }

    public AdaptionSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdaptionSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTestPaint = new Paint();
        mTestPaint.set(getPaint());
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!mFitting) {
            mMaxTextSize = getTextSize();
            refitText(getWidth());
        }
    }

    private void refitText(int viewWidth) {
        // Overridden callbacks such as onTextChanged can run from the TextView constructor before
        // init() creates mTestPaint. A zero width means no layout yet, and onSizeChanged refits
        // once the width is known.
        if (mTestPaint == null || viewWidth <= 0) {
            return;
        }
        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        if (availableWidth <= 0) {
            return;
        }
        String text = getText() == null ? "" : getText().toString();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // Steps down 1px at a time from the limit. Example: with a limit of 20px and a minimum of
        // 16.5px, text that never fits is tried at 20, 19, 18, 17 and 16, and the loop stops
        // because 16 is no longer above the minimum.
        while (size > minSize && mTestPaint.measureText(text) > availableWidth) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        // The 1px steps can end below the minimum, as 16px does against 16.5px above, so the size
        // is raised back to the minimum.
        if (size < minSize) {
            size = minSize;
        }
        if (size != getTextSize()) {
            mFitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mFitting = false;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change can alter how much text fits on one line.
        if (w != oldw) {
            refitText(w);
        }
    }
}
