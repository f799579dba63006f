// Stand-in for the Facebook SDK: debug logging categories.
package com.facebook;

public enum LoggingBehavior { APP_EVENTS }
