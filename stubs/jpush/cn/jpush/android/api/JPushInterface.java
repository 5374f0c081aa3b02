// Stand-in for the JPush push client, for this project only: no push service is contacted.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushStandIn";
    private static boolean debugMode;

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** Reports success at once with the alias given; nothing is registered anywhere. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (debugMode) {
            Log.d(TAG, "setAlias " + alias);
        }
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
