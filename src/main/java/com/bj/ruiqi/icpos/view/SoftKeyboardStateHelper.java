/*
 * Registers itself with the root view's layout observer as soon as it is built, and on each global
 * layout pass measures how much of the root view the visible window frame leaves out. The
 * keyboardOpened flag turns those measurements into edges, so the listeners hear one call per
 * change instead of one per layout, in the order they were added.
 */
package com.bj.ruiqi.icpos.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Description
 * 软键盘打开/关闭监听：每次布局变化时比较窗口高度与可见区域高度，
 * 差值超过100dp认为软键盘已打开，回落到100dp以下认为已关闭。
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
    private final View rootView;
    private boolean keyboardOpened = false;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int hidden = rootView.getRootView().getHeight() - visible.height();
        // On a screen with density 2.0 the threshold is 200 px, so a 600 px gap counts as open and
        // 600 is passed on as the keyboard height.
        int threshold = (int) (100 * rootView.getResources().getDisplayMetrics().density);
        if (!keyboardOpened && hidden > threshold) {
            keyboardOpened = true;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onSoftKeyboardOpened(hidden);
            }
        } else if (keyboardOpened && hidden <= threshold) {
            keyboardOpened = false;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onSoftKeyboardClosed();
            }
        }
    }
}
