/*
 * Holds the shared report fields as mutable two-element arrays: index 0 is the JSON key and index
 * 1 the current value. The values start empty and are written at run time, for example data_os[1]
 * by ReportManager.init. Every reader sees the latest write, because the arrays are public statics
 * shared by all report code.
 */
package com.mitanix.analytics.config;

/**
 * Report fields as {JSON key, value}; XlcwAnalytics fills the values.
 */
public class Constant {
    public static String[] data_os = {"os", ""};
    public static String[] data_UUID = {"uuid", ""};
    public static String[] data_oaid = {"oaid", ""};
    public static String[] data_imei = {"imei", ""};
    public static String[] data_resolution = {"resolution", ""};
    public static String[] data_game = {"game_id", ""};
    public static String[] data_area = {"area", ""};
    public static String[] data_channel = {"channel", ""};
    public static String[] data_cchid = {"cchid", ""};
    public static String[] data_gameVer = {"game_version", ""};
    public static String[] data_brand = {"brand", ""};
    public static String[] data_osVer = {"os_ver", ""};
    public static String[] data_device = {"device", ""};
    public static String[] data_ram = {"ram", ""};
    public static String[] data_rom = {"rom", ""};
    public static String[] data_cpu = {"cpu", ""};
    public static String[] data_cpu_core = {"cpu_core", ""};
    public static String[] data_frequency = {"frequency", ""};
    public static String[] data_framework = {"framework", ""};
    public static String[] data_openid = {"openid", ""};
    public static String[] data_nettype = {"nettype", ""};
    /**
     * The report's kind: a game event's "type" (e.g. "xmt_data") or "b3device".
     */
    public static String[] data_Client_type = {"type", ""};
    public static String[] data_gpu = {"gpu", ""};
    public static String[] data_time = {"time", ""};
    public static String[] data_core_level = {"core_level", ""};

    /**
     * Read by BaseDataTools.getImei; while it is false that method returns "" without touching the
     * telephony service.
     */
    public static boolean isImei = false;
    /**
     * ReportManager reads this each time a report is queued. While it stays empty, new URL fails
     * inside the background task and the send is only logged.
     */
    public static String sendHttpAddress = "";
}
