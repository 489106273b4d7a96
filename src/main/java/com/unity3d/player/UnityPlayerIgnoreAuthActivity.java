/*
 * Runs the UnityPlayerLowActivity lifecycle unchanged but builds an IgnoreAuthUnityPlayer, with
 * this activity as both its context and its lifecycle listener.
 */
package com.unity3d.player;

import com.mitanix.tools.log.XlcwLog;

/**
 * 省略权限申请 Activity
 */
public class UnityPlayerIgnoreAuthActivity extends UnityPlayerLowActivity implements IUnityPlayerLifecycleEvents{

    public UnityPlayerIgnoreAuthActivity(){
        XlcwLog.publicV("UnityPlayerGameActivity", "UnityPlayerIgnoreAuthActivity >>");
    }

    @Override
    protected UnityPlayer initUnityPlayer(){
        XlcwLog.publicV("UnityPlayerGameActivity", "UnityPlayerIgnoreAuthActivity initUnityPlayer >>");
        return new IgnoreAuthUnityPlayer(this, this);
    }
}
