/*
 * Holds the SDK's process-wide settings: the context the ad and storage classes build on (set by
 * onActivityCreate), the game id, the ids the sign-in steps fill in (user id, third uid, creation
 * time in ms), the cloud upload address handed out by the server login (null until then) and the
 * NR user info JSON that server requests are built from.
 */
package com.dortatro.ningyou.uitls;

import android.content.Context;

import com.dortatro.ningyou.BuildConfig;

import org.json.JSONObject;

public class NYAppConfig {
    private static Context context;
    private static String gameId;
    private static String userId;
    private static String thirdUid;
    private static long createTime;
    private static JSONObject nrUserInfo;

    /**
     * Set by NYController from the server login reply; null (or empty) means saves go through the
     * ReqUploadRoleData request instead.
     */
    public static String cloudUploadUrl;

    public static void setContext(Context ctx) { context = ctx; }
    public static Context getContext() { return context; }

    public static String getVersion() { return BuildConfig.BUILD_VERSION_NAME; }

    public static void setGameId(String id) { gameId = id; }
    public static String getGameId() { return gameId; }

    public static void setUserId(String id) { userId = id; }
    public static String getUserId() { return userId; }

    public static void setThirdUid(String uid) { thirdUid = uid; }
    public static String getThirdUid() { return thirdUid; }

    public static void setCreateTime(long ms) { createTime = ms; }
    public static long getCreateTime() { return createTime; }

    public static void setNRUserInfo(JSONObject info) { nrUserInfo = info; }
    public static JSONObject getNRUserInfo() { return nrUserInfo; }
}
