/*
 * Builds the JSON {"type": "xlcw_event", "event_id": eventId} and hands it to the ReportManager
 * singleton. ReportManager adds the common device fields and posts the event in the background.
 */
package com.mitanix.analytics;

import android.content.Context;

import com.mitanix.analytics.config.Constant;
import com.mitanix.analytics.report.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK milestones (e.g. 10010, the application created), reported like game events.
 */
public class XlcwEvent {
    public static final String CLIENT_TYPE = "xlcw_event";

    public static void report(Context context, int eventId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Constant.data_Client_type[0], CLIENT_TYPE);
            jsonObject.put("event_id", eventId);
            ReportManager.getInstance(context).reportGameEvent(jsonObject.toString());
        } catch (JSONException e) {
            // A JSONException here means reportGameEvent is never reached, so that event is lost
            // and only a stack trace is printed.
            e.printStackTrace();
        }
    }
}
