/*
 * Adapts the IUser account calls to the EskyFunSDK singleton: the constructor initializes the SDK
 * with the activity, and each override forwards its arguments unchanged to a matching SDK method.
 */
package com.mitanix.sdk.channel;

import android.app.Activity;

import com.mitanix.sdk.IUser;

/**EskyFun 账号服务，调用转发给 EskyFunSDK
 */

public class EskyFunUser extends IUser {
    public EskyFunUser(Activity activity) {
        super(activity);
        EskyFunSDK.getInstance().init(activity);
    }
    @Override
    public void activePermissions(String data) {
        EskyFunSDK.getInstance().activePermissions(data);
    }
    @Override
    public void login() {
        // Passes the inherited activity field; switchUser does the same, while logout passes
        // nothing.
        EskyFunSDK.getInstance().login(activity);
    }
    @Override
    public void switchUser() {
        EskyFunSDK.getInstance().switchAccount(activity);
    }
    @Override
    public void logout() {
        EskyFunSDK.getInstance().logout();
    }
    @Override
    public void enterServer(String data) {
        // Names differ on the SDK side: enterServer maps to selectGameServer and roleGradeUp to
        // roleLevelUpgrade.
        EskyFunSDK.getInstance().selectGameServer(data);
    }
    @Override
    public void createRole(String data) {
        EskyFunSDK.getInstance().createGameRole(data);
    }
    @Override
    public void enterGame(String data) {
        EskyFunSDK.getInstance().enterGame(data);
    }
    @Override
    public void roleGradeUp(String data) {
        EskyFunSDK.getInstance().roleLevelUpgrade(data);
    }
    @Override
    public void onClickUIToSDK(String event, String eventExtra) {
        EskyFunSDK.getInstance().onClickUIToSdk(event, eventExtra);
    }
}
