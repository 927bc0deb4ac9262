// Stand-in for the UMeng analytics SDK (com.umeng.commonsdk), written for this project: init only
// logs one line; nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType,
                            String pushSecret) {
        Log.i("UMConfigure", "analytics stand-in: init channel=" + channel + ", nothing is sent");
    }
}
