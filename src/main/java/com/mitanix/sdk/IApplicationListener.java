/*
 * Lists the application-level events passed to the listeners: base-context attach, creation,
 * configuration change and termination.
 */
package com.mitanix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The application's events that XLSDK hands to the listeners named in the manifest's
 * XL_APPLICATION_PROXY_NAME and XL_Game_Application meta-data.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate(Application app);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onTerminate();
}
