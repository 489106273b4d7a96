/*
 * Merges a game event over the common report object from XlcwAnalytics and posts the result as a
 * one-element JSON array. Parsing and merging run on the caller's thread. Only the HTTP call is
 * queued on the shared background thread, and its reply or error is only logged.
 */
package com.mitanix.analytics.report;

import android.content.Context;

import com.mitanix.analytics.XlcwAnalytics;
import com.mitanix.analytics.config.Constant;
import com.mitanix.analytics.util.BaseDataTools;
import com.mitanix.analytics.util.ExecutorUtil;
import com.mitanix.analytics.util.HttpUtil;
import com.mitanix.tools.log.XlcwLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Posts events to Constant.sendHttpAddress: the common fields, then the event's own.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    private static ReportManager instance;
    private final Context context;

    /**
     * Keeps the application context, so the singleton does not hold on to an activity.
     */
    private ReportManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context given on the first call is the one kept; context arguments on later calls are
     * ignored.
     */
    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context);
        }
        return instance;
    }

    /**
     * The OS field is known before any activity, so that the first events can be parsed.
     */
    public void init() {
        Constant.data_os[1] = BaseDataTools.getOS(context);
    }

    /**
     * The event's keys are copied over the base object, so when both have the same key the event's
     * value wins, as XlcwEvent's "type" would.
     */
    public void reportGameEvent(String jsonData) {
        try {
            JSONObject event = new JSONObject(jsonData);
            JSONObject jsonObject = XlcwAnalytics.getInstance().getBaseJsonObject(null);
            Iterator<String> keys = event.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, event.get(key));
            }
            final String reportData = new JSONArray().put(jsonObject).toString();
            // The address is read now, so a report that is already queued still goes to the old
            // address if sendHttpAddress changes later.
            final String address = Constant.sendHttpAddress;
            ExecutorUtil.executor(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtil.sendPostByJson(address, reportData);
                        XlcwLog.protectedI(TAG, "reportGameEvent result = " + result);
                    } catch (Exception e) {
                        XlcwLog.protectedE(TAG, "reportGameEvent 发送数据出错了! " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Invalid JSON, or a failure while building the base object, ends here, and nothing is
            // queued.
            XlcwLog.protectedE(TAG, "reportGameEvent >> " + e.getMessage() + " jsonData:" + jsonData);
        }
    }
}
