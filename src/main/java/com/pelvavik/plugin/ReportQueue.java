/*
 * Collects ad events (kind, code id, time) in memory and sends them as one JSON array to /report.
 * add and flush are synchronized on the single instance, so no event falls between a batch and the
 * next.
 */
package com.pelvavik.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportQueue {
    private static final ReportQueue INSTANCE = new ReportQueue();

    private JSONArray events = new JSONArray();

    public static ReportQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String kind, String codeId) {
        JSONObject event = new JSONObject();
        CommonUtils.putJson(event, EventKeys.keyA, kind);
        CommonUtils.putJson(event, EventKeys.keyB, codeId);
        CommonUtils.putJson(event, EventKeys.keyC, System.currentTimeMillis());
        events.put(event);
    }

    public synchronized void flush() {
        // An empty queue sends nothing, so a second flush right after the first makes no request.
        if (events.length() == 0) {
            return;
        }
        // The array is swapped under the lock, so events added during the POST go into the next
        // batch; a failed POST drops its batch.
        final JSONArray batch = events;
        events = new JSONArray();
        new Thread(() -> {
            try {
                CommonUtils.http(SdkSettings.serverUrl + "/report", batch.toString()).getInputStream().close();
            } catch (Exception ignored) {
            }
        }).start();
    }
}
