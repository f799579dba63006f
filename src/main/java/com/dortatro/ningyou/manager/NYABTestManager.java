/*
 * Client for the game backend's request API. Each method packs gameId (parsed from config), the
 * user id and call-specific fields into a JSONObject, then hands it with a request name to
 * NYHttpClient.DoRequest, which answers through the NYStringResultCB. Login, AB test, shop policy,
 * rank upload and cloud-data calls pass the raw response through, while mail, server time and rank
 * queries unwrap it with extractData first. Setup failures such as a non-numeric game id are
 * caught and reported through the same callback, as null in some methods and as an empty string in
 * others, so callers must handle both.
 */
package com.dortatro.ningyou.manager;

import com.dortatro.ningyou.callback.NYStringResultCB;
import com.dortatro.ningyou.module.NYNativeUtils;
import com.dortatro.ningyou.notificator.MyFirebaseMessagingService;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYHttpClient;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYUitls;

import org.json.JSONArray;
import org.json.JSONObject;

public class NYABTestManager {
    /**
     * Request names sent as the first DoRequest argument; ReqGameControl is passed as a literal
     * instead.
     */
    static public class ReqName{
        public static String ReqGameLogin = "ReqGameLogin";
        public static String ReqShopItemPolicy = "ReqShopItemPolicy";
        public static String ReqABTestConfig = "ReqABTestConfig";
        public static String ReqSetUserInfo = "ReqSetUserInfo";
        public static String ReqServerTime = "ReqServerTime";
        public static String ReqRankList = "ReqRankList";
        public static String ReqRankArrayList = "ReqRankArrayList";
        public static String ReqRecordRank = "ReqRecordRank";
        public static String ReqBatchRankList = "ReqBatchRankList";
        public static String ReqLastDayRank = "ReqLastDayRank";
        public static String ReqGetNewMail = "ReqGetNewMail";
        public static String ReqGetCloudData = "ReqGetCloudData";
        public static String ReqClearCloudData = "ReqClearCloudData";
        public static String ReqUploadRoleData = "ReqUploadRoleData";
    }

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    public static NYABTestManager instance;
    /**
     * Sent as type on login, as channel on the game control request and as loginType on the
     * cloud-data calls.
     */
    public final String loginType = "xinyue";

    static public NYABTestManager getInstance() {
        if(instance == null)
            instance = new NYABTestManager();
        return instance;
    }

    /**
     * Unwraps the response's data field, and getString also accepts a nested object by taking its
     * text, so both {"data":"{\"a\":1}"} and {"data":{"a":1}} yield {"a":1}. A null response, a
     * missing field or data that is not an object yields "{}" after printing the stack trace, so
     * callers never get null from here.
     */
    public static String extractData(String resp) {
        String data;
        try {
            JSONObject obj = new JSONObject(resp);
            data = obj.getString("data");
            JSONObject result = new JSONObject(data);
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();

            return new JSONObject().toString();
        }
    }
    /**
     * 通过平台登录
     */
    public void login(NYStringResultCB callback) {
        try {

            // 整合NRUser信息到后台
            JSONObject nr_ch_info = NYAppConfig.getNRUserInfo();
            String firebaseToken = MyFirebaseMessagingService.firebaseMsgToken;
            nr_ch_info.put("firebaseToken", firebaseToken);

            // 这里取当前客户端系统上的语言
            String cur_lan = NYNativeUtils.getLanguage();
            nr_ch_info.put("language",cur_lan);
            nr_ch_info.put("currentLanguage",cur_lan);

            JSONObject para = new JSONObject();
            // parseInt throws on a non-numeric game id; that and a null user info both land in the
            // catch, which reports null.
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("type", loginType);
            para.put("data", nr_ch_info.toString());
            NYHttpClient.DoRequest(ReqName.ReqGameLogin, para, callback);
        } catch (Exception ex){
            // Reports null so the caller learns the login request was never sent.
            callback.OnResult(null);
            ex.printStackTrace();
        }
    }
    public void reqGameControl(NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            String version = NYUitls.getAppVersionName();

            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("channel", loginType);
            para.put("version", version);
            NYHttpClient.DoRequest("ReqGameControl", para, callback);
        }
        catch (Exception e) {
            // A setup failure is logged and reported as null.
            NYLogHelper.printE(" ReqGameControl json init error: " + e.getMessage());
            callback.OnResult(null);
        }
    }
    /**
     *  获取GM向用户发邮件信息
     */
    public void reqGetNewMail(NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());

            // 这里取当前客户端系统上的语言
            String cur_lan = NYNativeUtils.getLanguage();
            para.put("curLan", cur_lan);

            // The response is logged and unwrapped with extractData, so a malformed reply reaches
            // the callback as "{}".
            NYHttpClient.DoRequest(ReqName.ReqGetNewMail, para, (res)-> {
                NYLogHelper.printI("reqGetNewMail " + res);
                String data = extractData(res);
                callback.OnResult(data);
            });
        }
        catch (Exception e) {
            callback.OnResult("");
        }
    }
    /**
     *  绑定用户信息
     */
    public void bindUserInfo(String nickName, String photoUri, NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("nickName", nickName);
            para.put("portrait", photoUri);
            // The callback always gets an empty string, whatever the server answers.
            NYHttpClient.DoRequest(ReqName.ReqSetUserInfo, para, (res) -> {
                callback.OnResult("");
            });
        }
        catch (Exception ex){
            callback.OnResult("");
        }
    }

    /**
     * 获取ABTEST配置
     */
    public void getABTestConfig(int funcID, NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("functionId", funcID);

            // The response reaches the callback unparsed; a setup failure reports null.
            NYHttpClient.DoRequest(ReqName.ReqABTestConfig, para, callback);
        } catch (Exception ex){
            callback.OnResult(null);
            ex.printStackTrace();
        }
    }

    /**
     * 获取商品价格策略配置
     */
    public void getShopItemPolicy(int funcID, NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("functionId", funcID);

            // Sends the same fields as getABTestConfig; only the request name differs.
            NYHttpClient.DoRequest(ReqName.ReqShopItemPolicy, para, callback);
        } catch (Exception ex){
            callback.OnResult(null);
            ex.printStackTrace();
        }
    }


    /**
     * 更新排行榜数据
     *
     * @param rankType  排行榜类型
     * @param rankValue 该类型下的排行榜数据
     **/
    public void uploadingRandInfo(String rankType, long rankValue, String extInfo, NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());

            para.put("rankType", rankType);
            para.put("value", rankValue);
            para.put("extInfo", extInfo);
            // deviceType is fixed at 0 here and in every rank query below.
            para.put("deviceType", 0);
            // The raw response is passed on, but a setup failure reports an empty string rather
            // than null.
            NYHttpClient.DoRequest(ReqName.ReqRecordRank, para, callback);
        }
        catch (Exception ex){
            callback.OnResult("");
        }
    }

    public void reqServerTime(NYStringResultCB callback) {
            // Sends an empty body with no game or user id, has no try block, and unwraps the reply
            // with extractData.
            JSONObject para = new JSONObject();
            NYHttpClient.DoRequest(ReqName.ReqServerTime, para, (res)->{
            callback.OnResult(extractData(res));
        });
    }


/**
 * 获取排行榜 [begin, end] 区间的数据
*/
    public void getRankList(String rankType, int begin, int end, NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());

            para.put("rankType", rankType);
            para.put("begin",begin);
            para.put("end",end);
            para.put("deviceType", 0);
            // The callback runs inside a try that swallows any exception it throws, unlike the
            // other rank queries.
            NYHttpClient.DoRequest(ReqName.ReqRankList, para, (res)->{
                try {
                    NYLogHelper.printI("getRankList " + res);
                    String data = extractData(res);
                    callback.OnResult(data);
                }
                catch (Exception e) {}
            });
        }
        catch (Exception e) {
            callback.OnResult("");
        }
    }

    /**
     * 按名次列表获取排行榜数据
     */
    public void getRankArrayList(String rankType, String ranks, NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());

            para.put("rankType", rankType);
            // ranks goes out as the given string and is not parsed into an array here.
            para.put("ranks",ranks);
            para.put("deviceType", 0);
                // Logs the full request body before sending.
                NYLogHelper.printI("getRankArrayList 请求   " + para.toString());
            NYHttpClient.DoRequest(ReqName.ReqRankArrayList, para, (res)->{
                NYLogHelper.printI("getRankArrayList " + res);
                String data = extractData(res);
                callback.OnResult(data);
            });
        }
        catch (Exception e) {
            callback.OnResult("");
        }
    }


    /**
     * 昨日排行榜
     */
    public void getLastDayRank(String rankType, NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("rankType", rankType);
            para.put("deviceType", 0);
            NYHttpClient.DoRequest(ReqName.ReqLastDayRank, para, (res)->{
                NYLogHelper.printI("getLastDayRank " + res);
                String data = extractData(res);
                callback.OnResult(data);
            });
        }
        catch (Exception e) {
            callback.OnResult("");
        }
    }
    /**
     * 批量排行榜，一次获取多种排行榜的信息
     */
    public void getBatchRankList(String rankTypes, int topnum, NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            // rankTypes must be JSON array text such as ["coin","gem"]; anything else throws before
            // sending, is logged, and reports an empty string.
            JSONArray ja = new JSONArray(rankTypes);
            para.put("rankType",ja);
            para.put("count", topnum);
            para.put("deviceType", 0);
            NYHttpClient.DoRequest(ReqName.ReqBatchRankList, para, (res)->{
                String data = extractData(res);
                callback.OnResult(data);
            });
        }
        catch (Exception e) {
            callback.OnResult("");
            NYLogHelper.printE("getBatchRankList err: " + e);
        }
    }

    /********************************************************
     * 获取云数据
     */
    public void readCloudData(NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("loginType", loginType);
            // Reads by game, user and loginType; the raw response reaches the callback, and a
            // setup failure reports null.
            NYHttpClient.DoRequest(ReqName.ReqGetCloudData, para, callback);
        } catch (Exception ex){
            callback.OnResult(null);
            ex.printStackTrace();
        }
    }

    /********************************************************
     * 保存数据到云
     */
    public void saveCloudData(String roleData, NYStringResultCB callback) {
        // 配置了cloudUploadUrl时直接上传
        if(NYAppConfig.cloudUploadUrl != null && !NYAppConfig.cloudUploadUrl.isEmpty()) {
            // The role data goes to UploadCloudData as is, skipping the gameId and user fields and
            // the ReqUploadRoleData request.
            NYHttpClient.UploadCloudData(roleData, callback);
            return;
        }

        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("loginType", loginType);
            // roleData is sent as one string field, so the caller must serialize any structured
            // data.
            para.put("roleData", roleData);
            NYHttpClient.DoRequest(ReqName.ReqUploadRoleData, para, callback);
        } catch (Exception ex){
            callback.OnResult(null);
            ex.printStackTrace();
        }
    }

    /********************************************************
     * 清除云数据
     */
    public void clearCloudData(NYStringResultCB callback) {
        try {
            JSONObject para = new JSONObject();
            para.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            para.put("gameUid", NYAppConfig.getUserId());
            para.put("loginType", loginType);
            // Clears by game, user and loginType; the raw response, or null on setup failure,
            // reaches the callback.
            NYHttpClient.DoRequest(ReqName.ReqClearCloudData, para, callback);
        } catch (Exception ex){
            callback.OnResult(null);
            ex.printStackTrace();
        }
    }
}
