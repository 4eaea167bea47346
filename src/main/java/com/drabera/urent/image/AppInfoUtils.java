/*
 * Reads application-level facts from the Android framework: a string meta-data value from this
 * package's manifest entry, and whether a given activity class or this package sits at the top of
 * the most recent running task. Every method is static and keeps no state, and each query goes
 * straight to PackageManager or ActivityManager.
 */
package com.drabera.urent.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class AppInfoUtils {

    /**
     * Returns null when context or name is null, when the package lookup fails, or when there is
     * no meta-data bundle or no string under that key.
     */
    public static String getMetaData(Context context, String name) {
        String result = null;
        if (context != null && name != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle metaData = (null == info) ? null : info.metaData;
                result = (null == metaData) ? null : metaData.getString(name);
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        return result;
    }

    public static boolean isTopActivity(Context context, String componentName) {
        if (context == null || TextUtils.isEmpty(componentName)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, and its top activity's full class name is
        // compared with componentName.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            return componentName.equals(taskList.get(0).topActivity.getClassName());
        }
        return false;
    }
    
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // An empty task list counts as background; otherwise the top activity's package must equal
        // this app's package.
        if (tasks.isEmpty()) return false;
        String topActivityPackageName = tasks.get(0).topActivity.getPackageName();

        return (!TextUtils.isEmpty(topActivityPackageName))
                && topActivityPackageName.equals(context.getPackageName());
    }
}
