/*
 * Base for user plugins: subclasses must implement login, switchUser, logout and the enter-game,
 * create-role and grade-up reports, each of the last three taking a JSON string. Most other hooks
 * default to writing a private warning log marked [Unrealized], then doing nothing, returning
 * false or handing back their input. A plugin therefore overrides only what its channel supports.
 * The activity passed to the constructor is kept for subclasses and for the permission default.
 */
package com.mitanix.sdk;

import android.app.Activity;

import com.mitanix.tools.log.XlcwLog;
import com.mitanix.util.PermissionUtil;

import org.json.JSONObject;

public abstract class IUser {

    public static final int PLUGIN_TYPE = Constants.PLUGIN_TYPE_USER;

    public abstract void login();

    /**
     * Falls back to the no-argument login and drops the JSON, so a plugin that takes no login
     * parameters only needs to implement login().
     */
    public void login(String strJson) {
        XlcwLog.privateW(TAG, "login [Unrealized] >> json:" + strJson);
        login();
    }

    public abstract void switchUser();

    public abstract void logout();

    public void tokenVerify(String loginResult) {
        XlcwLog.privateW(TAG, "tokenVerify [Unrealized] >> json:" + loginResult);
    }

    public void enterServer(String strJson) {
        XlcwLog.privateW(TAG, "enterServer [Unrealized] >> json:" + strJson);
    }

    public abstract void enterGame(String strJson);

    public abstract void createRole(String strJson);

    public abstract void roleGradeUp(String strJson);

    public boolean exitDialog() {
        XlcwLog.privateW(TAG, "exitDialog [Unrealized] >> ");
        return false;
    }

    public void realNameAuth() {
        XlcwLog.privateW(TAG, "realNameAuth [Unrealized] >> ");
    }

    public void realNameChange() {
        XlcwLog.privateW(TAG, "realNameChange [Unrealized] >> ");
    }

    public void refreshToken() {
        XlcwLog.privateW(TAG, "refreshToken [Unrealized] >> ");
    }

    public void onClickUIToSDK(String resultCode, String data) {
        XlcwLog.privateW(TAG, "onClickUIToSDK [Unrealized] >> ");
    }


    /**
     * Unlike the other defaults, this one still acts: it passes the stored activity and the JSON
     * to PermissionUtil, so activity must be set before it runs.
     */
    public void activePermissions(String strJson) {
        XlcwLog.privateW(TAG, "activePermissions [Unrealized] >> data:" + strJson);
        PermissionUtil.activePermission(activity, strJson);
    }

    public void openSocket() {
        XlcwLog.privateW(TAG, "openSocket [Unrealized] >> ");
    }

    public void closeSocket() {
        XlcwLog.privateW(TAG, "closeSocket [Unrealized] >> ");
    }

    /**
     * By default returns the same JSONObject unchanged, so callers get back their own input when a
     * channel adds no data.
     */
    public JSONObject getChannelData(JSONObject jsonObject) {
        XlcwLog.privateW(TAG, "getChannelData [Unrealized] >> jsonObject:" + jsonObject);
        return jsonObject;
    }

    public void checkRealName() {
        XlcwLog.privateW(TAG, "checkRealName [Unrealized] >> ");
    }

    public void setRealNameMode(int mode) {
        XlcwLog.privateW(TAG, "setRealNameMode [Unrealized] >> mode:" + mode);
    }

    public void bindingClient(int type, String json) {
        XlcwLog.privateW(TAG, "bindingClient [Unrealized] >> type:" + type + " jsonString:" + json);
    }
    public void getServersList(String json) {
        XlcwLog.privateW(TAG, "getServersList [Unrealized] >>  jsonString: " + json);
    }

    public void getMyServerList(String json) {
        XlcwLog.privateW(TAG, "getMyServerList [Unrealized] >>  jsonString: " + json);
    }

    private static final String TAG = "IUser";

    public Activity activity;

    public IUser(Activity activity) {
        this.activity = activity;
    }

}
