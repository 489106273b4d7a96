/*
 * Wraps Bugly crash reporting: init starts the SDK with an app ID and then applies any stored user
 * ID. setBuglyUserId forwards a user ID, or holds it in a static pending field while the SDK is
 * not yet initialized. The test methods trigger Java, ANR and native crashes for debugging.
 */
package com.mitanix.bugly;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.CrashModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.mitanix.tools.log.XlcwLog;

/**
 * bugly 崩溃统计
 */

public class BuglyCrashHelper {

    private static final String TAG = "BuglyCrashHelper";

    /**
     * Holds a user ID set before Bugly initialized; empty means nothing is pending, and it is
     * cleared after a successful setUserId.
     */
    private static String mPendingSetBuglyUserId = "";

    /**
     * 初始化 bugly 信息
     */
    public static boolean init(Context context, String buglyAppId){

        // A null or empty app ID skips SDK start and returns false, leaving any pending user ID
        // stored.
        if(TextUtils.isEmpty(buglyAppId)){
            XlcwLog.privateW(TAG, "bugly sdk init cancel -> buglyAppId:" +buglyAppId);
            return false;
        }
        XlcwLog.privateD(TAG, "bugly sdk init start -> buglyAppId:" +buglyAppId);

        // Catches Error as well as Exception, so an SDK failure here returns false instead of
        // crashing the caller.
        try {
            // 第二个参数是APPID，第三个参数是 isDev 开发设备可以改为true其它操作保持默认
            CrashReport.initCrashReport(context, buglyAppId, false);
            // 最好在SDK初始化完成之后再调用
            setBuglyUserId(mPendingSetBuglyUserId);
            return true;
        }catch (Exception | Error e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将用户账号ID上传到bugly
     */
    public static void setBuglyUserId(String buglyUsersId){
        XlcwLog.privateV(TAG, "setBuglyUserId -> start >> buglyUsersId:"+buglyUsersId);
        // An empty ID returns early, so it never clears or overwrites a pending one.
        if(TextUtils.isEmpty(buglyUsersId)){
            return;
        }
        try {
            if(!CrashModule.getInstance().hasInitialized()){
                // bugly 尚未初始化, 先保存, 初始化完成后再设置
                mPendingSetBuglyUserId = buglyUsersId;
                return;
            }

            CrashReport.setUserId(buglyUsersId);
            XlcwLog.privateI(TAG, "_setBuglyUserId >> Call CrashReport.setUserId(" + "buglyUsersId:" + buglyUsersId + ")");
            // Clearing stops a later init from applying an already-set ID again.
            mPendingSetBuglyUserId = "";
        }catch (Exception | Error e){
            XlcwLog.privateE(TAG, "_setBuglyUserId >> " + e.toString());
            e.printStackTrace();
        }
        XlcwLog.privateV(TAG, "_setBuglyUserId >> Finish -> PendingSetBuglyUserId:" + mPendingSetBuglyUserId);
    }





    /// ######################  调试bug 测试专用接口 开始 ######################

    public static void testJavaCrash(){
        XlcwLog.privateV(TAG, "testJavaCrash -> start");
        // Only Error is caught here, so an Exception from the test call propagates.
        try {
            CrashReport.testJavaCrash();
        }catch (Error e){
        }
    }

    public static void testANRCrash(){
        XlcwLog.privateV(TAG, "testANRCrash -> start");
        try {
            CrashReport.testANRCrash();
        }catch (Exception | Error e){
        }
    }

    public static void testNativeCrash(){
        XlcwLog.privateV(TAG, "testNativeCrash -> start");
        try {
            CrashReport.testNativeCrash();
        }catch (Exception | Error e){
        }
    }
    /// ######################  调试bug 测试专用接口 结束 ######################
}
