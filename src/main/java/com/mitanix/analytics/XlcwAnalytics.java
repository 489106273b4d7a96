/*
 * Collects device, app and game values into shared Constant key/value slots and turns them into
 * JSON reports posted to a configured address. The caller runs init with the address and game
 * fields, then start with an activity. start fills the device-specific slots and, on a new device,
 * sends a device report and sets a stored flag. A later reportDeviceInfo carrying a positive core
 * level sends the report once more and clears that flag. gameEvent hands client-typed events to
 * ReportManager, while getBaseJsonObject supplies the common fields that the device report starts
 * from.
 */
package com.mitanix.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mitanix.analytics.config.Constant;
import com.mitanix.analytics.report.ReportManager;
import com.mitanix.analytics.util.BaseDataTools;
import com.mitanix.analytics.util.ExecutorUtil;
import com.mitanix.analytics.util.HttpUtil;
import com.mitanix.analytics.uuid.DeviceHelper;
import com.mitanix.tools.data.SharedPreUtils;
import com.mitanix.tools.info.AppPackageInfo;
import com.mitanix.tools.log.XlcwLog;
import com.mitanix.tools.runtime.LanguageUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XlcwAnalytics {
    /**
     * Created lazily on the first getInstance call and then shared for the life of the process.
     */
    private static XlcwAnalytics instance = null;

    /**
     * Set by init and read by the helpers below that need a context; it is null until init runs.
     */
    static Context sContext;
    public static final String TAG = "XlcwAnalytics";

    /**
     * Stored key for the flag that start sets on a new device and reportDeviceInfo clears once a
     * positive core level has been sent.
     */
    private final String _KEY_NEED_REISSUE_DEVICE_INFO_CORE_LEVEL = "need_reissue_device_info_core_level";
    public final String _KEY_DEVICE_OAID = "device_oaid";

    /**
     * Becomes true in start and is never reset in this class.
     */
    private boolean isInit = false;

    public static XlcwAnalytics getInstance() {
        if (instance == null) {
            instance = new XlcwAnalytics();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context, String sendHttpAddress, String data_Game,
                     String data_Area, String data_Channel, String data_cchid, String data_gameVer,
                     boolean isImei) {
        XlcwLog.protectedD(TAG, "init >> ");
        // Stored first because setDataValue reads it for the RAM value.
        XlcwAnalytics.sContext = context;
        //初始化数据上报模块
        ReportManager.getInstance(context).init();
        //赋值请求地址
        setHttpAddress(sendHttpAddress);
        //赋值相关默认字段
        setDataValue(data_Game, data_Area, data_Channel, data_cchid, data_gameVer);
        //判断是否获取imei
        setIsImei(isImei);

        //初始化 DeviceHelper
        DeviceHelper.init(context);
    }

    /**
     * 启动统计，新设备时上报设备信息
     */
    public void start(Activity activity) {
        XlcwLog.protectedD(TAG, "start >>");
        initDeviceInfo(activity);
        // Set after initDeviceInfo, so an OAID that answers within it is left to the check below.
        isInit = true;
        if (DeviceHelper.isNewDevice()) {
            sendDeviceInfoRequest(null);

            // The flag lets reportDeviceInfo send a second device report once a core level is
            // known; on a device that is not new, the flag keeps whatever value it already had.
            SharedPreUtils.putBoolean(sContext, _KEY_NEED_REISSUE_DEVICE_INFO_CORE_LEVEL, true);
        }
    }

    /**
     * 是否需要获取imei
     */
    public void setIsImei(boolean isImei) {
        Constant.isImei = isImei;
    }

    /**
     * 初始化设备信息
     */
    public void initDeviceInfo(Activity activity){
        XlcwLog.protectedD(TAG, "initDeviceInfo >>");

        if (activity==null){
            // Without an activity, the OS, UUID, OAID, IMEI and resolution slots keep their
            // earlier values, and getBaseJsonObject later sends those values as they are.
            return;
        }

        //初始化UUID
        DeviceHelper.initUUID(activity);

        Constant.data_os[1] = BaseDataTools.getOS(sContext);
        //uuid 设备生成唯一id
        Constant.data_UUID[1] = getUUID();
        //获取oaid 设备唯一标识符
        Constant.data_oaid[1] = getOaid();
        Constant.data_imei[1] = getImei();
        Constant.data_resolution[1] = BaseDataTools.getResolution(activity);
    }

    public boolean getIsInit(){
        return isInit;
    }

    /**
     * 赋值请求地址
     */
    private void setHttpAddress(String sendHttpAddress) {
        XlcwLog.protectedD(TAG, "setHttpAddress >> address:" + sendHttpAddress);

        // An empty or null address is only logged, and Constant.sendHttpAddress keeps its earlier
        // value.
        if (TextUtils.isEmpty(sendHttpAddress)){
            XlcwLog.privateE(TAG, "setHttpAddress >> 赋值异常，为空 address:" + sendHttpAddress);
            return;
        }
        Constant.sendHttpAddress = sendHttpAddress;
    }

    /**
     * 赋值默认字段
     */
    private void setDataValue(String data_Game, String data_Area, String data_Channel, String data_cchid, String data_gameVer) {
        // Each Constant entry is a pair whose index 0 holds the JSON key and index 1 the value;
        // these lines fill the values that later reports copy out.
        Constant.data_game[1] = data_Game;
        Constant.data_area[1] = data_Area;
        Constant.data_channel[1] = data_Channel;
        Constant.data_cchid[1] = data_cchid;
        Constant.data_gameVer[1] = data_gameVer;

        // Hardware values are read once here at init, not again for each report.
        Constant.data_brand[1] = BaseDataTools.getBrand();
        Constant.data_osVer[1] = BaseDataTools.getOsVer();
        Constant.data_device[1] = BaseDataTools.getDeviceModel();

        //b3device 上报数据
        Constant.data_ram[1] = BaseDataTools.getRAM(sContext);
        Constant.data_rom[1] = BaseDataTools.getRom();
        Constant.data_cpu[1] = BaseDataTools.getCpuName();
        Constant.data_cpu_core[1] = BaseDataTools.getCpuCores();
        //frequency CPU核心频率
        Constant.data_frequency[1] = BaseDataTools.getCpuFreq();

        Constant.data_framework[1] = BaseDataTools.getCpuFrameWork();
    }

    /**
     * 若有登录信息，请在这里设置
     */
    public void setOpenId(String openId) {
        Constant.data_openid[1] = openId;
    }

    /**
     * 获取OS 系统类型 Android or ios
     */
    public String getOS() {
        return BaseDataTools.getOS(sContext);
    }

    /**
     * 获取imei 移动设备识别码
     */
    public String getImei() {
        return BaseDataTools.getImei(sContext);
    }

    /**
     * 客户端时间
     */
    public String getClientTime() {
        return BaseDataTools.getClientTime();
    }

    /**
     * 设备型号
     */
    public String getDeviceModel() {
        return BaseDataTools.getDeviceModel();
    }

    /**
     * uuid 设备生成唯一id
     *
     * @return UUid
     */
    public String getUUID() {
        return BaseDataTools.getUUid();
    }

    /**
     * oaid 设备唯一标识符
     *
     * @return oaid
     */
    public String getOaid() {
        XlcwLog.protectedW(TAG, "getOaid >>");
        return BaseDataTools.getOaid(sContext);
    }

    /**
     * android_id
     * @return android_id
     */
    public String getAndroidId(){
        return BaseDataTools.getAndroidId(sContext);
    }

    /**
     * 获得本设备的ipv4 地址
     */
    public String getIpv4Address() {

        return BaseDataTools.getIpv4Address();
    }

    /**
     * 获得本设备的MAC地址
     */
    public String getLocalMacAddress() {
        return BaseDataTools.getLocalMacAddress(sContext);
    }

    /**
     * 获得当前网络类型
     */
    public String getNetworkInfo() {
        return BaseDataTools.getNetworkInfo(sContext);
    }

    /**
     * 默认通用模版样式
     */
    public JSONObject getBaseJsonObject(JSONObject jsonData) {
        // A null argument gets a fresh object. Otherwise the caller's own object is filled and
        // returned, and the base fields overwrite any keys of the same name.
        if (jsonData == null) {
            jsonData = new JSONObject();
        }

        try {
            // The game and OS values must be decimal integer strings. Otherwise parseInt throws
            // NumberFormatException, which the JSONException handler below does not catch, so it
            // reaches the caller. A null or empty value throws the same way.
            jsonData.put(Constant.data_game[0], Integer.parseInt(Constant.data_game[1]));
            jsonData.put(Constant.data_area[0], Constant.data_area[1]);
            jsonData.put(Constant.data_channel[0], Constant.data_channel[1]);
            jsonData.put(Constant.data_cchid[0], Constant.data_cchid[1]);
            // uuid 设备生成唯一id
            jsonData.put(Constant.data_UUID[0], Constant.data_UUID[1]);
            // oaid 设备唯一标识符
            jsonData.put(Constant.data_oaid[0], Constant.data_oaid[1]);
            // imei 移动设备识别码
            jsonData.put(Constant.data_imei[0], Constant.data_imei[1]);
            // OS操作系统
            jsonData.put(Constant.data_os[0], Integer.parseInt(Constant.data_os[1]));
            // 操作系统版本
            jsonData.put(Constant.data_osVer[0], Constant.data_osVer[1]);
            // 游戏版本
            jsonData.put(Constant.data_gameVer[0], Constant.data_gameVer[1]);
            //设备型号
            jsonData.put(Constant.data_device[0], Constant.data_device[1]);
            //分辨率		resolution
            jsonData.put(Constant.data_resolution[0], Constant.data_resolution[1]);
            //网络类型
            jsonData.put(Constant.data_nettype[0], BaseDataTools.getNetworkType1(sContext));

            jsonData.put("android_id",getInstance().getAndroidId());
            jsonData.put("os_version",Build.VERSION.RELEASE);
            jsonData.put("sdk_version", "12509");

            jsonData.put("language", LanguageUtils.getLocaleDefaultToLowerCase());
            jsonData.put("language_code", LanguageUtils.getFirstSystemLanguageCode());

            jsonData.put("app_version_code", AppPackageInfo.getVersionCode()+"");
            jsonData.put("app_version_name", AppPackageInfo.getVersionName());
            jsonData.put("app_package_name", AppPackageInfo.getPackageName());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    /**
     * 游戏界面时触发事件
     **/
    public void gameEvent(String jsonData) {
        XlcwLog.privateV(TAG, "DataAnalyseManage gameEvent -> jsonData:" + jsonData);

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Only events that carry the client-type key are forwarded, and the original string is
            // passed on, not the parsed object.
            if (jsonObject.has(Constant.data_Client_type[0])) {
                ReportManager.getInstance(sContext).reportGameEvent(jsonData);
            } else {
                XlcwLog.protectedE(TAG, "DataAnalyseManage gameEvent -> Key [" + Constant.data_Client_type[0] + "] not found :" + jsonData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报设备信息
     */
    public void reportDeviceInfo(String jsonData) {
        // Defaults to false, so every call is skipped on a device that start never marked as new.
        boolean needReissueLevel = SharedPreUtils.getBoolean(sContext, _KEY_NEED_REISSUE_DEVICE_INFO_CORE_LEVEL,false);
        if (!needReissueLevel) {
            XlcwLog.privateV(TAG, "DataAnalyseManage reportDeviceInfo(forgo) -> jsonData:" + jsonData);
            return;
        }
        XlcwLog.privateI(TAG, "DataAnalyseManage reportDeviceInfo -> jsonData:" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optInt yields 0 when the key is missing or not numeric, and such input leaves the
            // flag set for a later call. For example, a core level of 3 (or "3") is stored as "3"
            // and sent.
            int coreLevel = jsonObject.optInt(Constant.data_core_level[0]);
            if (coreLevel > 0) {
                Constant.data_core_level[1] = coreLevel + "";
                sendDeviceInfoRequest(jsonObject);
                // The flag is cleared once the send is queued, not when the server answers, so a
                // failed post is not sent again by this path.
                SharedPreUtils.putBoolean(sContext, _KEY_NEED_REISSUE_DEVICE_INFO_CORE_LEVEL, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备信息上报
     */
    private void sendDeviceInfoRequest(JSONObject jsonData) {
        // Stays null if building the payload throws, and then nothing is sent.
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = getBaseJsonObject(jsonData);
            // These fields are written after the base fields, so they replace any caller value of
            // the same name. For example, the core level sent is the string held in Constant, not
            // the caller's number.
            jsonObject.put(Constant.data_Client_type[0], "b3device");
            jsonObject.put(Constant.data_brand[0], Constant.data_brand[1]);
            jsonObject.put(Constant.data_cpu[0], Constant.data_cpu[1]);
            jsonObject.put(Constant.data_cpu_core[0], Constant.data_cpu_core[1]);
            jsonObject.put(Constant.data_frequency[0], Constant.data_frequency[1]);
            jsonObject.put(Constant.data_framework[0], Constant.data_framework[1]);
            jsonObject.put(Constant.data_gpu[0], Constant.data_gpu[1]);
            jsonObject.put(Constant.data_rom[0], Constant.data_rom[1]);
            jsonObject.put(Constant.data_ram[0], Constant.data_ram[1]);
            jsonObject.put(Constant.data_time[0], BaseDataTools.getClientTime());
            jsonObject.put(Constant.data_core_level[0], Constant.data_core_level[1]);

            if (jsonData != null && jsonData.length() > 0) {
                Iterator<String> iterator = jsonData.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, jsonData.opt(key));
                }
            }

            // The single report is wrapped in a one-element array, which is what gets posted.
            jsonArray = new JSONArray().put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonArray != null && jsonArray.length() > 0) {
            // Serialised here on the calling thread, so later changes to the object do not alter
            // what is posted.
            final String reportData = jsonArray.toString();
            //通用模版上传数据
            ExecutorUtil.executor(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The address is read when the task runs, not when it was queued, and any
                        // failure is only logged.
                        String result = HttpUtil.sendPostByJson(Constant.sendHttpAddress, reportData);
                        XlcwLog.protectedI(TAG, "sendDeviceInfoRequest result = " + result);
                    } catch (Exception e) {
                        XlcwLog.protectedE(TAG, "sendDeviceInfoRequest 发送数据出错了! " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
