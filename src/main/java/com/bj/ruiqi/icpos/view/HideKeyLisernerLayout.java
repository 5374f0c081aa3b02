/*
 * A LinearLayout subclass with only a code constructor and no added behaviour.
 */
package com.bj.ruiqi.icpos.view;

import android.content.Context;
import android.widget.LinearLayout;

public class HideKeyLisernerLayout extends LinearLayout {


    public HideKeyLisernerLayout(Context context) {
        super(context);
    }


}
