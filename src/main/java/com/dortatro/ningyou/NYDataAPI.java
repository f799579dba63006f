/*
 * Gives the host game one static entry point for sign-in, payments, analytics, ads, rankings and
 * config lookups, and forwards each call to a manager singleton. Setup happens in stages:
 * initApplication starts the third-party SDKs at app start and sets isTestServer and isDebug from
 * manifest meta-data. onActivityCreate stores the Activity as the global context that the ad
 * classes later build their views from. initSDK then reads string resources into an NRConfig and
 * starts the data layer, reporting through callbacks. Calls that touch UI or ads are wrapped in
 * task objects and posted to the main thread through NYGlobalHandler, while readiness checks
 * answer at once on the calling thread.
 */
package com.dortatro.ningyou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nr.datalog.api.NRDataApi;
import com.nr.datalog.global.NRConfig;
import com.dortatro.ningyou.ads.NYMintegralManager;
import com.dortatro.ningyou.ads.NYPangleManager;
import com.dortatro.ningyou.appsflyer.NYAppsflyerManager;
import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.callback.NYBooleanResultCB;
import com.dortatro.ningyou.callback.NYLoginCallback;
import com.dortatro.ningyou.callback.NYPayCallback;
import com.dortatro.ningyou.callback.NYStringResultCB;
import com.dortatro.ningyou.firebase.NYFirebaseManager;
import com.dortatro.ningyou.manager.NYABTestManager;
import com.dortatro.ningyou.manager.NYAdManager;
import com.dortatro.ningyou.manager.NYFacebookManager;
import com.dortatro.ningyou.manager.NYNRDataManager;
import com.dortatro.ningyou.manager.NYPayManager;
import com.dortatro.ningyou.notificator.NYLocalNotificatorManager;
import com.dortatro.ningyou.pay.NYIPayInfo;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYGlobalHandler;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYUitls;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class NYDataAPI {
    /**
     * Created by getInstance on first call; nothing else in this class assigns it.
     */
    public static NYDataAPI instance;
    /**
     * Written twice: initApplication copies the appsflyerDebug meta-data into it, then initSDK
     * overwrites it from isTestServer or the ny_logEnable resource, and that final value is passed
     * to NRConfig.setLogEnable.
     */
    public static boolean isDebug = false;

    //is debug server
    public static boolean isTestServer = false;

    public static boolean isTestDevice = false;

    public static boolean isWhite = false;

    /**
     * Parsed from the ny_gameType resource in initSDK, so it stays 0 until then.
     */
    public static int gameType;
    public static boolean isOnlineGame()
    {
        // Before initSDK gameType is 0, so this returns false; after it, true only when the
        // resource holds "2".
        return gameType == 2;
    }

    public static NYDataAPI getInstance() {
        if (instance == null) {
            instance = new NYDataAPI();
        }
        return instance;
    }

    /**
     * The context must be an Activity, because the casts below throw ClassCastException otherwise.
     * The context is stored before the ad manager starts because the ad classes create their MAX
     * views from NYAppConfig.getContext().
     */
    public static void onActivityCreate(Context context) {
        NYAppConfig.setContext(context);
        NYAdManager.getInstance().init(false);

        // Passes the Activity and its current intent to NRDataApi for attribution checking on
        // launch.
        NRDataApi.getInstance().checkAttribution((Activity) context, ((Activity)context).getIntent());
    }

    public static void onActivityNewIntent(Context context) {
        // Activity.getIntent returns the intent held by the activity, so a newly delivered intent
        // is seen here only if the host called setIntent before this hook.
        NRDataApi.getInstance().checkAttribution((Activity) context, ((Activity)context).getIntent());
    }

    public static void onActivityResume(Context context) {
        // Runs on each resume, so NRDataApi checks the clipboard again every time the game returns
        // to the foreground.
        NRDataApi.getInstance().checkClip((Activity) context);
    }

    /************************************** SDK API ****************************************/
    /**
     * initialize SDK
     */
    public void initSDK(Application application, NYLoginCallback loginCB, NYBooleanResultCB initCB) {
        String productName = application.getString(R.string.ny_product);
        String scheme = application.getString(R.string.ny_scheme);
        String campaignPrefix = application.getString(R.string.ny_campaignPrefix);
        String clipPrefix = application.getString(R.string.ny_clipPrefix);
        /*
         * product is the unique identifier of the product.
         * */
        productName = application.getString(R.string.ny_product);

        /* Android channel code */
        String defaultChannel = application.getString(R.string.ny_defaultCode);

        /* logEnable "1" enables logs */
        String logEnable = application.getString(R.string.ny_logEnable);

        /* FaceBook APP ID*/
        String facebook_app_id = application.getString(R.string.facebook_app_id);

        /* FaceBook KeyHex*/
        String facebook_key_hex = application.getString(R.string.facebook_key_hex);

        /**
         * 2:Online Game
         * */
        gameType = Integer.parseInt(application.getString(R.string.ny_gameType)) ;

        // If initApplication found appsflyerDebug set to true, debug logging is forced on.
        // Otherwise only the exact string "1" in ny_logEnable enables it: "1" gives true, while
        // "true" or "" give false.
        if (isTestServer) {
            isDebug = true;
        } else {
            isDebug = logEnable.equals("1");
        }

        // The product name doubles as the game id in NYAppConfig.
        getInstance().setGameId(productName);

        // Each setter returns the config, so the whole chain builds a single NRConfig from the
        // resources read above.
        NRConfig config = new NRConfig();
        config.setScheme(scheme)
                .setCampaignPrefix(campaignPrefix)
                .setClipPrefix(clipPrefix)
                .setProduct(productName)
                .setDefaultChannelCode(defaultChannel)
                .setLogEnable(isDebug)
                .setFBAppId(facebook_app_id)
                .setFBKeyHex(facebook_key_hex);

        getInstance().initSDK(application, config, loginCB, initCB);

        NYLogHelper.printI("init sdk " + productName);
    }

    /**
     * initialize SDK
     */
    public void initSDK(Context context, NRConfig config, NYLoginCallback loginCB, NYBooleanResultCB initCB) {
        // Order of startup: Firebase, Facebook and local notifications come up before
        // NYNRDataManager, which receives the login and init callbacks and reports the outcome
        // through them instead of a return value.
        NYLogHelper.printI(" 初始化NYSDK Version: " + NYAppConfig.getVersion());
        NYFirebaseManager.getInstance().init(context);
        NYFacebookManager.getInstance().initSdk(context);
        NYLocalNotificatorManager.getInstance().init(context);
        NYNRDataManager.init(context, config, loginCB, initCB);
    }

    /**
     * Meant for Application startup, ahead of initSDK, since initSDK reads the isTestServer value
     * set here when it decides on logging.
     */
    public void initApplication(Application application) {
        NYAppConfig.setContext(application);
        NYFacebookManager.getInstance().initSdk(application);
        String appsflyerKey = NYUitls.getMetaDataValue(application, "appsflyerKey");
        String debug = NYUitls.getMetaDataValue(application, "appsflyerDebug");
        Boolean appsflyerDebug = Boolean.parseBoolean(debug);
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing or other
        // value leaves both flags false.
        isTestServer = isDebug = Boolean.parseBoolean(debug);
        // Passes the AppsFlyer key from meta-data as it is; no empty check is made here, unlike
        // the Mintegral init.
        NYAppsflyerManager.getInstance().init(application, appsflyerKey, appsflyerDebug);
        NYMintegralManager.getInstance().init(application);
        NYPangleManager.getInstance().init();
    }

    /**
     * set gameid
     * */
    public void setGameId(String gameID) {
        NYAppConfig.setGameId(gameID);
    }


    /**
     * login
     */
    public void login(Activity activity, int type, NYLoginCallback callback) {
        // The type value is passed through unchanged; its meaning is decided in NYNRDataManager.
        NYNRDataManager.login(activity, type, callback);
    }

    /**
     * logout
     * */
    public void logout(NYLoginCallback callback) {
        NYNRDataManager.logout(callback);
    }

    public void tryToChangeAccountWithSuccess(NYStringResultCB resultCallback) {
        NYNRDataManager.tryToChangeAccountWithSuccess(resultCallback);
    }

    public void unregister(NYLoginCallback callback) {
        NYNRDataManager.unregister(callback);
    }

    /**
     * get payInfo
     */
    public void getPayInfo(NYStringResultCB cb) {
        NYPayManager.getInstance().getPayInfo(cb);
    }

    /**
     * Request to update the list of commodities
     */
    public void initShops(JSONObject jsonPayInfo) {
        // Turns the JSON into an NYIPayInfo first and then hands it to the pay manager, so parsing
        // and shop setup happen in that order.
        NYIPayInfo payInfo = NYIPayInfo.Parse(jsonPayInfo);
        NYPayManager.getInstance().initShops(payInfo);
    }

    public boolean checkStorageSpaceEnough(long minSpaceSize) {
        long internalSpace = NYUitls.getInternalAvailableSpace();
        long externalSpace = NYUitls.getExternalAvailableSpace();
        NYLogHelper.printI("internalSpace："+internalSpace);
        NYLogHelper.printI("externalSpace："+externalSpace);
        // Returns false only when both areas are short. For example, with minSpaceSize 100,
        // internal 50 and external 200 the result is true. Units are whatever NYUitls reports.
        if (internalSpace < minSpaceSize && externalSpace < minSpaceSize) {
            NYLogHelper.printI("存储空间不足");
            return false;
        }
        NYLogHelper.printI("存储空间足够");
        return true;
    }
    /************************************** Pay API ****************************************/
    public void checkAllPay(NYPayCallback payCallback) {
        NYPayManager.getInstance().checkAllPay(payCallback);
    }

    public void pay(String payKey, String payload, NYPayCallback payCallback) {
        NYPayManager.getInstance().pay(payKey, payload, payCallback);
    }
    /************************************** CZLB API ***************************************/
    /**
     * paylog interface
     * @param czAction charge action
     * @param result charge result
     * @param amount recharge amount
     * @param productId product ID
     * @param orderId order ID
     * @param currencyCode currency code
     * @param errorCode error code
     * @param errorDesc error description
     * @param realRecharge real recharge amount
     */
    public void doSendCZLB(String czAction, int result, double amount, String productId,
                                  String orderId, String currencyCode, String errorCode,
                                  String errorDesc, double realRecharge) {
        // Forwards the nine values in the same order to NRDataApi.czlb.
        NRDataApi.getInstance().czlb(czAction, result, amount, productId,orderId,
                currencyCode,errorCode, errorDesc, realRecharge);
    }


    public void sendCZLB(String jsonString) {
        // Every key is required. A missing key, or a value that cannot be converted (for example
        // "abc" for result), throws JSONException before doSendCZLB runs, so no partial record is
        // ever sent.
        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            String czAction = jsonObject.getString("czAction");
            int result = jsonObject.getInt("result");
            double amount = jsonObject.getDouble("amount");
            String productId = jsonObject.getString("productId");
            String orderId = jsonObject.getString("orderId");
            String currencyCode = jsonObject.getString("currencyCode");
            String errorCode = jsonObject.getString("errorCode");
            String errorDesc = jsonObject.getString("errorDesc");
            double realRecharge = jsonObject.getDouble("realRecharge");

            doSendCZLB(
                    czAction,
                    result,
                    amount,
                    productId,
                    orderId,
                    currencyCode,
                    errorCode,
                    errorDesc,
                    realRecharge
            );
        } catch (Exception ex) {
            // Failure is only logged; the caller gets no signal that the record was dropped.
            NYLogHelper.printE("czlb fail:" + ex.getMessage());
        }
    }

    /************************************** NRData Event API ***************************************/
    /**
     * @param code event code
     * @param jsonExtra: json string
     * @param type event type
     */
    public void sendEvent(String code, String jsonExtra, int type) {
        // Returns at once; the event is sent later on the main thread, so callers cannot rely on
        // it having been sent when this returns.
        NYGlobalHandler.getInstance().executeOnMainThread(new SendEventTask(code, jsonExtra, type));
    }

    public void sendUIChangeEvent(Activity act, String pageName) {

        // Tracks the screen with Sensors Data, then logs a page view with no extra data; both run
        // together on the main thread.
        NYGlobalHandler.getInstance().executeOnMainThread(() -> {
            SensorsDataAPI.sharedInstance().trackViewScreen(act);

            NRDataApi.getInstance().logPV(pageName, null);
        });
    }
    /************************************** AD API ****************************************/
    /**
     * init ads manager
     */

    public void startAds(String adType, String ads) {
        // Same as the three-argument form with init set to false.
        startAds(adType, ads, false);
    }

    public void startAds(String adType, String ads, boolean init) {
        NYGlobalHandler.getInstance().executeOnMainThread(new StartAdsTask(adType, ads, init));
    }

    /**
     * Is the Interstitial Ad play available ？
     */
    public boolean isInsertReady() {
        // Answers synchronously on the caller's thread, unlike the show and hide calls, which are
        // posted.
        return NYAdManager.getInstance().isInsertReady();
    }

    /**
     * Is the Rewarded Ad play available ？
     */
    public boolean isRewardReady() {
        return NYAdManager.getInstance().isRewardReady();
    }

    /**
     * Interstitial Ad
     */
    public void showInsert(String placement, NYADCallback callback) {
        // Posted to the main thread; the result arrives through callback, not a return value.
        NYGlobalHandler.getInstance().executeOnMainThread(new ShowInsertTask(placement, callback));
    }

    /**
     * Rewarded Ad
     */
    public void showReward(String placement, NYADCallback callback) {
        NYGlobalHandler.getInstance().executeOnMainThread(new ShowRewardTask(placement, callback));
    }

    /**
     * Banner Ad
     */
    public void showBanner(String placement, String bannerPosition) {
        // Posted like the other ad calls, so a hideBanner made right after this runs after it, in
        // posting order.
        NYGlobalHandler.getInstance().executeOnMainThread(new ShowBannerTask(placement, bannerPosition));
    }

    public void hideBanner() {
        NYGlobalHandler.getInstance().executeOnMainThread(new HideBannerTask());
    }

    /**
     * native ad
     */
    public void showNativeAd(String placement, String size, NYADCallback callback) {
        NYGlobalHandler.getInstance().executeOnMainThread(new ShowNativeAdTask(placement, size, callback));
    }

    public boolean isNativeAdReady() {
        return NYAdManager.getInstance().isNativeAdReady();
    }

    public void hideNativeAd() {
        NYGlobalHandler.getInstance().executeOnMainThread(new HideNativeAdTask());
    }

    /************************************** Ranking List API ****************************************/
    /**
     * get rankList
     */
    public void reqRankList(String rankKey, int start, int record, NYStringResultCB cb) {
        // Ranks start at 1, so zero or negative values are raised to 1 (for example -5 becomes 1).
        // record is passed on unchecked.
        if (start <= 0) {
            start = 1;
        }
        NYABTestManager.getInstance().getRankList(rankKey, start, record, cb);
    }

    /**
     * get batch rank list
     * @param rankKeys Multiple Rankings
     * @param diff    Difference between adjacent rankings
     * @param cb
     */
    public void reqBatchRankList(String rankKeys, int diff, NYStringResultCB cb) {
        // diff is forwarded as given; the rank keys are a single string that is not split or
        // checked here.
        NYABTestManager.getInstance().getBatchRankList(rankKeys, diff, cb);
    }

    /**
     * get rank array list
     * @param rankKeys Multiple Rankings
     * @param cb
     */
    public void reqRankArrayList(String rankKeys, String diffKeys, NYStringResultCB cb) {
        NYABTestManager.getInstance().getRankArrayList(rankKeys, diffKeys, cb);
    }

    /**
     * get last day rank
     * @param rankKeys Multiple Rankings
     * @param cb
     */
    public void reqLastDayRank(String rankKeys, NYStringResultCB cb) {
        NYABTestManager.getInstance().getLastDayRank(rankKeys, cb);
    }

    /************************************** Game Center Api ****************************************/
    /**
     * get AB Test Config
     * @param trafficId TrafficID
     * @param cb
     */
    public void getABTestConfig(int trafficId, NYStringResultCB cb) {
        // Delegates to NYABTestManager, as all the Game Center calls below do; results come back
        // as strings through cb.
        NYABTestManager.getInstance().getABTestConfig(trafficId, cb);
    }

    /**
     * get shop policy
     * @param shopId
     * @param cb
     */
    public void getShopItemPolicy(int shopId, NYStringResultCB cb) {
        NYABTestManager.getInstance().getShopItemPolicy(shopId, cb);
    }

    /**
     * get new mail
     * @param cb
     */
    public void reqGetNewMail(NYStringResultCB cb) {
        NYABTestManager.getInstance().reqGetNewMail(cb);
    }

    /**
     * get server time
     * @param cb
     */
    public void reqServerTime(NYStringResultCB cb) {
        NYABTestManager.getInstance().reqServerTime(cb);
    }

    /**
     * bind user info
     * @param bindType bind type
     * @param data user data
     * @param cb result callback
     */
    public void reqBindUserInfo(String bindType, String data, NYStringResultCB cb) {
        NYABTestManager.getInstance().bindUserInfo(bindType, data, cb);
    }

    /**
     * uploading game's rank info
     */
    public void reqUploadingRandInfo(String rankType, long rankValue, String extInfo, NYStringResultCB cb) {
        // rankValue and extInfo are forwarded without checks.
        NYABTestManager.getInstance().uploadingRandInfo(rankType, rankValue, extInfo, cb);
    }
}
