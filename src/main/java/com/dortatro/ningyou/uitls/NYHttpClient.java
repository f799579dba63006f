/*
 * The game-server client. DoRequest posts a JSON body to the server address plus the request name
 * on one background thread, so requests go out in the order they were made, and hands the reply
 * text to the callback on the main thread; any failure (no context, no connection, HTTP error)
 * answers null. The address is the ny_server_url string resource, or ny_test_server_url while
 * NYDataAPI.isTestServer is set. The other calls are built on the same path: the test-device
 * check, role-data upload to the cloud URL from login, and per-impression ad revenue.
 */
package com.dortatro.ningyou.uitls;

import android.os.Handler;
import android.os.Looper;

import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.R;
import com.dortatro.ningyou.callback.NYStringResultCB;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NYHttpClient {

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static String getServerUrl() {
        int res = NYDataAPI.isTestServer ? R.string.ny_test_server_url : R.string.ny_server_url;
        return NYAppConfig.getContext().getString(res);
    }

    public static void DoRequest(String reqName, JSONObject para, NYStringResultCB cb) {
        String url;
        try {
            url = getServerUrl() + reqName;
        } catch (Exception e) {
            NYLogHelper.printE("DoRequest " + reqName + " no server url: " + e.getMessage());
            answer(cb, null);
            return;
        }
        post(url, para == null ? "{}" : para.toString(), cb);
    }

    /**
     * Asks whether this player is a test device or on the white list; a reply that cannot be read
     * leaves both flags as they were.
     */
    public static void getTestInfo() {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("thirdUid", NYAppConfig.getThirdUid());
            DoRequest("ReqTestInfo", para, res -> {
                try {
                    JSONObject data = new JSONObject(new JSONObject(res).getString("data"));
                    NYDataAPI.isTestDevice = data.optBoolean("isTestDevice", false);
                    NYDataAPI.isWhite = data.optBoolean("isWhite", false);
                    NYLogHelper.printI("ReqTestInfo isTestDevice=" + NYDataAPI.isTestDevice + " isWhite=" + NYDataAPI.isWhite);
                } catch (Exception e) {
                    NYLogHelper.printE("ReqTestInfo reply: " + res);
                }
            });
        } catch (Exception e) {
            NYLogHelper.printE("ReqTestInfo init fail: " + e.getMessage());
        }
    }

    /** Posts the role data text as the whole body to NYAppConfig.cloudUploadUrl. */
    public static void UploadCloudData(String roleData, NYStringResultCB cb) {
        post(NYAppConfig.cloudUploadUrl, roleData == null ? "" : roleData, cb);
    }

    public static void reportAdValue(double revenue) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("revenue", revenue);
            DoRequest("ReqReportAdValue", para, res -> NYLogHelper.printI("ReqReportAdValue " + res));
        } catch (Exception e) {
            NYLogHelper.printE("ReqReportAdValue init fail: " + e.getMessage());
        }
    }

    private static void post(final String url, final String body, final NYStringResultCB cb) {
        NYLogHelper.printI("http post " + url + " " + body);
        worker.execute(() -> {
            String reply = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                    reply = new String(buf.toByteArray(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                NYLogHelper.printE("http fail " + url + ": " + e);
            } finally {
                if (conn != null) conn.disconnect();
            }
            answer(cb, reply);
        });
    }

    private static void answer(final NYStringResultCB cb, final String reply) {
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(() -> cb.OnResult(reply));
    }
}
