/*
 * Connects XLSDK to the Eskyfun SDK for one game activity: login, logout, payment, server and role
 * reports, sharing, customer service, permissions and event tracking. init keeps the activity and
 * registers an activity callback; only when that callback's onCreate runs are the Eskyfun
 * listeners set and EskyfunSDK.init called. Calls into this class go straight to EskyfunSDK, often
 * posted to the UI thread. Outcomes come back through the listeners and are passed to
 * XLSDK.onResult or its init-result methods. Tracked events also get role fields from GameRoleInfo
 * and are passed on to XlcwAnalytics.
 */
package com.mitanix.sdk.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dragon.twzb.R;
import com.eskyfun.sdk.EskyfunSDK;
import com.eskyfun.sdk.PaymentParam;
import com.eskyfun.sdk.interf.AccountListener;
import com.eskyfun.sdk.interf.InitializeListener;
import com.eskyfun.sdk.interf.PaymentListener;
import com.eskyfun.sdk.interf.VipCustomerServiceMessageCallback;
import com.eskyfun.share.EskyfunShare;
import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.sdk.ActivityCallbackAdapter;
import com.mitanix.sdk.PayParams;
import com.mitanix.sdk.XLCode;
import com.mitanix.sdk.XLSDK;
import com.mitanix.sdk.data.GameRoleInfo;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.utils.AskForPermissions;
import com.mitanix.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**全球发行运营SDK 扩展类 接入Esky的sdk
 */
public class EskyFunSDK {
    static final String TAG = "EskyFunSDK";
    /**
     * Created lazily by getInstance, which EskyFunPay and EskyFunAnalytics also use, so all of
     * them share one activity field.
     */
    private static EskyFunSDK instance;
    /**
     * Set only by init. login, logout, sharing and permissions all use it, so init must run before
     * any of them.
     */
    protected Activity activity = null;

    /**
     * gameEvent drops any JSON whose "type" differs from this value.
     */
    final String GAME_EVENT_TYPE = "xmt_data";
    /**
     * These strings are the event names onClickUIToSdk matches on. TYPE_CUSTOMER_SERVICE is also
     * the "type" in the result 45 payload for new customer service messages.
     */
    public static final String TYPE_GOOGLE_EVALUATE = "ESKYFUN-EVALUATE";
    public static final String TYPE_GOOGLE_GET_EVALUATE = "ESKYFUN-GET-EVALUATE";
    public static final String TYPE_CUSTOMER_SERVICE = "ESKYFUN-CUSTOMER-SERVICE";
    public static final String TYPE_SHARE_SYSTEM = "ESKYFUN-SHARE-SYSTEM";
    public static final String TYPE_SHARE_FACEBOOK = "ESKYFUN-SHARE-FACEBOOK";
    /**
     * The constructor is public, but an instance built with it has its own activity field, which
     * only its own init sets.
     */
    public EskyFunSDK () {
    }
    public static EskyFunSDK getInstance() {
        if (instance == null) {
            instance = new EskyFunSDK();
        }
        return instance;
    }
    /**
     * The Activity passed here is the one used later for the UI thread, shared preferences, share
     * URIs and permission dialogs. Each call stores it again and registers another new adapter
     * with XLSDK.
     */
    public void init(Activity context) {
        XlcwLog.protectedD(TAG, "init >>");
        activity = context;
        // Nothing is set up with EskyfunSDK here. All listeners and EskyfunSDK.init run only when
        // XLSDK dispatches the activity's onCreate to this adapter.
        XLSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            // The Activity argument here serves only to reach the Application for EskyfunSDK.init;
            // the app ID comes from XLSDK's "EskyFun_AppId" value. The customer service callback
            // is set before EskyfunSDK.init is called, and the account and payment listeners after
            // it, all within this one onCreate.
            @Override
            public void onCreate(Activity app, Bundle savedInstanceState) {
                XlcwLog.protectedD(TAG, "onCreate initSDK -> 初始化");
                /**
                 * 获取客服消息
                 */
                EskyfunSDK.setVipCustomerServiceMessageCallback(new VipCustomerServiceMessageCallback() {
                    @Override
                    public void onNewMessageComing(int newsNumber) {
                        XlcwLog.protectedD(TAG, "setVipCustomerServiceMessageCallback newsNumber = " + newsNumber);
                        // Only a positive count shows the indicator; zero or a negative count
                        // hides it.
                        boolean isShow= false;
                        if (newsNumber > 0)
                            isShow = true;
                        Bundle bundle = new Bundle();
                        // For example, newsNumber 3 gives data
                        // {"type":"ESKYFUN-CUSTOMER-SERVICE","isShow":true}, and 0 gives the same
                        // with false.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type",TYPE_CUSTOMER_SERVICE);
                            jsonObject.put("isShow", isShow);
                            bundle.putString("data", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // If building the JSON fails, result 45 is still sent, but the bundle has
                        // no "data" key.
                        XLSDK.getInstance().onResult(XLCode.CODE_GET_SDK_INFO,"客服消息回调", bundle);
                    }
                });
                /** esky 初始化. */
                EskyfunSDK.init(app.getApplication(), XLSDK.getInstance().getValueByKey("EskyFun_AppId"), new InitializeListener() {
                    @Override
                    public void onInitializeSuccess() {
                        /** Esky 初始化成功后接下来可以登陆 */
                        XlcwLog.protectedD(TAG, "init onInitializeSuccess -> ");
                        // Init success and failure go to XLSDK's dedicated init methods, not to
                        // onResult.
                        XLSDK.getInstance().onResultForOnInitSuccess("EskyfunSDK 初始化成功");
                    }
                    @Override
                    public void onInitializeFailure(String error) {
                        /** Esky 初始化失败. */
                        /** error  错误信息. */
                        XlcwLog.protectedE(TAG, "init onInitializeFailure -> Error message: " + error);
                        XLSDK.getInstance().onResultForOnInitFail(error);
                    }
                });
                /**
                 * 登录回调接口监听.
                 */
                EskyfunSDK.setAccountListener(new AccountListener() {
                    @Override
                    public void didLoginSuccess(String accountId, String token) {
                        /**登录成功回调. */
                        /** accountId  账户id. */
                        /** token  登录凭证. */
                        XlcwLog.protectedD(TAG, "didLoginSuccess -> accountId:" + accountId);
                        // The login callback gives no nickname, so an empty string is sent.
                        Bundle bundle = new Bundle();
                        // For example, accountId "1001" and token "t1" give gameUid "1001",
                        // gameToken "t1" and nickName "".
                        bundle.putString("gameUid",accountId);
                        bundle.putString("gameToken", token);
                        bundle.putString("nickName","");//昵称
                        // openid and token are saved to shared preferences before result 4 is
                        // reported.
                        SharedPreferencesUtils.setParam(activity,"openid", accountId);
                        SharedPreferencesUtils.setParam(activity,"token", token);
                        XLSDK.getInstance().onResult(XLCode.CODE_LOGIN_SUCCESS,"登录成功", bundle);
                        XlcwLog.protectedD(TAG, "login -> 登录成功 gameUid:" + accountId);
                    }
                    @Override
                    public void didLogout() {
                        /**退出登录回调. */
                        XlcwLog.protectedD(TAG, "didLogout -> ");
                        // Uses the two-argument onResult, so the logout result carries no bundle.
                        XLSDK.getInstance().onResult(XLCode.CODE_LOGOUT_SUCCESS,"登出成功");
                    }
                    // A bind is only logged; no result is sent to XLSDK.
                    @Override
                    public void didBindSuccess(String accountId, String token) {
                        /** 绑定成功回调.*/
                        XlcwLog.protectedD(TAG, "didBindSuccess -> accountId:" + accountId);
                    }
                });
                /** 支付回调监听 .*/
                EskyfunSDK.setPaymentListener(new PaymentListener() {
                    // A payment setup failure is only logged; no result is sent to XLSDK.
                    @Override
                    public void setupHelperFailed(String error) {
                        /**支付初始化失败回调. */
                        /** error  错误信息.*/
                        XlcwLog.privateE(TAG, "Payment init error: " + error);
                    }
                    // The start of a payment is only logged; no result is sent.
                    @Override
                    public void paymentStart(String productId) {
                        /** 开始支付回调.  */
                        /** productId  商品id. */
                        XlcwLog.protectedD(TAG, "Payment paymentStart -> productId:" + productId);
                    }
                    @Override
                    public void paymentFailed(String result) {
                        /** 支付失败回调. */
                        /** result  错误信息.*/
                        XlcwLog.protectedE(TAG, "Payment paymentFailed -> result:" + result);
                        Bundle bundle = new Bundle();
                        // Failure sends result 11 with code -1 and the SDK's message as desc.
                        bundle.putInt("code",-1);
                        bundle.putString("desc", result);
                        XLSDK.getInstance().onResult(XLCode.CODE_PAY_FAIL,"支付失败", bundle);
                    }
                    @Override
                    public void paymentSuccess(String productId) {/**支付成功回调.*/
                        /** productId 商品id.*/
                        XlcwLog.protectedD(TAG, "Payment paymentSuccess -> productId:" + productId);
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", productId);
                        // Success carries only the productId, not the order ID.
                        XLSDK.getInstance().onResult(XLCode.CODE_PAY_SUCCESS,"支付成功", bundle);
                    }
                    @Override
                    public void otherPaymentFinish() {
                        XlcwLog.protectedI(TAG, "Payment otherPaymentFinish -> ");
                        // This reports the same result code 11 as a failure, but with no bundle,
                        // so code and desc are absent.
                        XLSDK.getInstance().onResult(XLCode.CODE_PAY_FAIL,"支付取消");
                    }
                });
            }
            @Override
            public void onResume() {
                // Permissions are checked again on every resume.
                AskForPermissions.checkPermission();
            }
        });
    }
    /**
     *登录 弹出登陆面板.
     */
    public void login(Activity c) {
        XlcwLog.protectedD(TAG, "login >> ");
        // A null activity reports result 5 and returns. Otherwise c is not used; the login view
        // runs on the activity stored by init.
        if (c == null){
            XLSDK.getInstance().onResult(XLCode.CODE_LOGIN_FAIL,"登录失败");
            return;
        }
        // Posted to the UI thread so the SDK view is shown there even when login is called from
        // another thread.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                EskyfunSDK.showLoginView();
            }});
    }
    public void switchAccount(Activity context) {
        XlcwLog.protectedD(TAG, "switchAccount >> ");
        // Switching accounts only opens the login view again; there is no logout first.
        login(context);
    }
    /**
     * Returns before the logout happens; the result reaches XLSDK later through didLogout in the
     * account listener.
     */
    public void logout() {
        XlcwLog.protectedD(TAG, "logout >> ");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                EskyfunSDK.logout();
            }});
    }
    /**
     * params must not be null, because its toString is logged first. paymentDefault only starts
     * the purchase; success, failure and cancel come back later through the PaymentListener set in
     * onCreate.
     */
    public void pay(PayParams params) {
        XlcwLog.protectedD(TAG, "pay >> params:" + params.toString());
        /**
         * 商品id
         */
        String productId = params.getProductId();
        /** 价格由分转换为美元 */
        double price = params.getPrice() / 100.0;
        String orderID = params.getOrderID();
        // Price arrives in cents and is divided by 100 as a double, then formatted with
        // String.valueOf. For example, 499 becomes "4.99" and 1000 becomes "10.0". The currency is
        // always USD.
        EskyfunSDK.paymentDefault(new PaymentParam(productId , String.valueOf(price) , "USD", orderID));
        // The addToPayment event is tracked right after the payment view is requested, whatever
        // the purchase outcome.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",GAME_EVENT_TYPE);
            jsonObject.put("event", Event.ADD_TO_PAYMENT);
            jsonObject.put("record_point", 1);
            // The type is "xmt_data", so gameEvent accepts it. Eskyfun tracks "addToPayment" with
            // {"addToPayment": 1}, and the JSON, filled with role fields, goes to XlcwAnalytics.
            gameEvent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        XlcwLog.protectedD(TAG, "pay gameEvent >> ADD_TO_PAYMENT:" + jsonObject);
    }
    /**
     * 选择游戏服务器
     */
    public void selectGameServer(String jsonData) {
        XlcwLog.protectedD(TAG, "selectGameServer >> jsonData:" + jsonData);
        try {
            // optString returns "" for a missing key, so absent fields reach the SDK as empty
            // strings, not null. Invalid JSON is caught, and the SDK is not called.
            JSONObject jsonObject = new JSONObject(jsonData);
            String serverId = jsonObject.optString("serverId");
            String serverName = jsonObject.optString("serverName");
            // For example, {"serverId": 101, "serverName": "S1"} calls selectGameServer("101",
            // "S1"), because optString turns a number into its text.
            EskyfunSDK.selectGameServer(serverId, serverName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 创建角色
     */
    public void createGameRole(String jsonData) {
        XlcwLog.protectedD(TAG, "createGameRole >> jsonData:" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String roleId = jsonObject.optString("roleId");
            String roleName = jsonObject.optString("roleName");
            // Parsed the same way as in selectGameServer: absent fields become "", and invalid
            // JSON skips the SDK call.
            EskyfunSDK.createGameRole(roleId, roleName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 玩家角色进入游戏
     */
    public void enterGame(String jsonData) {
        XlcwLog.protectedD(TAG, "enterGame >> jsonData:" + jsonData);
        int roleLevel = 1;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String roleId = jsonObject.optString("roleId");
            String roleName = jsonObject.optString("roleName");
            try {
                // The level is read as a string and parsed. A missing key gives "1", and 12 gives
                // "12". A value such as "12.5" or "abc" fails to parse and keeps 1, but enterGame
                // is still called.
                roleLevel = Integer.parseInt(jsonObject.optString("roleLevel", "1"));
            } catch (Exception e ) {
                e.printStackTrace();
            }
            // For example, {"roleId":"r1","roleName":"Hero","roleLevel":30} calls enterGame("r1",
            // "Hero", 30); a level sent as a JSON number is read as text and then parsed.
            EskyfunSDK.enterGame(roleId, roleName, roleLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 角色等级升级
     */
    public void roleLevelUpgrade(String jsonData) {
        XlcwLog.protectedD(TAG, "roleLevelUpgrade >> jsonData:" + jsonData);
        int roleLevel = 1;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            try {
                // Same parsing as enterGame: a missing or unparsable roleLevel falls back to 1.
                roleLevel = Integer.parseInt(jsonObject.optString("roleLevel", "1"));
            } catch (Exception e ) {
                e.printStackTrace();
            }
            // Only the level reaches the SDK; any role or server fields in the JSON are ignored.
            EskyfunSDK.roleLevelUpgrade(roleLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * event must not be null, because a switch on a null String throws NullPointerException, which
     * nothing here catches. eventExtra is read only by the two share events, as an image file
     * path.
     */
    public void onClickUIToSdk(String event, String eventExtra) {
        XlcwLog.protectedD(TAG, "onClickUIToSDK >> event = " + event);
        // Event strings that match no case are ignored without any result.
        switch (event) {
            case TYPE_CUSTOMER_SERVICE:
                // Needs the activity stored by init; the customer service view opens on that
                // activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EskyfunSDK.openVipCustomerService();
                    }
                });
                break;
            case TYPE_SHARE_SYSTEM:
            case TYPE_SHARE_FACEBOOK:
                // Both share events use one helper, which chooses the target from the event
                // string.
                shareGame(event, eventExtra);
                break;
            case TYPE_GOOGLE_GET_EVALUATE:
                getEvaluateRequestStatus();
                break;
            case TYPE_GOOGLE_EVALUATE:
                launchEvaluateView();
                break;
        }
    }
    /**
     * Runs on the caller's thread, unlike the customer service case. For example, a Facebook share
     * that returns true sends code 0 with data {"type":"ESKYFUN-SHARE-FACEBOOK","data":true}.
     */
    private void shareGame(String event, String eventExtra) {
        XlcwLog.protectedD(TAG, "onCLickUIToSDK  shareGame >> fileName = "+ eventExtra);
        // A null or empty path reports result 45 and stops before touching any file.
        if (TextUtils.isEmpty(eventExtra)) {
            XLSDK.getInstance().onResult(XLCode.CODE_GET_SDK_INFO,"图片地址错误");
            return;
        }
        try {
            File imageFile = new File(eventExtra);
            // Any failure in building the URI or sharing, including a path that FileProvider does
            // not cover, lands in the catch below.
            Uri imageContentUri = toUri(activity,imageFile);
            XlcwLog.protectedD(TAG, "onCLickUIToSDK  shareGame >> imageContentUri = "+ imageContentUri);
            boolean isShareSuccess = false;
            // Every event other than the Facebook type goes to the system share.
            if (TYPE_SHARE_FACEBOOK.equals(event)) {
                isShareSuccess = EskyfunShare.shareToFacebook(imageContentUri);
            } else {
                isShareSuccess = EskyfunShare.commonShare(imageContentUri);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", event);
            // The inner "data" is the boolean itself; the bundle's "data" holds this whole JSON as
            // a string.
            jsonObject.put("data", isShareSuccess);
            Bundle bundle = new Bundle();
            // code 0 means the share call returned true and 1 means false. The exception path
            // below sends result 45 with no bundle.
            bundle.putInt("code",isShareSuccess ? 0 : 1);
            bundle.putString("data", jsonObject.toString());
            XLSDK.getInstance().onResult(XLCode.CODE_GET_SDK_INFO,"调用SDK分享接口", bundle);
        } catch (Exception e) {
            e.printStackTrace();
            // This result has no bundle, so the receiver cannot tell which share type failed.
            XLSDK.getInstance().onResult(XLCode.CODE_GET_SDK_INFO,"调用SDK分享接口异常");
        }
    }

    // imageFile 为图片文件，如：/storage/emulated/0/DCIM/Screenshots/Screenshot_1.png
    public Uri toUri(Context context, File imageFile){
        Uri imageUri;
        // From Android N on, FileProvider builds a content URI whose authority is the package
        // name. The manifest must declare a provider with that authority and a path covering the
        // file, or getUriForFile throws IllegalArgumentException. Older versions get a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断是否是 AndroidN 以及更高的版本
            imageUri = FileProvider.getUriForFile(context,
                    context.getApplicationInfo().packageName,
                    imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }
    /**
     * Keys of the JSON passed to gameEvent and forwarded to XlcwAnalytics.
     */
    interface EventJsonKey {
        String TYPE = "type";
        String EVENT = "event";
        String RECORD_POINT = "record_point";
        String ACCOUNT_ID = "account_id";
        String SERVER_ID = "server_id";
        String ROLE_ID = "role_id";
        String ROLE_NAME = "role_name";
        String OPENID = "openid";
        String LEVEL = "level";
        String VIP = "vip";
    }
    /**
     * Event names that this class itself sends through gameEvent; pay uses ADD_TO_PAYMENT.
     */
    interface Event {
        String ADD_TO_PAYMENT = "addToPayment";//加载支付页面
    }

    /**
     * For example, {"type":"xmt_data","event":"levelUp","level":5} makes Eskyfun track "levelUp"
     * with {"levelUp":1}. XlcwAnalytics then gets the same JSON plus openid, account_id,
     * server_id, role_id, role_name and vip from GameRoleInfo, with level 5 kept as given.
     */
    public void gameEvent(String jsonData) {
        XlcwLog.protectedD(TAG, "gameEvent >> " +jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String type = jsonObject.optString(EventJsonKey.TYPE);
            // Only "xmt_data" events are tracked; any other type returns silently.
            if (!GAME_EVENT_TYPE.equals(type))
                return;
            // A missing event gives "", which is still tracked as both the name and the map key.
            // For record_point, optInt reads a numeric string such as "3" as 3, and text that is
            // not a number falls back to 1.
            String event = jsonObject.optString(EventJsonKey.EVENT);
            // record_point defaults to 1. The map key is the event name itself, e.g.
            // {"addToPayment": 1}.
            int recordPoint = jsonObject.optInt(EventJsonKey.RECORD_POINT, 1);
            Map<String, Object> map = new HashMap<>();
            map.put(event, recordPoint);
            EskyfunSDK.trackEvent(event, map);
            XlcwLog.markDebugTips(TAG, "gameEvent 打点记录 EskyfunSDK.trackEvent >> event:" + event
                    + " recordPoint:" + recordPoint);
            //自已的游戏参数记录
            jsonObject.put(EventJsonKey.OPENID, GameRoleInfo.getInstance().getPlatformOpenId());
            // openid and account_id are always overwritten from GameRoleInfo. The fields below are
            // filled only when the caller did not supply them.
            jsonObject.put(EventJsonKey.ACCOUNT_ID, GameRoleInfo.getInstance().getGameUserId());
            // has() is also true for a key whose value is JSON null, so an explicit null from the
            // caller is kept and not filled in.
            if (!jsonObject.has(EventJsonKey.SERVER_ID))
                jsonObject.put(EventJsonKey.SERVER_ID, GameRoleInfo.getInstance().getServerId());
            if (!jsonObject.has(EventJsonKey.ROLE_ID))
                jsonObject.put(EventJsonKey.ROLE_ID, GameRoleInfo.getInstance().getRoleId());
            if (!jsonObject.has(EventJsonKey.ROLE_NAME))
                jsonObject.put(EventJsonKey.ROLE_NAME, GameRoleInfo.getInstance().getRoleName());
            if (!jsonObject.has(EventJsonKey.LEVEL))
                jsonObject.put(EventJsonKey.LEVEL, GameRoleInfo.getInstance().getRoleLevel());
            if (!jsonObject.has(EventJsonKey.VIP))
                jsonObject.put(EventJsonKey.VIP, GameRoleInfo.getInstance().getRoleVipLevel());
            // XlcwAnalytics gets the enriched JSON, while EskyfunSDK got only the event name and
            // record point.
            XlcwAnalytics.getInstance().gameEvent(jsonObject.toString());
            XlcwLog.markDebugTips(TAG, "gameEvent xmt_data 自打点记录 >> jsonObject:" + jsonObject);
        } catch (Exception e) {
            // Invalid JSON or any failure during tracking or filling ends here. If it happens
            // after trackEvent, Eskyfun has the event but XlcwAnalytics does not.
            e.printStackTrace();
        }
    }

    /**
     * "method" must be "CAMERA" or "RECORD_AUDIO"; any other value does nothing. A missing
     * "method" key or invalid JSON reports result 27.
     */
    public void activePermissions(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String method = jsonObject.getString("method");
            // The match is exact and case-sensitive, so "camera" matches nothing.
            switch (method) {
                case "CAMERA":
                {
                    /**Camera Permission*/
                    String[] PermissionArr = {Manifest.permission.CAMERA};
                    // Holds one {title, description} pair for each requested permission, in the
                    // same order as PermissionArr, read from the app's string resources for the
                    // dialog.
                    String[][] PermMessageArr = {
                            {activity.getString(R.string.dialog_permission_camera_title)
                                    ,activity.getString(R.string.dialog_permission_camera_desc)}
                    };
                    // If already granted, result 26 is sent at once. Otherwise the request flow
                    // starts on the UI thread, and no result is sent from here.
                    if (AskForPermissions.isPermission(activity, PermissionArr[0])){
                        XlcwLog.protectedD(TAG, "_activePermissions  isPermission CAMERA>> ");
                        XLSDK.getInstance().onResult(XLCode.CODE_OnActivePermissions_SUCCESS,"获取权限成功");
                    } else {
                        XlcwLog.protectedD(TAG, "CAMERA  Not Permission >> ");
                        // PermissionArr and PermMessageArr are effectively final locals, which
                        // lets the Runnable capture them.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AskForPermissions.init(activity,PermissionArr, PermMessageArr
                                        ,true);
                                AskForPermissions.checkPermission();
                            }});
                    }
                    break;
                }
                // Same flow as CAMERA, with the microphone permission and its strings.
                case "RECORD_AUDIO":
                {
                    /**Microphone Permission*/
                    String[] PermissionArr = {Manifest.permission.RECORD_AUDIO};
                    String[][] PermMessageArr = {
                            {activity.getString(R.string.dialog_permission_microphone_title)
                                    ,activity.getString(R.string.dialog_permission_microphone_desc)}
                    };
                    if (AskForPermissions.isPermission(activity, PermissionArr[0])){
                        XlcwLog.protectedD(TAG, "_activePermissions  isPermission CAMERA>> ");
                        XLSDK.getInstance().onResult(XLCode.CODE_OnActivePermissions_SUCCESS,"获取权限成功");
                    } else {
                        XlcwLog.protectedD(TAG, "RECORD_AUDIO  Not Permission >> ");
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                AskForPermissions.init(activity,PermissionArr, PermMessageArr
                                        ,true);
                                AskForPermissions.checkPermission();
                            }});
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            XLSDK.getInstance().onResult(XLCode.CODE_OnActivePermissions_FAILED,"获取权限失败");
            e.printStackTrace();
        }
    }
    protected void getEvaluateRequestStatus() {
        XlcwLog.privateW(TAG, "getEvaluateRequestStatus [Unrealized] >>");
    }

    protected void launchEvaluateView() {
        XlcwLog.privateW(TAG, "launchEvaluateView [Unrealized] >>");
    }
}
