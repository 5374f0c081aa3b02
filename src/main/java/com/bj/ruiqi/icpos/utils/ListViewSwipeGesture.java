/*
 * A touch listener that follows one gesture at a time through shared fields. ACTION_DOWN picks the
 * row under the finger, MOVE decides whether the gesture is a sideways swipe and drags the row,
 * and UP animates the row out or back or reports a tap. While a slide-out runs, animating makes
 * onTouch consume every event, so no new gesture starts until the row is reset and its callback
 * has fired. DOWN and taps return false, so the ListView's own handling stays in place.
 */
package com.bj.ruiqi.icpos.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.bj.ruiqi.icpos.R;

/**
 * Sideways swipe on the rows of a ListView. The touched row (or its list_display_view_container
 * child, where the row layout has one) follows the finger; released past half of its width it
 * slides out and the callbacks are told the row's position: HalfSwipeListView for SwipeType
 * Double (the default), FullSwipeListView for Single, onDismiss for Dismiss. A shorter swipe
 * slides back. A tap calls OnClickListView and is left to the list as well.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {
    /**
     * Values for SwipeType; swiped treats any other value, Double included, as Double.
     */
    public static final int Single = 1;
    public static final int Double = 2;
    public static final int Dismiss = 3;

    /**
     * Public, and read only when a slide-out ends, so a change made mid-gesture applies to that
     * gesture.
     */
    public int SwipeType = Double;

    /**
     * Duration in ms of both the slide-out and the slide-back animations.
     */
    private static final long ANIMATION_TIME = 150;

    private final ListView listView;
    private final TouchCallbacks callbacks;
    /**
     * The scaled touch slop in pixels: how far a finger may move before the gesture stops counting
     * as a tap.
     */
    private final int touchSlop;

    private float downX;
    private float downY;
    /**
     * Adapter position of the row under ACTION_DOWN. It is INVALID_POSITION when DOWN lands
     * outside any row, and then downView stays null and no callback runs.
     */
    private int downPosition = ListView.INVALID_POSITION;
    /**
     * The view being moved. It is null between gestures and when DOWN missed a row, which makes
     * MOVE and UP return false at once.
     */
    private View downView;
    private boolean swiping;
    /**
     * True from the start of a slide-out until its end listener runs.
     */
    private boolean animating;

    public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Context context) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface TouchCallbacks {
        void FullSwipeListView(int position);

        void HalfSwipeListView(int position);

        void LoadDataForScroll(int count);

        void onDismiss(ListView listView, int[] reverseSortedPositions);

        void OnClickListView(int position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed while a row slides out, so the list cannot start another gesture
        // before the slid row is reset and its callback has fired.
        if (animating) {
            return true;
        }
        // getActionMasked strips the pointer index, so a second finger's POINTER_DOWN and
        // POINTER_UP fall to default and are ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Deltas come from raw screen coordinates, while pointToPosition below needs
                // coordinates relative to the list, hence getX and getY there.
                downX = event.getRawX();
                downY = event.getRawY();
                swiping = false;
                downView = null;
                downPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
                if (downPosition != ListView.INVALID_POSITION) {
                    // getChildAt takes an index among the visible children, so the first visible
                    // position is subtracted: position 12 with 10 first visible is child 2.
                    View row = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                    if (row != null) {
                        // Where the row layout has this container, only that child moves and the
                        // rest of the row stays in place behind it.
                        View front = row.findViewById(R.id.list_display_view_container);
                        downView = front != null ? front : row;
                    }
                }
                // DOWN is never consumed, so the ListView still receives it for scrolling,
                // pressing and item clicks.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (downView == null) {
                    return false;
                }
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A swipe starts once horizontal travel passes the slop and is more than twice the
                // vertical travel. With a slop of 16, dx 30 and dy 10 start one; dx 30 and dy 20
                // do not, and the list keeps scrolling.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    swiping = true;
                    // Stops the list's parents from intercepting the rest of the gesture.
                    listView.requestDisallowInterceptTouchEvent(true);
                    // the list drops its press and scroll state for this gesture
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    // An event from obtain has to be recycled once it has been delivered.
                    cancel.recycle();
                }
                if (swiping) {
                    // The view follows the finger from its DOWN point, and the sign of dx keeps
                    // the direction.
                    downView.setTranslationX(dx);
                    // Clamped to 1 so that a view with width 0, not yet laid out, does not divide
                    // by zero.
                    float width = Math.max(1, downView.getWidth());
                    // Alpha falls linearly with distance and stops at 0.3: on a 400 px view, dx
                    // 200 gives 0.5, and dx 300 or more gives 0.3.
                    downView.setAlpha(Math.max(0.3f, 1 - Math.abs(dx) / width));
                    // Consumed while swiping, so the list does not also scroll.
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (downView == null) {
                    return false;
                }
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (swiping) {
                    swiping = false;
                    // The threshold is half the moving view's width: on a 400 px view, 200 px or
                    // more slides out and 199 slides back.
                    if (Math.abs(dx) >= downView.getWidth() / 2f) {
                        // The direction follows the sign of dx, and the position passed on is the
                        // one saved at DOWN.
                        slideOut(downView, dx > 0, downPosition);
                    } else {
                        slideBack(downView);
                    }
                    downView = null;
                    return true;
                }
                // Both axes must stay within the slop, measured from DOWN to UP, for the gesture
                // to count as a tap.
                if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    callbacks.OnClickListView(downPosition);
                }
                downView = null;
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled swipe puts the view back instead of leaving it translated.
                if (downView != null && swiping) {
                    slideBack(downView);
                }
                swiping = false;
                downView = null;
                return false;
            }
            default:
                return false;
        }
    }

    private void slideBack(View view) {
        // Clearing the listener keeps an end listener left from an earlier slide-out on this
        // reused view from running again.
        view.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME).setListener(null);
    }

    private void slideOut(final View view, boolean toRight, final int position) {
        // Set before the animation starts, so onTouch blocks new gestures at once.
        animating = true;
        // Moves the view its full width in the swipe direction while fading it to 0.
        view.animate().translationX(toRight ? view.getWidth() : -view.getWidth()).alpha(0)
                .setDuration(ANIMATION_TIME).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removes this listener so later animations on the reused view do not call
                        // swiped again.
                        view.animate().setListener(null);
                        // the row view is reused by the list, so it is put back first
                        view.setTranslationX(0);
                        view.setAlpha(1);
                        // Cleared before the callback runs, so touches are accepted again even if
                        // the callback throws.
                        animating = false;
                        swiped(position);
                    }
                });
    }

    /**
     * Maps SwipeType to one callback; Dismiss passes a one-element array holding the position.
     */
    private void swiped(int position) {
        if (SwipeType == Single) {
            callbacks.FullSwipeListView(position);
        } else if (SwipeType == Dismiss) {
            callbacks.onDismiss(listView, new int[]{position});
        } else {
            callbacks.HalfSwipeListView(position);
        }
    }
}
