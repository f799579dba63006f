/*
 * Posted by NYDataAPI.sendEvent, it sends the event on the main thread through NYAnalyticsManager.
 */
package com.dortatro.ningyou;

import com.dortatro.ningyou.analytics.NYAnalyticsManager;

public final class SendEventTask implements Runnable {
    public final String code;
    public final String jsonExtra;
    public final int type;

    public SendEventTask(String code, String jsonExtra, int type) {
        this.code = code;
        this.jsonExtra = jsonExtra;
        this.type = type;
    }

    @Override
    public void run() {
        NYAnalyticsManager.sendEvent_new(code, jsonExtra, type);
    }
}
