/*
 * Declares how SDK messages are packed into JSON strings and handed to the Unity side.
 */
package com.mitanix.best.oversea.api.unity;

/**
 * Messages to the game's Unity side.
 */
public interface SendMsgUnity {

    /**
     * A message for Unity: {"method": method, "code": code}.
     */
    String ToJson(String method, int code);

    /**
     * A message for Unity: {"method": method, "code": code, "data": data}.
     */
    String ToJson(String method, int code, String data);

    void CallUnity(String json);
}
