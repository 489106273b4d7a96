/*
 * Resolves one device identifier and keeps it in the static uuid field for getDeviceUUID. initUUID
 * first reads the value saved in the device-UUID preferences, and only when none exists asks
 * OaidHelper for an OAID through a callback. referenceOaidAsUUID then uses a non-empty OAID as the
 * identifier, or after one delayed re-run builds one from the Android ID and build fields.
 * Whatever it chooses is saved, marks the device as new, and restarts XlcwAnalytics if that is
 * already initialised. init only sets up OaidHelper and logs a warning if it throws any Exception
 * or Error.
 */
package com.mitanix.analytics.uuid;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.analytics.config.Constant;
import com.mitanix.analytics.util.BaseDataTools;
import com.mitanix.oaidversion.OaidCallback;
import com.mitanix.oaidversion.OaidHelper;
import com.mitanix.tools.data.SharedPreUtils;
import com.mitanix.tools.log.XlcwLog;

import java.util.Random;
import java.util.UUID;

/**
 * 辅助UUID方案
 */
public class DeviceHelper {

    private static final String TAG = "DeviceHelper";
    private static String uuid;
    //只retry一次
    private static boolean isEmptyFirstOAID = true;
    /**
     * Set once the OAID request is issued, so a second initUUID call does not request again.
     * Nothing in this class resets it.
     */
    private static boolean isInit = false;
    /**
     * True only when this process generated and saved an identifier; a value loaded from
     * preferences leaves it false.
     */
    private static boolean newDevice = false;

    public static void init(Context context) {
        XlcwLog.protectedD(TAG, "init >>");
        try {
            OaidHelper.init(context);
        } catch (Exception e) {
            // Error is caught as well as Exception so that a missing library class, which surfaces
            // as an Error, only logs a warning.
            XlcwLog.protectedW(TAG, "The oaid library does not exist");
        } catch (Error e) {
            XlcwLog.protectedW(TAG, "The oaid library does not exist");
        }
    }

    public static void initUUID(Activity act) {
        XlcwLog.protectedD(TAG, "initUUID >>");

        // A stored identifier wins and ends the method, so the OAID lookup runs only when nothing
        // has been saved yet.
        uuid = loadDeviceUUID(act);
        if (!TextUtils.isEmpty(uuid)) {
            return;
        }
        //防止重复初始化
        if (isInit) {
            return;
        }
        isInit = true;

        try {
            OaidHelper.getOaid(act, new OaidCallback() {
                @Override
                public void callOaid(OaidBean oaidBean) {
                    XlcwLog.protectedD(TAG, "getOaid: " + oaidBean);
                    String oaid = oaidBean.getOAID();
                    referenceOaidAsUUID(act, oaid);
                }
            });
        } catch (Exception e) {
            XlcwLog.protectedW(TAG, "The oaid library does not exist");
            // With no library there is no OAID, so the null goes down the empty path: one delayed
            // re-run, then buildDeviceUUID.
            referenceOaidAsUUID(act, null);
        }catch (Error e) {
            XlcwLog.protectedW(TAG, "The oaid library does not exist");
            referenceOaidAsUUID(act, null);
        }
    }

    private static void referenceOaidAsUUID(final Activity act, final String oaid) {
        XlcwLog.privateV(TAG, "referenceOaidAsUUID >> oaid:" + oaid);

        //字段非空则忽略重复赋值
        if (!TextUtils.isEmpty(uuid)) {
            return;
        }
        // Reading storage again picks up a value saved between the request and this callback.
        uuid = loadDeviceUUID(act);
        if (!TextUtils.isEmpty(uuid)) {
            return;
        }
        if (TextUtils.isEmpty(oaid)) {
            //重查一次
            XlcwLog.privateV(TAG, "referenceOaidAsUUID >> isEmptyFirstOAID:" + isEmptyFirstOAID);
            // The first empty OAID schedules one re-run 2000 ms later and returns. The re-run
            // passes the same oaid, so with the flag now false it builds a local identifier unless
            // one was set in the meantime.
            if (isEmptyFirstOAID) {
                isEmptyFirstOAID = false;
                XlcwLog.privateV(TAG, "referenceOaidAsUUID >> isEmptyFirstOAID called");
                //重试再次查询OAID
                act.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        referenceOaidAsUUID(act, oaid);
                    }
                }, 2000);
                return;
            }

            XlcwLog.privateV(TAG, "referenceOaidAsUUID >> buildDeviceUUID");
            uuid = buildDeviceUUID(act);
        } else {
            //采用OAID作为UUID
            uuid = oaid;
            //增加存储到本地
            SharedPreUtils.putString(act, XlcwAnalytics.getInstance()._KEY_DEVICE_OAID, oaid);
            // The OAID is also written to index 1 of the shared Constant.data_oaid array.
            Constant.data_oaid[1] = oaid;
        }
        // Both branches reach here, so the identifier is persisted under "uuid" and newDevice is
        // raised only when this process produced it.
        saveDeviceUUID(act, uuid);
        newDevice = true;
        XlcwLog.privateV(TAG, "saveDeviceUUID >> uuid:" + uuid);
        // The uuid came after start checked for a new device (a late OAID or the retry): start
        // again to report it.
        if (XlcwAnalytics.getInstance().getIsInit()) {
            XlcwAnalytics.getInstance().start(act);
        }
    }

    /**
     * 获取设备UUID
     */
    public static String getDeviceUUID() {
        return uuid;
    }

    /**
     * 判断其为新设备
     */
    public static boolean isNewDevice() {
        return newDevice;
    }

    /**
     * The most significant 64 bits are the String.hashCode of the Android ID and the least
     * significant are the hashCode of getBuildInfo. Each half is an int sign-extended to long.
     * When the Android ID is null or equals the listed constant, three random ints in hex, e.g.
     * "1a2b"+"ff00"+"7c", replace it, so each build then gives a different result.
     */
    private static String buildDeviceUUID(Context mContext) {
        String androidId = BaseDataTools.getAndroidId(mContext);
        //Set a simple number to avoid null
        if (androidId == null || "9774d56d682e549c".equals(androidId)) {
            Random random = new Random();
            androidId = Integer.toHexString(random.nextInt())
                    + Integer.toHexString(random.nextInt())
                    + Integer.toHexString(random.nextInt());
        }
        return new UUID(androidId.hashCode(), getBuildInfo().hashCode()).toString();
    }

    private static void saveDeviceUUID(Context mContext, String uuid) {
        // apply() writes asynchronously; the uuid field is already set, so getDeviceUUID sees the
        // value at once.
        BaseDataTools.initSpDeviceUUID(mContext).edit().putString("uuid", uuid).apply();
    }

    private static String loadDeviceUUID(Context mContext) {
        // Returns null when nothing was saved, which TextUtils.isEmpty treats as missing.
        return BaseDataTools.initSpDeviceUUID(mContext).getString("uuid", null);
    }

    /**
     * Joins brand, product, device and build ID, each followed by '/', e.g. "b/p/d/id/". Only its
     * hash is used, so a change in any field alters a newly built identifier but not a saved one.
     */
    public static String getBuildInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BRAND).append("/");
        sb.append(Build.PRODUCT).append("/");
        sb.append(Build.DEVICE).append("/");
        sb.append(Build.ID).append("/");
        return sb.toString();
    }
}
