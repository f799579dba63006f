// Stand-in for AppsFlyer: app stores for the purchase connector.
package com.appsflyer.api;

public enum Store { GOOGLE }
