/*
 * Owns the game's ad placements behind one lazily created singleton. init starts the AppLovin SDK
 * with MAX mediation, startAds stores a JSON list of ad units, and loadConfiguredAds builds one
 * reward, banner, insert or native wrapper per entry. The show, hide and readiness methods then
 * delegate to whichever wrapper exists, and answer as not ready or report code "3" when none was
 * configured.
 */
package com.dortatro.ningyou.manager;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.dortatro.ningyou.R;
import com.dortatro.ningyou.ads.NYAdType;
import com.dortatro.ningyou.ads.NYBannerAds;
import com.dortatro.ningyou.ads.NYInsertAds;
import com.dortatro.ningyou.ads.NYNativeAds;
import com.dortatro.ningyou.ads.NYRewardAds;
import com.dortatro.ningyou.callback.NYADCallback;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYLogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class NYAdManager {

    public static NYAdManager instance;

    public NYAdManager() {
        rewardAds = null;
        insertAds = null;
        bannerAds = null;
        nativeAds = null;
    }

    public NYRewardAds rewardAds;
    public NYInsertAds insertAds;
    public NYBannerAds bannerAds;
    public NYNativeAds nativeAds;

    public String adConfig;

    /**
     * loadConfiguredAds builds nothing while this is false; it starts false and this class itself
     * never sets it.
     */
    public boolean enabled;
    static public NYAdManager getInstance() {
        if(instance == null)
            instance = new NYAdManager();
        return instance;
    }

    public void init(boolean isDebug) {
        // The SDK key comes from the applovin_SDK_Key string resource; verbose logging, when asked
        // for, is set before initialize is called.
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration.builder(NYAppConfig.getContext().getApplicationContext().getString(R.string.applovin_SDK_Key),
                NYAppConfig.getContext())
                .setMediationProvider("max")
                .build();

        if (isDebug) {
            NYLogHelper.printI("广告初始化使用Debug");
            AppLovinSdk.getInstance(NYAppConfig.getContext()).getSettings().setVerboseLogging( true );
        }

        // Initialization completes asynchronously and reports to AppLovinInitListener, which
        // receives this manager and the debug flag.
        AppLovinSdk.getInstance( NYAppConfig.getContext() ).initialize(initConfig, new AppLovinInitListener(this,isDebug));
    }

    public void startAds(String adType,String ads,boolean ad_enabled) {
        // Each call replaces the stored list and rebuilds the wrappers it names; placements it
        // does not name keep their previous wrapper.
        adConfig = ads;
        loadConfiguredAds();
    }

    public final void loadConfiguredAds() {
        if(adConfig != null && enabled && !adConfig.isEmpty()){
            try {
                // Expects an array like [{"type":"...","unit":"..."}], with each type matched
                // against NYAdType.getTypeStr(1) to (4). A later entry of the same type replaces
                // the earlier wrapper. A parse error or missing key stops the loop, is logged, and
                // keeps the wrappers made from earlier entries.
                JSONArray json = new JSONArray(adConfig);
                for (int i = 0; i < json.length(); i++) {
                    JSONObject item = json.getJSONObject(i);
                    String adType = item.getString("type");
                    String unitID = item.getString("unit");
                    createAd(adType, unitID);
                }
            }catch (Exception e){
                NYLogHelper.printE("loadConfiguredAds err: " + e);
            }
        }
    }

    public final void createAd(String adType,String unitID){
         if(adType.equals(NYAdType.getTypeStr(1))){
             rewardAds = new NYRewardAds(unitID);
         }
         else if(adType.equals(NYAdType.getTypeStr(2))){
             bannerAds = new NYBannerAds(unitID);
         }
         else if(adType.equals(NYAdType.getTypeStr(3))){
             insertAds = new NYInsertAds(unitID);
         }
         else if(adType.equals(NYAdType.getTypeStr(4))){
             nativeAds = new NYNativeAds(unitID);
         }
         else{
             // Unknown type strings are only logged, and every field is left unchanged.
             NYLogHelper.printI("未知广告类型");
         }
    }

    public boolean isRewardReady(){
        if(rewardAds == null)
            return false;
        return rewardAds.isRewardReady();
    }

    public void showReward(String placement, NYADCallback cbResult){
        if(rewardAds == null){
            // Without a reward wrapper the callback gets "3" and null at once, the same answer
            // showInsert and showNativeAd give.
            cbResult.OnResult("3",null);
            return;
        }

        rewardAds.showReward(placement,cbResult);
    }

    public boolean isInsertReady(){
        if(insertAds == null)
            return false;
        return insertAds.isInsertReady();
    }
    public void showInsert(String placement,NYADCallback cbResult){
        if(insertAds == null){
            cbResult.OnResult("3",null);
            return;
        }

        insertAds.showInsert(placement,cbResult);
    }

    public void showBanner(String placement,String bannerPosition){
        if(bannerAds == null){
            // Banner calls take no callback, so a missing banner is simply a no-op.
            return;
        }
        bannerAds.showBanner(placement,bannerPosition);
    }

    public void hideBanner(){
        if(bannerAds == null){
            return;
        }
        bannerAds.hideBanner();
    }

    public boolean isNativeAdReady(){
        if(nativeAds == null)
            return false;
        return nativeAds.isNativeAdReady();
    }
    public void showNativeAd(String placement,String size,NYADCallback cbResult){
        if(nativeAds == null){
            cbResult.OnResult("3",null);
            return;
        }

        nativeAds.showNative(placement,size,cbResult);
    }

    public void hideNativeAd(){
        if(nativeAds == null)
            return;

        nativeAds.hideNative();
    }
}
