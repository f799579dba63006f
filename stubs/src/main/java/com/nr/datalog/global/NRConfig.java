// Stand-in for the NR data SDK: start-up settings handed to NRDataApi.startDataSDK.
package com.nr.datalog.global;

public class NRConfig {
    private String scheme, campaignPrefix, clipPrefix, product, defaultChannelCode, fbAppId, fbKeyHex;
    private boolean logEnable;

    public NRConfig setScheme(String v) { scheme = v; return this; }
    public NRConfig setCampaignPrefix(String v) { campaignPrefix = v; return this; }
    public NRConfig setClipPrefix(String v) { clipPrefix = v; return this; }
    public NRConfig setProduct(String v) { product = v; return this; }
    public NRConfig setDefaultChannelCode(String v) { defaultChannelCode = v; return this; }
    public NRConfig setLogEnable(boolean v) { logEnable = v; return this; }
    public NRConfig setFBAppId(String v) { fbAppId = v; return this; }
    public NRConfig setFBKeyHex(String v) { fbKeyHex = v; return this; }
    public String getScheme() { return scheme; }
    public String getClipPrefix() { return clipPrefix; }

    @Override
    public String toString() {
        return "NRConfig{scheme=" + scheme + ", campaignPrefix=" + campaignPrefix + ", clipPrefix=" + clipPrefix
                + ", product=" + product + ", defaultChannelCode=" + defaultChannelCode + ", logEnable=" + logEnable
                + ", fbAppId=" + fbAppId + ", fbKeyHex=" + fbKeyHex + "}";
    }
}
