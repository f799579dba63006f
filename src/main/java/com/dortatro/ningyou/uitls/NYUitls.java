/*
 * Small device and package lookups: the application's manifest meta-data (as text, "" when a key
 * is absent), the app's version name, and the free bytes on internal and external storage (0 when
 * external storage is not mounted).
 */
package com.dortatro.ningyou.uitls;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

public class NYUitls {

    public static String getMetaDataValue(Context ctx, String key) {
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A numeric or boolean value comes back as its text, e.g. true becomes "true".
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (Exception e) {
            NYLogHelper.printE("getMetaDataValue " + key + ": " + e.getMessage());
        }
        return "";
    }

    public static String getAppVersionName() {
        try {
            Context ctx = NYAppConfig.getContext();
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            NYLogHelper.printE("getAppVersionName: " + e.getMessage());
            return "";
        }
    }

    public static long getInternalAvailableSpace() {
        return availableBytes(Environment.getDataDirectory().getPath());
    }

    public static long getExternalAvailableSpace() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return availableBytes(Environment.getExternalStorageDirectory().getPath());
    }

    private static long availableBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            NYLogHelper.printE("StatFs " + path + ": " + e.getMessage());
            return 0;
        }
    }
}
