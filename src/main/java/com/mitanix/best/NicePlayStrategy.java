/*
 * Turns every XLSDK result into one JSON message and passes it to Unity through UnitySendMsg. The
 * singleton owns a single listener, which setListener registers with XLSDK.
 */
package com.mitanix.best;

import android.app.Activity;
import android.os.Bundle;

import com.mitanix.best.oversea.api.unity.SendMsgUnity;
import com.mitanix.best.oversea.api.unity.UnitySendMsg;
import com.mitanix.sdk.XLSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes every XLSDK result to Unity as {"method":"OnResult","code":code,"data":json}, where the
 * data holds "msg" and each of the result bundle's values.
 */
public class NicePlayStrategy {
    private static NicePlayStrategy instance;
    private final SendMsgUnity msgHandle = new UnitySendMsg();

    /**
     * Created together with the singleton, so every setListener call registers this same listener
     * object.
     */
    private final XLSDK.IXLSDKListener listener = new XLSDK.IXLSDKListener() {
        @Override
        public void onResult(int resultCode, String msg, Bundle out) {
            JSONObject data = new JSONObject();
            try {
                data.put(ParamsConfig.MSG, msg);
                if (out != null) {
                    for (String key : out.keySet()) {
                        // Bundle values are copied after the message, so a bundle key equal to
                        // ParamsConfig.MSG replaces it. JSONObject.wrap returns null for a value
                        // it cannot convert, and putting null removes the key, so such values are
                        // left out.
                        data.put(key, JSONObject.wrap(out.get(key)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgHandle.CallUnity(msgHandle.ToJson("OnResult", resultCode, data.toString()));
        }
    };

    public static NicePlayStrategy getInstance() {
        if (instance == null) {
            instance = new NicePlayStrategy();
        }
        return instance;
    }

    /**
     * The listener is set once, however often the game's activity is created.
     */
    public void setListener(Activity activity, Bundle savedInstanceState) {
        XLSDK.getInstance().setSDKListener(listener);
    }
}
