/*
 * Decides how ad and purchase revenue is passed on to each marketing channel. initStrategy seeds
 * five channels and requests per-channel rules from the server, parseStrategy fills them in when
 * the reply arrives, and the two revenue methods walk the map on every ad impression or purchase.
 * Each channel is filtered by time since account creation, purchase price range and a persisted
 * purchase count. Ad revenue may be scaled by eCPM tiers before it goes to the channel's SDK and
 * out as an analytics event. Test devices run the checks but send nothing.
 */
package com.dortatro.ningyou.manager;

import com.applovin.mediation.MaxAd;
import com.dortatro.ningyou.NYDataAPI;
import com.dortatro.ningyou.ads.NYAdRevenue;
import com.dortatro.ningyou.ads.NYMintegralManager;
import com.dortatro.ningyou.ads.NYPangleManager;
import com.dortatro.ningyou.analytics.NYAnalyticsManager;
import com.dortatro.ningyou.uitls.NYAppConfig;
import com.dortatro.ningyou.uitls.NYHttpClient;
import com.dortatro.ningyou.uitls.NYLogHelper;
import com.dortatro.ningyou.uitls.NYStorageUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NYStrategyManager {

    public static NYStrategyManager instance;
    /**
     * Keyed by channel name; it is emptied and reseeded only by initStrategy and updated in place
     * by parseStrategy.
     */
    public final HashMap<String,ChannelStrategy> strategies = new HashMap<>();

    public static NYStrategyManager getInstance() {
        if (instance == null) {
            instance = new NYStrategyManager();
        }
        return instance;
    }

    /**
     * The reply's "data" field is a JSON string whose own "data" array lists the channels, so it
     * is parsed twice.
     */
    public final void parseStrategy(String res){
        try{
            NYLogHelper.printI("ReqLaunchControl Strategy:"+res);
            JSONObject jsonRes = new JSONObject(res);
            if(!jsonRes.has("data")) return;
            JSONObject data = new JSONObject(jsonRes.getString("data"));
            if(!data.has("data")) return;
            JSONArray channels = data.getJSONArray("data");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject newChannel = channels.getJSONObject(i);
                String channelName = newChannel.getString("channel");
                // Channels already in the map are updated in place and unknown names are added, so
                // the server can add channels beyond the five seeded ones.
                ChannelStrategy oldStrategy = strategies.get(channelName);
                if(oldStrategy == null) {
                    oldStrategy = new ChannelStrategy();
                    strategies.put(channelName,oldStrategy);
                }
                oldStrategy.channel = channelName;
                oldStrategy.minPrice = newChannel.getInt("minPrice");
                oldStrategy.maxPrice = newChannel.getInt("maxPrice");
                oldStrategy.time = newChannel.getInt("time");
                oldStrategy.timePay = newChannel.getInt("timePay");
                oldStrategy.payTimesMax = newChannel.getInt("payTimesMax");
                // Without "adValue", a channel keeps whatever tiers it already had.
                if(newChannel.has("adValue")){
                    JSONArray adValue = newChannel.getJSONArray("adValue");
                    oldStrategy.adValueTiers = new AdValueTier[adValue.length()];
                    for (int j = 0; j < adValue.length(); j++) {
                        AdValueTier tier = new AdValueTier();
                        tier.value = adValue.getJSONObject(j).getInt("value");
                        tier.valueMax = adValue.getJSONObject(j).getInt("valueMax");
                        // The rate is a percentage: 80 becomes 0.8.
                        tier.rate = adValue.getJSONObject(j).getDouble("rate")/100f;

                        oldStrategy.adValueTiers[j] = tier;
                    }
                }
            }
        }catch (Exception e){
            // A missing field stops parsing at that channel; earlier channels, and fields already
            // set on the current one, keep their new values.
            NYLogHelper.printE("ReqLaunchControl parseStrategy:"+e.getMessage());
        }
    }

    /**
     * time is an hour limit measured from account creation. A negative value always rejects and 0
     * means no limit; for example, 24 allows up to 86,400,000 ms after the creation time.
     */
    public boolean checkInTime(int time){
        if(time <0){
            NYLogHelper.printI("Strategy大于限定上传时间");
            return false;
        }
        if(time == 0) return true;
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // The long multiplier keeps hours times milliseconds from overflowing int for large
        // limits.
        if(date.getTime() - NYAppConfig.getCreateTime() > time*3600000L){
            NYLogHelper.printI("Strategy大于限定上传时间: "+(date.getTime() - NYAppConfig.getCreateTime()));
            return false;
        }
        return true;
    }

    public void initStrategy(){
        //Strategy
        strategies.clear();
        ChannelStrategy s = new ChannelStrategy();
        s.channel = "applovin";
        strategies.put(s.channel,s);

        s = new ChannelStrategy();
        s.channel = "facebook";
        strategies.put(s.channel,s);

        s = new ChannelStrategy();
        s.channel = "google";
        strategies.put(s.channel,s);

        s = new ChannelStrategy();
        s.channel = "mintegral";
        strategies.put(s.channel,s);

        s = new ChannelStrategy();
        s.channel = "pangle";
        strategies.put(s.channel,s);


        // "-1" is sent when no NR user info has been stored.
        String isoCode = "-1";
        try {
            JSONObject nrUserInfo = NYAppConfig.getNRUserInfo();
            if(nrUserInfo != null) isoCode = nrUserInfo.getString("isoCode");

            NYLogHelper.printI("开始请求投放策略");
            JSONObject data = new JSONObject();
            data.put("gameId", Integer.parseInt(NYAppConfig.getGameId()));
            data.put("isoCode", isoCode);
            data.put("deviceType", "android");

            // The request is asynchronous and parseStrategy runs later with the raw reply, so
            // revenue reported before then is judged against the seeded entries.
            NYHttpClient.DoRequest("ReqLaunchControl", data, this::parseStrategy);

        } catch (Exception e) {
            NYLogHelper.printE(" ReqLaunchControl initStrategyConfig:"+e.getMessage());
        }
    }

    /**
     * For each channel within its time window, this computes the value to report and, unless
     * running on a test device, sends it to that channel's SDK and as a "ny_ads_rev_<channel>"
     * event.
     */
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();
        // One message object is shared across channels; only af_revenue changes from one channel
        // to the next.
        JSONObject msg = new JSONObject();
        try {
            msg.put("ad_platform", "appLovin");
            msg.put("ad_source", ad.getNetworkName());
            msg.put("ad_format", ad.getFormat().getLabel());
            msg.put("ad_unit_name", ad.getAdUnitId());
            msg.put("currency", "USD");
            msg.put("af_revenue", revenue);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        final double price = ad.getRevenue();
        final String marketingChannel = ad.getNetworkName();
        NYLogHelper.printI("Strategy尝试上报 ad:"+marketingChannel);
        //计算价值
        Collection<ChannelStrategy> c = strategies.values();
        Iterator<ChannelStrategy> itr = c.iterator();
        while (itr.hasNext()){
            ChannelStrategy s = itr.next();
            NYLogHelper.printI("Strategy尝试上报 "+s.channel);
            if(!checkInTime(s.time)) continue;


            double rPrice = price;
            AdValueTier[] valueTiers = s.adValueTiers;
            //去等级找对应的ecpm
            if(valueTiers!=null) {
                // Tiers are matched against revenue times 100, a valueMax of 0 leaves a tier
                // open-ended, and the first matching tier wins. For example, revenue 0.05 gives 5,
                // so a tier from 0 to 10 with rate 0.5 reports 0.025; with no match the full
                // revenue is kept.
                double eCPM = price * 100;
                for (AdValueTier e : valueTiers) {
                    if (eCPM < e.value || eCPM >= e.valueMax && e.valueMax != 0) {

                    } else {
                        rPrice = e.rate * price;
                        break;
                    }
                }
            }

            //按百分比处理价值 如是没有指定渠道 不线性处理

            // When the serving network name is empty or contains the channel name, the full
            // revenue is reported and the tier scaling is dropped.
            if(marketingChannel.isEmpty() || marketingChannel.toLowerCase().contains(s.channel)){
                rPrice = price;
            }

            if(NYDataAPI.isTestDevice==false){
                //计算完加工值直接上报

                switch (s.channel){
                case "facebook":
                    NYFacebookManager.getInstance().onAdRevenuePaid(rPrice);
                    break;
                case "mintegral":
                    NYMintegralManager.getInstance().onAdRevenuePaid(ad,rPrice);
                    break;
                case "pangle":
                    NYPangleManager.getInstance().onAdRevenuePaid(ad,rPrice);
                    break;
                case "google":
                    NYAdRevenue.onAdRevenuePaid(ad,rPrice);
                    break;
                    default:break;
                }
                String eventName = "ny_ads_rev_"+s.channel;
                try {
                    msg.put("af_revenue", rPrice);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                NYAnalyticsManager.sendEvent_new(eventName,msg.toString(),NYAnalyticsManager.reportType_Appsflyer);
            }else{
                NYLogHelper.printI("Strategy测试上报忽略"+s.channel);
            }
            NYLogHelper.printI("Strategy上报成功:"+s.channel+" "+rPrice+" "+price);
        }
    }


    /**
     * af_revenue is price divided by 100, while minPrice and maxPrice are compared against the
     * undivided price.
     */
    public void onPurchase(float price) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("currency", "USD");
            msg.put("af_revenue", price/100f);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        //计算价值
        String msgStr = msg.toString();
        Collection<ChannelStrategy> c = strategies.values();
        Iterator<ChannelStrategy> itr = c.iterator();
        while (itr.hasNext()){
            ChannelStrategy s = itr.next();
            NYLogHelper.printI("Strategy purchase 尝试上报 "+s.channel);
            if(!checkInTime(s.timePay)) continue;

            // minPrice is inclusive and maxPrice exclusive; a maxPrice of 0 means there is no
            // upper bound.
            if(price < s.minPrice || (s.maxPrice > 0 && price >= s.maxPrice)){
                NYLogHelper.printI("Strategy不符合价值区间"+price+" "+s.minPrice+" "+s.maxPrice);
                continue;
            }


            int times = 0;
            String key = s.channel+"PayTimes";
            // For payTimesMax, a negative value blocks reporting, 0 means unlimited with no
            // counter kept, and a positive value caps the count.
            if(s.payTimesMax < 0) {
                NYLogHelper.printI("Strategy大于限定上传次数");
                continue;
            }
            if(s.payTimesMax != 0) {
                // The count is stored per channel under "<channel>PayTimes" and incremented before
                // the check, so with a cap of 2 the third purchase reads 3 and is skipped, and the
                // stored count keeps rising.
                times = (int) NYStorageUtils.getInstance().getData(key, 0);
                times = times + 1;
                NYStorageUtils.getInstance().setData(key, times);

                if ( times> s.payTimesMax) {
                    NYLogHelper.printI("Strategy大于限定上传次数 " + times + " " + s.payTimesMax);
                    continue;
                }
            }


            //这里处理真实的直接回传
            if(NYDataAPI.isTestDevice==false){

                // Google purchases are not sent from here; Facebook goes through its SDK, and
                // every other channel is sent as a "ny_purchase_rev_<channel>" event.
                switch(s.channel){
                    case "google" :
                        break;
                    case "facebook":
                        NYFacebookManager.getInstance().onPurchase(price);
                        break;
                    default:
                        String eventName = "ny_purchase_rev_"+s.channel;
                        NYAnalyticsManager.sendEvent_new(eventName,msgStr,NYAnalyticsManager.reportType_Appsflyer);
                        break;
                }

            }else{
                NYLogHelper.printI("Strategy测试上报忽略"+s.channel);
            }
            NYLogHelper.printI("Strategy purchase 上报成功:"+s.channel+" "+price);
        }
    }
}
