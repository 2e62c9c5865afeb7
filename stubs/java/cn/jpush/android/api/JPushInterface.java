// Stand-in for the JPush client SDK's JPushInterface (cn.jpush.android.api), which no public
// registry serves as a jar. A push service is a server: this stand-in only records the calls the
// app makes and delivers nothing by itself. The action and extra names are JPush's documented
// broadcast names, the ones the manifest's receiver filter lists.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** What the app has asked of the push client so far. */
    public static boolean debugMode;
    public static boolean initialized;
    public static boolean stopped;
    public static boolean resumed;
    public static int latestNotificationNumber;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * The real init starts JPush's push service and registers the device for a registration id.
     * This one only raises the flag and never reads the context.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        if (maxNum > 0) {
            latestNotificationNumber = maxNum;
        }
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }
}
