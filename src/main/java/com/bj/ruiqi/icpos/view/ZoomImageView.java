/*
 * Keeps a single Matrix, applied through the MATRIX scale type. initMatrix rebuilds a
 * fit-and-center matrix whenever the drawable or the view size changes. Each touch event goes to
 * the gesture detector for taps, the scale detector for pinches and the view's own drag code. Each
 * change to the matrix is followed by checkBounds and then setImageMatrix, with mInitScale as the
 * lower limit and four times it as the upper.
 */
package com.bj.ruiqi.icpos.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Description
 * 可缩放的ImageView：图片先居中完整显示，双指缩放，双击在原始大小与2倍之间切换，放大后可拖动。
 * A single tap goes to the click listener; without one it is handed to the hosting activity's
 * onTouchEvent, so a screen that closes on touch still closes.
 */
public class ZoomImageView extends ImageView {

    /**
     * Both limits are relative to the fit scale: with a fit of 0.5, the largest scale is 2.0 and a
     * double tap goes to 1.0.
     */
    private static final float MAX_SCALE_TIMES = 4f;
    private static final float DOUBLE_TAP_SCALE_TIMES = 2f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Reused buffer for Matrix.getValues, so reading the scale allocates nothing.
     */
    private final float[] mValues = new float[9];
    /** 居中完整显示时的缩放比例 */
    private float mInitScale = 1f;
    /**
     * Cleared by setImageDrawable and onSizeChanged so that the next initMatrix refits; it stays
     * false while the size is zero or there is no drawable, so a later call retries.
     */
    private boolean mInited = false;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    private float mLastX;
    private float mLastY;
    /**
     * The pointer count of the previous event; when it changes, the drag anchor is reset so that
     * adding or lifting a finger does not make the image jump.
     */
    private int mLastPointerCount;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The matrix set through setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (getDrawable() == null) {
                            return true;
                        }
                        float scale = getScale();
                        float factor = detector.getScaleFactor();
                        float target = scale * factor;
                        // The factor is clamped so the result lands exactly on a limit: with a fit
                        // of 0.5, a current scale of 1.0 and a pinch factor of 5, the target 5.0
                        // exceeds 2.0, so the factor becomes 2.0 / 1.0 = 2.
                        if (target < mInitScale) {
                            factor = mInitScale / scale;
                        } else if (target > mInitScale * MAX_SCALE_TIMES) {
                            factor = mInitScale * MAX_SCALE_TIMES / scale;
                        }
                        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkBounds();
                        setImageMatrix(mMatrix);
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (getDrawable() == null) {
                            return true;
                        }
                        float scale = getScale();
                        // Toggles the scale: anything below twice the fit goes to twice the fit,
                        // and anything else returns to the fit. With a fit of 0.5 and a current
                        // scale of 0.8, the target is 1.0 and the factor is 1.25, centered on the
                        // tap.
                        float target = scale < mInitScale * DOUBLE_TAP_SCALE_TIMES
                                ? mInitScale * DOUBLE_TAP_SCALE_TIMES : mInitScale;
                        float factor = target / scale;
                        mMatrix.postScale(factor, factor, e.getX(), e.getY());
                        checkBounds();
                        setImageMatrix(mMatrix);
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Fires only once the double-tap window has passed, so a double tap never
                        // also counts as a click.
                        if (hasOnClickListeners()) {
                            performClick();
                        } else if (getContext() instanceof Activity) {
                            ((Activity) getContext()).onTouchEvent(e);
                        }
                        return true;
                    }
                });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mInited = false;
        initMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mInited = false;
        initMatrix();
    }

    /**
     * 按控件大小把图片缩放到完整显示并居中
     */
    private void initMatrix() {
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (mInited || d == null || width <= 0 || height <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // For a 1000×800 view and a 500×500 image, min(2.0, 1.6) gives 1.6, so the image is
        // 800×800 and is shifted by (100, 0).
        mInitScale = Math.min((float) width / dw, (float) height / dh);
        mMatrix.reset();
        mMatrix.postScale(mInitScale, mInitScale);
        mMatrix.postTranslate((width - dw * mInitScale) / 2f, (height - dh * mInitScale) / 2f);
        setImageMatrix(mMatrix);
        mInited = true;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // Only uniform scales and translations are applied, so MSCALE_X alone is the current
        // scale.
        return mValues[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Maps the drawable's own bounds through the matrix to get where it sits on screen
            // now.
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 图片小于控件时居中，大于控件时边缘不离开控件边框
     */
    private void checkBounds() {
        RectF rect = getImageRect();
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        // Each axis is handled on its own. With a width of 1000 and an image 1200 wide whose left
        // edge is at 50, dx is −50, which pulls the left edge back to the frame.
        if (rect.width() <= width) {
            dx = width / 2f - rect.centerX();
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = height / 2f - rect.centerY();
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, the plain ImageView handling applies, including clicks.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and their return values are ignored.
        mGestureDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);

        // 多指时以各手指的中心点计算拖动
        int pointerCount = event.getPointerCount();
        // The drag point is the centroid of all fingers: fingers at x 100 and 300 give 200.
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging moves the image only when it is zoomed past the fit and no pinch is in
                // progress; the anchor is updated either way.
                if (!mScaleDetector.isInProgress() && getScale() > mInitScale) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBounds();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the next gesture's first event differ in count, so its anchor is set
                // fresh.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        // Every event is consumed so that the following MOVE and UP events keep arriving here.
        return true;
    }
}
