/*
 * Shows msg as a short Toast; call it from a thread with a Looper.
 */
package com.bj.ruiqi.icpos.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
