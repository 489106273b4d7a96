/*
 * Shared harness for the Robolectric tests. A local HTTP server queues every object of the
 * analytics batches the app posts, and awaitPost drains that queue in arrival order. launch starts
 * the real launcher, and answerPermission plays the system's permission answer back into an
 * activity. unity, result and count parse what the app sent to UnityPlayer. The server and the
 * queue are static and outlive any single test.
 */
package com.dragon.twzb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mitanix.sdk.channel.ChannelActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Runs the app as the game does, and reads what reaches Unity and the shipped data URL. */
public final class AppRun {
    /**
     * Filled on the server's handler thread and read on the test thread; the blocking queue
     * connects the two.
     */
    private static final BlockingQueue<JSONObject> posts = new LinkedBlockingQueue<>();
    /** Every post that awaitPost has read, in the order they arrived. */
    public static final List<JSONObject> seen = new ArrayList<>();
    private static HttpServer server;

    /** Receives the analytics posts at XL_DATA_URL, http://localhost:18765/data. */
    public static synchronized void startDataServer() throws Exception {
        // Later calls keep the first server, since several test classes start it and the port can
        // be bound only once.
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("localhost", 18765), 0);
        server.createContext("/data", exchange -> {
            try {
                // One request may carry several events, and each is queued on its own. A body that
                // doesn't parse is printed and dropped, and the reply is still 200.
                JSONArray body = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < body.length(); i++) posts.add(body.getJSONObject(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Length 2 is the byte count of ok.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
    }

    /** The next post whose "type" and, if given, "event" match, within the time; null when none. */
    public static JSONObject awaitPost(String type, String event, long millis) throws InterruptedException {
        // One deadline covers the whole wait: each poll waits only for the time left, so
        // non-matching posts don't extend it. Those posts are consumed, and later calls won't see
        // them.
        long end = System.currentTimeMillis() + millis;
        // Once the time left is zero or negative, poll returns at once, with null when the queue
        // is empty, which ends the loop.
        for (JSONObject p; (p = posts.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            seen.add(p);
            if (type.equals(p.optString("type")) && (event == null || event.equals(p.optString("event")))) return p;
        }
        return null;
    }

    /** The launcher as Android starts it: created, started, resumed and shown. */
    public static ActivityController<ChannelActivity> launch() {
        // Cleared first so that result and count see only messages from this launch onward.
        UnityPlayer.sentMessages.clear();
        return Robolectric.buildActivity(ChannelActivity.class).setup();
    }

    /** The user answers the open permission request; the system keeps a grant and hands the answer back. */
    public static void answerPermission(Activity activity, boolean grant) {
        // Expects the activity to have made a request, and answers the last one.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting on the shadow application makes later checkSelfPermission calls see the
        // permission, as after a real grant.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The request was started as an activity for result. Handing its result back with these
        // extras makes the activity call its onRequestPermissionsResult, and it also consumes that
        // started activity.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    public static void idle() {
        // Runs the tasks waiting on the main looper, such as a dialog's button click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Messages that reached Unity with this method, each parsed. */
    public static List<JSONObject> unity(String method) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String[] m : UnityPlayer.sentMessages) {
            // m[2] holds the message text; each message is expected to be a JSON object with a
            // method field, or parsing throws.
            JSONObject json = new JSONObject(m[2]);
            if (method.equals(json.getString("method"))) found.add(json);
        }
        return found;
    }

    /** The last result with this code that reached Unity, its data parsed; null when none. */
    public static JSONObject result(int code) throws Exception {
        JSONObject last = null;
        for (JSONObject r : unity("OnResult")) {
            // Later matches replace earlier ones, so the last result of a code wins; data is
            // itself JSON text and is parsed again.
            if (r.getInt("code") == code) last = new JSONObject(r.getString("data"));
        }
        return last;
    }

    public static int count(int code) throws Exception {
        int n = 0;
        for (JSONObject r : unity("OnResult")) if (r.getInt("code") == code) n++;
        return n;
    }
}
