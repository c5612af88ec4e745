/*
 * Caches the host app's package data once, when the shared instance is first built: the package
 * manager, package info, application info and version name. It also measures the status bar
 * height. Access goes through sharedManager, which yields an instance only after SelviZa
 * authorization has succeeded. The stored context is the first one passed, replaced by each later
 * Activity.
 */
package com.selviza.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.Log;
import android.view.Window;

import com.selviza.framework.SelviZa;

@SuppressWarnings("unused")
public class GPApplicationManager{
    private static volatile GPApplicationManager instance;
    private Context context;
    private PackageManager packageManager;
    private PackageInfo packageInfo;
    private ApplicationInfo applicationInfo;
    private String applicationVersion;

    private GPApplicationManager(Context context){
        this.context = context;
        // Package data is loaded only here, so it comes from the first context and is never
        // refreshed.
        this.loadPackageInfo();
    }

    /**
     * Returns null until SelviZa authorization succeeds, so callers must check the result. The
     * latest Activity passed is kept; until one is passed, the first context.
     */
    public static GPApplicationManager sharedManager(Context context) {
        if (!SelviZa.getAuthorized()){
            return null;
        }
        if(instance == null){
            instance = new GPApplicationManager(context);
        }
        if(context instanceof Activity){
            instance.context = context;
        }
        return instance;
    }

    private void loadPackageInfo() {
        packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            applicationInfo = packageInfo.applicationInfo;
            applicationVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the context argument, not the stored one; an unknown package throws
     * NameNotFoundException and yields false.
     */
    public boolean isAppInstalled(Context context, String package_name) {
        boolean found = false;
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(package_name, 0);
            if (info.packageName.equals(package_name)) {
                found = true;
            } else {
                found = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    public PackageManager getPackageManager(){
        return packageManager;
    }

    public PackageInfo getPackageInfo(){
        return packageInfo;
    }

    public ApplicationInfo getApplicationInfo(){
        return applicationInfo;
    }

    public String getApplicationVersion(){
        return applicationVersion;
    }

    public int getStatusBarHeight(){
        Rect rectangle = new Rect();
        // The stored context is cast to Activity, so a successful sharedManager call must have
        // passed an Activity.
        Window window = ((Activity)context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top edge of the visible display frame is taken as the status bar height.
        int statusBarHeight = rectangle.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // Computed only for the log line below. For example, a content top of 210 and a frame top
        // of 63 log a title bar height of 147.
        int titleBarHeight = contentViewTop - statusBarHeight;
        Log.i("getHeight", "StatusBar Height= " + statusBarHeight + " TitleBar Height = "+ titleBarHeight);
        return statusBarHeight;
    }
}
