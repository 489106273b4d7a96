/*
 * Merges the role JSON that the game reports into one in-memory object held by a lazily created
 * shared instance. The player's openid is read from stored preferences, not from that object. Each
 * role getter reads a single key from the merged JSON, so it returns the latest value reported for
 * that key, even when each report carries only some of the keys.
 */
package com.mitanix.sdk.data;

import com.mitanix.best.ParamsConfig;
import com.mitanix.sdk.XLSDK;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The player as the game last reported it (role JSON with the ParamsConfig keys) and as the
 * channel's login saved it (openid).
 */
public class GameRoleInfo {
    private static final String TAG = "GameRoleInfo";
    private static GameRoleInfo instance;
    /**
     * Lives as long as the shared instance; keys are only added or overwritten, never removed.
     */
    private final JSONObject role = new JSONObject();

    public static GameRoleInfo getInstance() {
        if (instance == null) {
            instance = new GameRoleInfo();
        }
        return instance;
    }

    /**
     * Keeps every key of the game's role JSON, newer values over older ones; bad JSON changes
     * nothing.
     */
    public void update(String strJson) {
        try {
            // A parse failure throws here before any put, so role keeps every value it had.
            JSONObject json = new JSONObject(strJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                role.put(key, json.get(key));
            }
        } catch (JSONException e) {
            XlcwLog.privateW(TAG, "update >> " + e.getMessage());
        }
    }

    public String getPlatformOpenId() {
        // Returns "" when no openid has been saved yet.
        return SharedPreferencesUtils.getParam(XLSDK.getInstance().getApplication(), ParamsConfig.OPENID, "");
    }

    /**
     * The channel's account id, which its login gives as the openid.
     */
    public String getGameUserId() {
        return getPlatformOpenId();
    }

    public String getServerId() {
        // optString gives "" when the key is absent, for example before any report, and gives a
        // number such as 3 back as "3".
        return role.optString(ParamsConfig.SERVERID);
    }

    public String getRoleId() {
        return role.optString(ParamsConfig.ROLEID);
    }

    public String getRoleName() {
        return role.optString(ParamsConfig.ROLENAME);
    }

    public String getRoleLevel() {
        return role.optString(ParamsConfig.ROLELEVEL);
    }

    public String getRoleVipLevel() {
        return role.optString(ParamsConfig.VIPLEVEL);
    }
}
