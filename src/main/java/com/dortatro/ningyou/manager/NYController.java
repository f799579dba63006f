/*
 * Runs the SDK's server-login step. It clears the cloud upload address, loads local storage, and
 * then either reuses the stored user id for online games or logs in through the A/B-test manager
 * and copies the returned ids, creation time and cloud URL into app config. Progress is reported
 * as a "sdk_server_login" event with status 0 at the start, 1 on success and 2 on failure. After a
 * successful login the caller's callback runs first, and then strategy and cloud data are loaded
 * through initStrategyAndCloud.
 */
package com.dortatro.ningyou.manager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.callback.NYStringResultCB;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYHttpClient;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYStorageUtils;
import com.dortatro.ningyou.uitls.NYStrategyUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NYController {

    public static NYController instance;

    public static NYController getInstance() {
        if (instance == null) {
            instance = new NYController();
        }
        return instance;
    }
    public void init(NYStringResultCB callback) {
        // Cleared so that only a successful server login below sets it again; on the online-game
        // path it stays null.
        NYAppConfig.cloudUploadUrl = null;
        NYStorageUtils.getInstance().init(); //读取下本地数据

        // One JSON object is reused for every login event below, and "status" and "desc" are
        // overwritten in place, so each send carries the latest values.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("status", 0);
        }catch (JSONException ignored){
        }
        NYDataAPI.getInstance().sendEvent("sdk_server_login",jsonData.toString(),NYAnalyticsManager.reportType_Sensors);


        NYHttpClient.getTestInfo();

        // Online games skip the server call: the id already held in config is written back, and
        // the callback gets an empty string instead of a token.
        if(NYDataAPI.isOnlineGame()){
            String userId = NYAppConfig.getUserId();
            String thirdUid = NYAppConfig.getUserId();
            NYAppConfig.setUserId(userId);
            NYAppConfig.setThirdUid(thirdUid);
            if(callback != null) callback.OnResult("");
            initStrategyAndCloud();
            try {
                jsonData.put("status", 1);
            }catch (Exception ignored){
            }
            NYDataAPI.getInstance().sendEvent("sdk_server_login",jsonData.toString(),NYAnalyticsManager.reportType_Sensors);
            FirebaseCrashlytics.getInstance().setUserId(thirdUid);
            return;
        }

        // The callback is invoked only on a 200 response, so on any failure the caller hears
        // nothing and only the status-2 event is sent.
        NYABTestManager.getInstance().login(new NYStringResultCB() {
            @Override
            public void OnResult(String data) {
                NYLogHelper.printI("游戏服登录: "+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if(code == 200){
                        // "data" is itself a JSON string, parsed a second time for the ids; the
                        // raw string is also what the caller receives as the token.
                        String sdkToken = jsonObject.getString("data");
                        JSONObject jsonObjectData = new JSONObject(sdkToken);
                        String userId = jsonObjectData.getString("gameUid");
                        String thirdUid = jsonObjectData.getString("thirdUid");
                        String createTime = jsonObjectData.getString("createTime");
                        NYAppConfig.setUserId(userId);
                        NYAppConfig.setThirdUid(thirdUid);
                        NYAppConfig.setCreateTime(Long.valueOf(createTime));
                        NYAppConfig.cloudUploadUrl = jsonObjectData.getString("cloudUrl");
                        if(callback != null) callback.OnResult(sdkToken);

                        initStrategyAndCloud();

                        jsonData.put("status", 1);
                        NYDataAPI.getInstance().sendEvent("sdk_server_login",jsonData.toString(),NYAnalyticsManager.reportType_Sensors);

                        FirebaseCrashlytics.getInstance().setUserId(thirdUid);

                    }else{
                        jsonData.put("status", 2);
                        jsonData.put("desc","http err:"+code);
                        NYDataAPI.getInstance().sendEvent("sdk_server_login",jsonData.toString(),NYAnalyticsManager.reportType_Sensors);
                    }
                } catch (Exception e) {
                    try {
                        jsonData.put("status", 2);
                        jsonData.put("desc",e.getMessage());
                        NYDataAPI.getInstance().sendEvent("sdk_server_login",jsonData.toString(),NYAnalyticsManager.reportType_Sensors);
                    } catch (JSONException e1) {
                    }
                    NYLogHelper.printE("游戏服登录解析失败："+e.getMessage());
                }
            }
        });

    }

    /**
     * Cloud data is read asynchronously and strategy utils are initialised only in its callback,
     * while the launch-control strategy request below starts at once without waiting for it.
     */
    public static void initStrategyAndCloud(){
        NYStorageUtils.getInstance().readCloudData(new NYStringResultCB() {
            @Override
            public void OnResult(String data) {
                NYStrategyUtils.getInstance().init();
                NYStrategyUtils.getInstance().initStrategyConfig();
            }
        });
        NYStrategyManager.getInstance().initStrategy(); //读取投放策略
    }

}
