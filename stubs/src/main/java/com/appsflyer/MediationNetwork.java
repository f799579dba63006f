// Stand-in for AppsFlyer: mediation networks for ad revenue.
package com.appsflyer;

public enum MediationNetwork { APPLOVIN_MAX }
