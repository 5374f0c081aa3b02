package com.bj.ruiqi.icpos.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Guard against submitting the same order twice in a row: isNoSingle reports true when the same
 * key was passed less than INTERVAL ms ago, and otherwise records the key and reports false.
 */
public class SubmitSingleUtile {
    private static final long INTERVAL = 5000;
    private static final Map<String, Long> lastSubmit = new HashMap<String, Long>();

    public static synchronized boolean isNoSingle(String key) {
        String k = key == null ? "" : key;
        long now = SystemClock.elapsedRealtime();
        Long last = lastSubmit.get(k);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        lastSubmit.put(k, now);
        return false;
    }
}
