/*
 * Device facts sent along with server requests; getLanguage gives the current language code of the
 * device's default locale, such as "en" or "zh".
 */
package com.dortatro.ningyou.module;

import java.util.Locale;

public class NYNativeUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
