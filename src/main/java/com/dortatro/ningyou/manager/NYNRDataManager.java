/*
 * Connects the NR data SDK to this SDK's login flow: init starts the data SDK, and login, logout
 * and unregister forward to it with wrapped callbacks. handleUserInfo turns the user map the SDK
 * returns into app config by storing the user id and creation time and attaching app details. It
 * then runs the server login in NYController and reports success to the caller only after that
 * login finishes.
 */
package com.dortatro.ningyou.manager;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.nr.datalog.api.NRDataApi;
import com.nr.datalog.global.NRConfig;
import com.dortatro.ningyou.callback.NYBooleanResultCB;
import com.dortatro.ningyou.callback.NYLoginCallback;
import com.dortatro.ningyou.callback.NYStringResultCB;
import com.dortatro.ningyou.module.NYNativeUtils;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYHttpClient;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYUitls;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NYNRDataManager {

    public static boolean initialized = false;


    /**
     * A null map fails with -1, and an empty user_json string fails with 4. A JSON error fails
     * with 4 and is then rethrown as a RuntimeException. A map without a "user_json" key calls
     * neither success nor fail.
     */
    static public void handleUserInfo(Map user_json,NYLoginCallback callback) {
        if(user_json != null){
        try {
            JSONObject json_user = new JSONObject(user_json);
            NYLogHelper.printI("user info: "+json_user);
            if(user_json.containsKey("user_json")){

            String user_json_str = (String)user_json.get("user_json");
            if(user_json_str == null || user_json_str.isEmpty()){
                callback.fail(4, "DORTATRO 用户信息解析报错");
                NYLogHelper.printI("用户信息解析报错!!!!");
                return;
            }
            JSONObject nrUserInfo = new JSONObject(user_json_str);
            String userId = nrUserInfo.getString("userId");
            NYAppConfig.setUserId(userId);
            // Parsed with the device's default time zone and locale; an unparsable ctime is
            // rethrown unchecked rather than passed to fail.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date date = format.parse(nrUserInfo.getString("ctime"));
                NYAppConfig.setCreateTime(date.getTime());
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

                JSONObject customData  = new JSONObject();
                String packageName = NYAppConfig.getContext().getPackageName();
                String versionName = NYUitls.getAppVersionName();
                try {
                    customData .put("appPackName",packageName);
                    customData .put("appVersion",versionName);
                    customData .put("language",NYNativeUtils.getLanguage());
                    nrUserInfo.put("customData",customData);
                } catch (JSONException ignored) {
                }

                AppLovinSdk.getInstance(NYAppConfig.getContext()).setUserIdentifier(userId);
            // Stored before NYController.init because the strategy request that init triggers
            // reads isoCode from this stored user info.
            NYAppConfig.setNRUserInfo(nrUserInfo);
                // The login result is added as "loginData" and the info is stored again, so the
                // JSON passed to success includes it; on the online-game path this value is an
                // empty string. ZC init runs only after success has been reported.
                NYController.getInstance().init(data -> {
                    try {
                        nrUserInfo.put("loginData",data);
                        NYAppConfig.setNRUserInfo(nrUserInfo);
                        callback.success(userId,nrUserInfo.toString());
                    } catch (JSONException e) {
                        callback.fail(4, "DORTATRO 用户信息解析报错");
                        NYLogHelper.printInfo("用户信息解析报错!!!!"+e.getMessage());
                        throw new RuntimeException(e);
                    }
                    //初始化ZC
                    NYZCManager.getInstance().init();
                });
            }

        } catch (JSONException e) {
            callback.fail(4, "DORTATRO 用户信息解析报错");
            NYLogHelper.printInfo("用户信息解析报错!!!!");
            throw new RuntimeException(e);
        }
        }else{
            callback.fail(-1,"DORTATRO 没有获取到用户信息");
        }
        NYLogHelper.printInfo("user_json id"+NYAppConfig.getUserId());
    }

    static public void init(Context ctx, NRConfig config, NYLoginCallback callback, NYBooleanResultCB resCB){
        NYLogHelper.printInfo("NRDataApi 初始化!!!");
        NRDataApi.startDataSDK(ctx, config, new DataSdkStartCallback(ctx,config, callback, resCB));
    }


    static public void login(Activity activity, int type, NYLoginCallback callback){
        NRDataApi.getInstance().login(activity, type, new LoginResultCallback(callback));
    }

    static public void logout(NYLoginCallback callback){
        NRDataApi.getInstance().logout(new LogoutResultCallback(callback));
    }

    static public void reqGameConfig( NYStringResultCB callback){
        JSONObject jsonData = new JSONObject();
        try {
            // A non-numeric game id throws here; the error is only logged, and the request still
            // goes out with whatever fields were set before the failure.
            jsonData.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            jsonData.put("thirdUid", NYAppConfig.getThirdUid());
        } catch (Exception e) {
            NYLogHelper.printI("reqGameConfig json init fail:"+e.getMessage());
        }

        NYHttpClient.DoRequest("ReqGameConfig", jsonData, callback);
    }

    static public void tryToChangeAccountWithSuccess(NYStringResultCB callback){
        //重置用户信息，不做回调
        NRDataApi.getInstance().resetUserInfo();
    }

    static public void unregister(NYLoginCallback callback){
        NRDataApi.getInstance().unregister(new UnregisterResultCallback(callback));
    }

}
