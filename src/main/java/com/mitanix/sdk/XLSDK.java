/*
 * Central singleton that connects the host app, the channel plugins and the game. At application
 * attach it loads channel parameters and meta-data through PluginFactory and builds
 * IApplicationListener proxies from class names in the meta-data. Application lifecycle calls go
 * to those proxies, Activity lifecycle calls go to the registered IActivityCallback list, and
 * result codes go to every IXLSDKListener. The configuration getters read the cached SDKParams
 * with fixed fallbacks. onAppAttachBaseContext must run before onAppCreate, because onAppCreate
 * reads the cached parameters and the proxy list; init(activity) comes after both and starts the
 * five plugins.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.analytics.XlcwEvent;
import com.mitanix.sdk.plugin.XLAnalyticsPlugin;
import com.mitanix.sdk.plugin.XLPayPlugin;
import com.mitanix.sdk.plugin.XLPushPlugin;
import com.mitanix.sdk.plugin.XLSharePlugin;
import com.mitanix.sdk.plugin.XLUserPlugin;
import com.mitanix.tools.data.CheckUtils;
import com.mitanix.tools.info.AppPackageInfo;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.util.CrashUtils;

import java.util.ArrayList;
import java.util.List;

public class XLSDK {

    private static final String DEFAULT_PKG_NAME = "com.mitanix.sdk";
    /**
     * 渠道配置路径
     */
    private String CONFIG_URL = "";
    /**
     * Empty means not set. The matching getter fills it from developInfo on first use and keeps
     * that value, and the matching setter overrides it.
     */
    private String CHANNEL = "";
    private String CCHID = "";
    private String SDKTYPE = "";

    private Application application;
    private Activity activity;

    /**
     * The handler is bound to the main looper when the singleton is built, so anything posted runs
     * on the UI thread whatever thread calls runOnMainThread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Duplicates and nulls are filtered in setSDKListener. Every listener in this list gets every
     * onResult broadcast, in the order they were added.
     */
    private List<IXLSDKListener> listeners = new ArrayList<>();
    private List<IActivityCallback> activityCallbacks = new ArrayList<>(1);
    /**
     * This list is rebuilt on each onAppAttachBaseContext. Proxy entries come first and the game
     * application entry comes last, which sets the dispatch order for all the onApp* methods.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<>(2);

    // 全局参数
    private SDKParams developInfo;
    private int channel;
    // 渠道元信息
    private Bundle metaData;

    private static final String TAG = "XLSdk";
    /**
     * Meta-data key whose value is a comma-separated list of class names; APP_GAME_NAME holds one
     * class name.
     */
    private static final String APP_PROXY_NAME = "XL_APPLICATION_PROXY_NAME";
    private static final String APP_GAME_NAME = "XL_Game_Application";
    private static final String LOGIC_CHANNEL_PREFIX = "xlChannel_";

    /**
     * Created on the first getInstance() call and then reused for the life of the process.
     */
    private static XLSDK instance;

    private XLSDK() {
    }

    public static XLSDK getInstance() {
        if (instance == null) {
            instance = new XLSDK();
        }
        return instance;
    }

    /**
     * 主工程设置结果监听器
     *
     * @param listener
     */
    public void setSDKListener(IXLSDKListener listener) {
        // contains() uses equals, so registering the same listener twice leaves one entry; null is
        // ignored.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 插件设置Activity回调接口
     *
     * @param callback
     */
    public void setActivityCallback(IActivityCallback callback) {
        // Callbacks are never removed here, so a callback stays registered across later
        // activities.
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }

    }

    public String getConfigHost() {
        if(developInfo==null)
            return "";
        String host="";
        if (developInfo.contains("ConfigHost")) {
            host = developInfo.getString("ConfigHost");
        }
        if (CheckUtils.checkLink(host))
            return host;
        if (developInfo != null && developInfo.contains("ConfigUrl")) {
            String url = developInfo.getString("ConfigUrl");
            if (CheckUtils.checkLink(url)) {
                // 取第三个 '/' 之前的部分作为 host
                List<Integer> index=new ArrayList<>();
                // Collects the index of every '/'. The i++ moves the search past the slash just
                // found; without it indexOf would return the same index forever.
                int i = url.indexOf('/');
                while(i != -1){
                    index.add(i);
                    i++;
                    i = url.indexOf('/',i);
                }
                // With fewer than three slashes no host can be cut out, so control falls through
                // to the empty result.
                if(index.size()>2)
                    return url.substring(0,index.get(2));
            }

        }
        return "";
    }

    /**
     * A non-empty value set here takes precedence over every developInfo entry in getConfigUrl.
     * The argument is returned unchanged.
     */
    public String setConfigUrl(String val) {
        XlcwLog.protectedI(TAG, "setConfigUrl() -> configUrl:" + val);
        this.CONFIG_URL = val;
        return val;
    }

    /**
     * Precedence is the setConfigUrl override, then a valid ConfigUrl, then a path built from a
     * valid ConfigHost, else "".
     */
    public String getConfigUrl() {
        if (!TextUtils.isEmpty(CONFIG_URL)) {
            return CONFIG_URL;
        }
        if(developInfo==null)
            return "";
        String url="";
        if (developInfo.contains("ConfigUrl")) {
            url = developInfo.getString("ConfigUrl");
        }
        if (CheckUtils.checkLink(url))
            return url;
        if (developInfo != null && developInfo.contains("ConfigHost")) {
            String host = developInfo.getString("ConfigHost");
            if (CheckUtils.checkLink(host)) {
                // Only the presence of the ConfigUrlSalt key matters, not its value. Host h gives
                // h/Config/V2 when the key exists and h/Config when it does not.
                if(developInfo.contains("ConfigUrlSalt")){
                    return host+"/Config/V2";
                }else{
                    return host+"/Config";
                }
            }
        }

        return "";
    }

    public String getXLDataUrl() {
        if (developInfo != null && developInfo.contains("XL_DATA_URL")) {
            return developInfo.getString("XL_DATA_URL");
        }
        return "";
    }

    public String getXLDataArea() {
        if (developInfo != null && developInfo.contains("XL_DATA_AREA")) {
            return developInfo.getString("XL_DATA_AREA");
        }
        return "";
    }

    public boolean getXLIsImei() {
        if (developInfo != null && developInfo.contains("XL_DATA_ISIMEI")) {
            return developInfo.getBoolean("XL_DATA_ISIMEI");
        }
        return false;
    }

    /**
     * 获取Application
     *
     * @return
     */
    public Application getApplication() {
        return application;
    }

    /**
     * Because getCurrChannel reads Xl_Channel only while CHANNEL is empty, a non-empty value set
     * here wins. Setting "" makes the next read fall back to developInfo.
     */
    public String setChannel(String val) {
        XlcwLog.protectedI(TAG, "setChannel() -> developInfo.getCurrChannel = channel:" + val);
        this.CHANNEL = val;
        return val;
    }


    // 返回渠道名
    public String getCurrChannel() {
        // Lazy fill: the first call that finds Xl_Channel caches it, and later calls return the
        // cached value even if developInfo changes.
        if (TextUtils.isEmpty(CHANNEL)) {
            if (developInfo != null && developInfo.contains("Xl_Channel")) {
                CHANNEL = developInfo.getString("Xl_Channel");
            } else {
                return "";
            }
        }
        return CHANNEL;
    }

    public String getGameId() {
        if (developInfo != null && developInfo.contains("Xl_Game_Id")) {
            return developInfo.getString("Xl_Game_Id");
        }
        return "";
    }

    public String getGameSecret() {
        if (developInfo != null && developInfo.contains("Xl_Game_Secret")) {
            return developInfo.getString("Xl_Game_Secret");
        }
        return "";
    }

    public String setCCHID(String val) {
        XlcwLog.protectedI(TAG, "setCCHID() -> developInfo.getCCHID = cchId:" + val);
        this.CCHID = val;
        return val;
    }

    // 返回CCHId
    public String getCCHID() {
        // Same lazy caching as getCurrChannel, using the CCHId key.
        if (TextUtils.isEmpty(CCHID)) {
            if (developInfo != null && developInfo.contains("CCHId")) {
                CCHID = developInfo.getString("CCHId");
            } else {
                return "";
            }
        }
        return CCHID;
    }

    // 返回SDK类型
    public String getSDKType() {
        // Same lazy caching, using the SDKType key; setSDKTYPE overrides it the same way.
        if (TextUtils.isEmpty(SDKTYPE)) {
            if (developInfo != null && developInfo.contains("SDKType")) {
                SDKTYPE = developInfo.getString("SDKType");
            } else {
                return "";
            }
        }
        return SDKTYPE;
    }

    public String setSDKTYPE(String val) {
        XlcwLog.protectedI("XLSDK.setSDKTYPE() -> sdkType:" + val);
        this.SDKTYPE = val;
        return val;
    }


    /**
     * Raw lookup of any key in the cached parameters. Returns "" when the key or the parameters
     * are missing, and logs the value it finds.
     */
    public String getValueByKey(String key) {
        if (developInfo != null && developInfo.contains(key)) {
            String val = developInfo.getString(key);
            XlcwLog.protectedD(TAG, "getValueByKey -> key:" + key + " value:" + val);
            return val;
        }
        return "";
    }

    public Activity getActivity() {
        return activity;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("XL_SDK_VERSION_CODE")) {
            return developInfo.getString("XL_SDK_VERSION_CODE");
        }
        return "";
    }

    /**
     * The analytics plugin's init state acts as a once-only gate. The first success flips it to
     * true, broadcasts CODE_INIT_SUCCESS and returns true. Later successes return false without a
     * broadcast until a failure resets the state.
     */
    public boolean onResultForOnInitSuccess(String msg) {
        XlcwLog.protectedD(TAG, "onResultForOnInitSuccess CODE_INIT_SUCCESS -> msg:" + msg);
        if (!XLAnalyticsPlugin.getInstance().getInitState()) {
            XLAnalyticsPlugin.getInstance().updateInitState(true);
            getInstance().onResult(XLCode.CODE_INIT_SUCCESS, msg);
            return true;
        }
        return false;
    }

    /**
     * A failure is always broadcast and clears the init state, so a later success is reported
     * again. Listeners get the fixed code string, not msg; msg appears only in the debug tip.
     */
    public void onResultForOnInitFail(String msg) {
        XlcwLog.protectedE(TAG, "onResultForOnInitFail CODE_INIT_FAIL -> msg:A190");
        XlcwLog.markDebugTips(TAG, "渠道SDK初始化失败：" + msg + " 检查网络连通性！未能解决时，请反馈给到平台安卓技术！");
        XLAnalyticsPlugin.getInstance().updateInitState(false);
        getInstance().onResult(XLCode.CODE_INIT_FAIL, "A190");
    }


    /**
     * 主工程初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        // The activity is stored before any plugin init runs, so it is already available through
        // getActivity() during those calls. Plugins start in a fixed order: user, pay, share,
        // analytics, push.
        this.activity = activity;

        //调用各个插件初始化
        XLUserPlugin.getInstance().init();
        XLPayPlugin.getInstance().init();
        XLSharePlugin.getInstance().init();
        XLAnalyticsPlugin.getInstance().init();
        XLPushPlugin.getInstance().init();
    }


    /**
     * 运行在主线程
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable) {
        // mainThreadHandler is set in its field initializer, so posting through the handler is the
        // path taken here.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    //渠道是否是带闪屏
    public boolean isSDKShowSplash() {
        if (developInfo != null && developInfo.contains("XL_SDK_SHOW_SPLASH")) {
            String sdkShowSplash = developInfo.getString("XL_SDK_SHOW_SPLASH");
            // Only the string true, in any letter case, enables the splash; any other value, or no
            // key, gives false.
            if ("true".equalsIgnoreCase(sdkShowSplash)) {
                return true;
            }
        }
        return false;
    }

    //渠道是否需要加签，未配置时返回0
    public String isSDKSign() {
        // The configured string is returned as is; "0" is the default when the key or the
        // parameters are missing.
        if (developInfo != null && developInfo.contains("XL_SDK_SIGN")) {
            return developInfo.getString("XL_SDK_SIGN");
        }
        return "0";
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Forwards to every registered callback in registration order. The same pattern is used by
        // all the Activity lifecycle forwarders below.
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onAppAttachBaseContext(Application app, Context base) {
        // Clearing first keeps a repeated attach from adding a second copy of each proxy.
        applicationListeners.clear();

        // Plugin info is loaded before parameters and meta-data are read from PluginFactory, and
        // both are cached here for all later getters.
        PluginFactory.getInstance().loadPluginInfo(base);

        //获取并缓存参数
        developInfo = PluginFactory.getInstance().getSDKParams(base);
        metaData = PluginFactory.getInstance().getMetaData(base);

        // 读取插件中的Application
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String proxyList = metaData.getString(APP_PROXY_NAME);
            String[] actionList = proxyList.split(",");
            // Empty entries are skipped, so a list like a,,b yields a and b. Classes that fail to
            // load return null and are left out without stopping the loop.
            for (String actionName : actionList) {
                if (TextUtils.isEmpty(actionName)) {
                    continue;
                }

                XlcwLog.protectedD(TAG, "add a new application listener:" + actionName);
                IApplicationListener listener = newApplicationInstance(app, actionName);
                if (listener != null) {
                    applicationListeners.add(listener);
                }
            }
        }

        // 游戏的 Application
        if (metaData.containsKey(APP_GAME_NAME)) {
            String gameAppName = metaData.getString(APP_GAME_NAME);
            // The game application is added after every proxy, so in each onApp* dispatch it is
            // called last.
            IApplicationListener listener = newApplicationInstance(app, gameAppName);
            if (listener != null) {
                XlcwLog.protectedD(TAG, "add a game application listener:" + gameAppName);
                applicationListeners.add(listener);
            }
        }

        // 朝插件分发事件
        for (IApplicationListener listener : applicationListeners) {
            // Dispatch happens only after the whole list is built, so each listener sees
            // onProxyAttachBaseContext in list order.
            listener.onProxyAttachBaseContext(base);
        }

    }

    public void onAppCreate(Application app) {
        // AppPackageInfo is initialised first, because getVersionName() is read a few lines below.
        // The getters passed to analytics rely on developInfo cached during attach.
        AppPackageInfo.init(app);
        this.application = app;
        XlcwAnalytics.getInstance().init(app,
                getInstance().getXLDataUrl(), getInstance().getGameId(), getInstance().getXLDataArea(),
                getInstance().getCurrChannel(), getInstance().getCCHID(),
                AppPackageInfo.getVersionName(),getInstance().getXLIsImei());

        // The event is reported only after XlcwAnalytics.init has been given its endpoint and
        // identifiers; crash handling and proxy onProxyCreate follow in that order.
        XlcwEvent.report(app, 10010);
        CrashUtils.init(app);
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate(app);
        }
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onAppTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onTerminate();
        }
    }

    /**
     * A leading '.' is resolved against com.mitanix.sdk, so ".Foo" loads "com.mitanix.sdk.Foo". The
     * class needs an accessible no-arg constructor. Lookup or construction failures return null.
     * The cast to IApplicationListener is not inside the catch, so a wrong type throws.
     */
    private IApplicationListener newApplicationInstance(Application app, String className) {
        // A null name is rejected before SDKTools sees it.
        if (className == null || SDKTools.isNullOrEmpty(className)) {
            return null;
        }

        // 带 . 开头的写法，则采用默认包名
        String fullClsName = className;
        if (className.startsWith(".")) {
            fullClsName = DEFAULT_PKG_NAME + className;
        }

        try {
            Class<?> clz = Class.forName(fullClsName);
            if (clz != null) {
                return (IApplicationListener) clz.newInstance();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each listener receives its own new empty Bundle, so changes one listener makes are not seen
     * by the next.
     */
    public void onResult(int code, String msg) {
        for (IXLSDKListener ls : listeners) {
            ls.onResult(code, msg, new Bundle());
        }
    }

    public void onResult(int code, String msg, Bundle bundle) {
        // The caller's bundle is shared by all listeners in turn, so one listener's changes are
        // visible to the listeners after it.
        for (IXLSDKListener ls : listeners) {
            ls.onResult(code, msg, bundle);
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onBackPressed();
            }
        }
    }

    public void onAttachBaseContext(Activity activity, Context newBase) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onAttachBaseContext(activity, newBase);
            }
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onCreate(activity, savedInstanceState);
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onStart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onPause();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onDestroy();
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onSaveInstanceState(outState);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.onWindowFocusChanged(hasFocus);
            }
        }
    }

    /**
     * The callbacks' results are not collected and nothing is returned, so the caller cannot tell
     * from this method whether a callback handled the event.
     */
    public void dispatchKeyEvent(KeyEvent event) {
        if (activityCallbacks != null) {
            for (IActivityCallback cb : activityCallbacks) {
                cb.dispatchKeyEvent(event);
            }
        }
    }

    /**
     * 结果监听器
     */
    public interface IXLSDKListener {

        /**
         * 结果回调
         *
         * @param resultCode
         * @param msg
         */
        void onResult(int resultCode, String msg, Bundle out);
    }
}
