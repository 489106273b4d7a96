/*
 * Forwards the game's login, account switch, logout, permission and UI-result calls to the
 * channel's user plugin that init creates. The four role reports are merged into GameRoleInfo
 * before the plugin receives them, so GameRoleInfo already holds the new values while the plugin
 * handles the call. init must run before any forwarding method.
 */
package com.mitanix.sdk.plugin;

import com.mitanix.sdk.IUser;
import com.mitanix.sdk.PluginFactory;
import com.mitanix.sdk.data.GameRoleInfo;

/**
 * The game's account and role calls, handed to the channel's user plugin. Role reports are kept
 * in GameRoleInfo first.
 */
public class XLUserPlugin {
    private static XLUserPlugin instance;
    private IUser userPlugin;

    public static XLUserPlugin getInstance() {
        if (instance == null) {
            instance = new XLUserPlugin();
        }
        return instance;
    }

    public void init() {
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
    }

    public void login() {
        userPlugin.login();
    }

    public void switchUser() {
        userPlugin.switchUser();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void enterServer(String strJson) {
        // Merged first so GameRoleInfo getters return this report's values while the plugin runs;
        // malformed JSON is only logged, and the string is still forwarded.
        GameRoleInfo.getInstance().update(strJson);
        userPlugin.enterServer(strJson);
    }

    public void createRole(String strJson) {
        GameRoleInfo.getInstance().update(strJson);
        userPlugin.createRole(strJson);
    }

    public void enterGame(String strJson) {
        GameRoleInfo.getInstance().update(strJson);
        userPlugin.enterGame(strJson);
    }

    public void roleGradeUp(String strJson) {
        GameRoleInfo.getInstance().update(strJson);
        userPlugin.roleGradeUp(strJson);
    }

    public void activePermissions(String strJson) {
        // Not merged into GameRoleInfo, unlike the role reports above.
        userPlugin.activePermissions(strJson);
    }

    public void onClickUIToSDK(String resultCode, String data) {
        userPlugin.onClickUIToSDK(resultCode, data);
    }
}
