/* Stand-in for the TT (Pangle) ad SDK's TTFullVideoObject: a plain replacement, not the vendor's code, that plays a full-screen video by logging each step. */
package com.bykv.vk.openvk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTFullVideoObject {
    private static final String TAG = "TTFullVideoObject";

    private final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TTFullVideoObject(String codeId) {
        this.codeId = codeId;
    }

    public void showFullVideoVs(Activity activity) {
        Log.i(TAG, "show full video " + codeId + " in " + activity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "full video " + codeId + " shown");
                Log.i(TAG, "full video " + codeId + " complete");
                Log.i(TAG, "full video " + codeId + " closed");
            }
        });
    }
}
