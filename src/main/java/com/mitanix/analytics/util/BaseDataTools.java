/*
 * Gathers device and network facts for the reports, each returned as a string so it can go
 * straight into a Constant value slot. The methods that read files, telephony or network
 * interfaces catch their own failures and fall back to "". Memory sizes are whole mebibytes with
 * an "MB" suffix.
 */
package com.mitanix.analytics.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.analytics.config.Constant;
import com.mitanix.analytics.uuid.DeviceHelper;
import com.mitanix.tools.data.SharedPreUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device facts for the reports, each as a string.
 */
public class BaseDataTools {
    /**
     * The report's OS code: 1 is Android.
     */
    private static final String OS_ANDROID = "1";
    private static final String MB = "MB";

    /**
     * Always returns OS_ANDROID, whatever the context.
     */
    public static String getOS(Context context) {
        return OS_ANDROID;
    }

    /**
     * The whole display in pixels, e.g. "1080*2400".
     */
    public static String getResolution(Activity activity) {
        // getRealMetrics counts the area under the system bars too, so the size does not shrink
        // when a navigation bar is shown.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getRAM(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes and is divided by 1024*1024 with integer division. For example,
        // 6,000,000,000 bytes gives "5722MB".
        return info.totalMem / (1024 * 1024) + MB;
    }

    public static String getRom() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Gives the total size of the data partition, not its free space, truncated the same way.
        // For example, 128,000,000,000 bytes gives "122070MB".
        return statFs.getTotalBytes() / (1024 * 1024) + MB;
    }

    public static String getCpuName() {
        return Build.HARDWARE;
    }

    public static String getCpuCores() {
        // Counts the processors available to the runtime at the moment of the call.
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    /**
     * The first core's highest frequency in kHz, or "" where the system does not tell it.
     */
    public static String getCpuFreq() {
        // For example, a file holding "2841600" and a newline gives "2841600".
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCpuFrameWork() {
        // SUPPORTED_ABIS is ordered by preference, so the first entry is the primary ABI, for
        // example "arm64-v8a".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * Only when the channel reports IMEIs and the app may read them; "" otherwise.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (!Constant.isImei) {
            return "";
        }
        try {
            // Without the phone-state permission, getImei throws a SecurityException, which the
            // catch turns into "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Seconds since the epoch.
     */
    public static String getClientTime() {
        // Integer division drops the milliseconds; for example, 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getUUid() {
        return DeviceHelper.getDeviceUUID();
    }

    /**
     * The OAID that DeviceHelper stored, or "".
     */
    public static String getOaid(Context context) {
        // The key comes from XlcwAnalytics, so the code that stores the OAID and this reader must
        // use the same key.
        return SharedPreUtils.getString(context, XlcwAnalytics.getInstance()._KEY_DEVICE_OAID, "");
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Unlike the other getters, this one passes on whatever Settings returns, including null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first IPv4 address that is not a loopback, or "".
     */
    public static String getIpv4Address() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so with
            // several networks up, that order decides the result.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The wlan0 interface's MAC address, or "" where the system hides it.
     */
    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac != null && mac.length == 6 && "wlan0".equals(networkInterface.getName())) {
                    // %02x prints a byte in its unsigned form, so byte -1 gives "ff" and a full
                    // address looks like "0a:1b:2c:3d:4e:5f".
                    return String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The active network: "WIFI", "MOBILE", "OTHER" or "NONE".
     */
    public static String getNetworkInfo(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is not yet connected also counts as "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Ethernet, VPN and every other connection type map to "OTHER".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI"
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
    }

    /**
     * The network type as the reports name it: "wifi", "mobile", "other" or "none".
     */
    public static String getNetworkType1(Context context) {
        // Locale.ROOT keeps the result plain ASCII under any device locale; under a Turkish
        // locale, "WIFI" would otherwise lower-case to a dotless i.
        return getNetworkInfo(context).toLowerCase(Locale.ROOT);
    }

    public static SharedPreferences initSpDeviceUUID(Context context) {
        // Opens the private preferences file named "device_uuid"; every call gets that same file.
        return context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
    }
}
