/*
 * Keeps the UnityPlayerLowActivity lifecycle as it is and overrides only the factory hook, so
 * onCreate and updateContentView build an IgnoreAuthUnityPlayer with this activity as listener.
 */
package com.unity3d.player;

import com.mitanix.tools.log.XlcwLog;

public class UnityPlayerLowIgnoreAuthActivity extends UnityPlayerLowActivity implements IUnityPlayerLifecycleEvents {

    public UnityPlayerLowIgnoreAuthActivity(){
        XlcwLog.publicV("UnityPlayerGameActivity", "UnityPlayerLowIgnoreAuthActivity >>");
    }

    @Override
    protected UnityPlayer initUnityPlayer() {
        XlcwLog.publicV("UnityPlayerGameActivity", "UnityPlayerLowIgnoreAuthActivity initUnityPlayer >>");
        return new IgnoreAuthUnityPlayer(this, this);
    }
}
