/*
 * Builds a JSON string with "method", "code" and an optional "data", and sends it to Unity, always
 * to the same game object and method.
 */
package com.mitanix.best.oversea.api.unity;

import com.mitanix.tools.log.XlcwLog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each message to the game object's callback through UnityPlayer.UnitySendMessage.
 */
public class UnitySendMsg implements SendMsgUnity {
    private static final String TAG = "UnitySendMsg";
    /**
     * The Unity game object and its method that receive the SDK's messages.
     */
    public static final String GAME_OBJECT = "XLSDKCallback";
    public static final String CALLBACK_METHOD = "OnSDKMessage";

    @Override
    public String ToJson(String method, int code) {
        // Passing null makes putOpt skip the key, so this message has no "data" field at all.
        return ToJson(method, code, null);
    }

    @Override
    public String ToJson(String method, int code, String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("code", code);
            // data is stored as a string, so Unity receives nested JSON text, for example
            // "data":"{\"msg\":\"ok\"}", and must parse it a second time.
            jsonObject.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void CallUnity(String json) {
        XlcwLog.privateD(TAG, "CallUnity >> " + json);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, CALLBACK_METHOD, json);
    }
}
