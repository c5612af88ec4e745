/*
 * Holds process-wide switches for the framework and decides whether the host app is authorized.
 * initializeWithKey sets the static authorized flag, and other classes read it through
 * getAuthorized. Debuggable builds skip the key check entirely. The nested log class forwards
 * messages to Android logging under one tag, and only while useLog is set.
 */
package com.selviza.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.selviza.framework.manager.GPCryptoManager;

@SuppressWarnings("unused")
public class SelviZa {
    private static boolean useDebuggingTool = false;
    private static boolean useLog = true;
    private static boolean useOnlineTrace = false;
    /**
     * Starts false and changes only inside initializeWithKey; a call with a null key leaves the
     * previous value in place.
     */
    private static boolean authorized = false;
    private static String keyPrefix = "KEY_PREFIX_16CHR";
    private static String keyMiddle = "KEY_MID8";
    private static String keySuffix = "KEY_SUF8";
    /**
     * Equals what getDebugMode returns for a debuggable app, because
     * ApplicationInfo.FLAG_DEBUGGABLE has bit value 2 and getDebugMode masks every other flag off.
     */
    public static final int DEBUG_MODE = 2;
    public static final int RELEASE_MODE = 0;
    public SelviZa() {
    }

    public static void initializeWithKey(String key, Context context) {
        // Returns before any state changes, so authorized keeps whatever an earlier call set.
        if (key == null){
            return;
        }

        if (SelviZa.getDebugMode(context) == DEBUG_MODE) {
            SelviZa.authorized = true;
            Log.i("SELVIZA", "SelviZa Framework Authorize Success.");
            return;
        }

        // Move the first character of the key to its end
        key = key.substring(1) + key.substring(0, 1);
        new StringBuilder();
        try {
            // The decryption key material is the three fields joined in order, and the prefix is
            // also passed as a separate argument. If decryption throws, key keeps the rotated
            // input and the comparison below still runs.
            key = GPCryptoManager.shardManager().AESDecrypt(keyPrefix + String.format("%s", keyMiddle) + keySuffix, keyPrefix, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Succeeds only when the decrypted text exactly equals the app's package name; a null
        // result compares unequal.
        if (context.getPackageName().equals(key)) {
            SelviZa.authorized = true;
            Log.i("SELVIZA", "SelviZa Framework Authorize Success");
        }else {
            SelviZa.authorized = false;
            Log.i("SELVIZA", "SelviZa Framework Authorize Fail");
        }
    }

    public static int getDebugMode(Context context){
        return context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
    }

    public static boolean getAuthorized(){
        return authorized;
    }

    public static String getVersion(){
        return "1.00";
    }

    public static String getBuildVersion(){
        return "1";
    }

    public static void setUseDebuggingTool(boolean value) {
        useDebuggingTool = value;
    }

    public static boolean getUseDebuggingTool() {
        return useDebuggingTool;
    }

    public static void setUseLog(boolean value) {
        useLog = value;
    }

    public static boolean getUseLog() {
        return useLog;
    }

    public static void setUseOnlineTrace(boolean value) {
        useOnlineTrace = value;
    }

    public static boolean getUseOnlineTrace() {
        return useOnlineTrace;
    }

    /**
     * Every message goes out under the tag SELVIZA, and nothing is logged while useLog is false.
     */
    public static class log {
        public static void d(String message){
            if (!useLog){
                return;
            }

            Log.d("SELVIZA",message);
        }

        public static void i(String message){
            if (!useLog){
                return;
            }

            Log.i("SELVIZA",message);
        }


        public static void e(String message){
            if (!useLog){
                return;
            }

            Log.e("SELVIZA",message);
        }

        public static void v(String message){
            if (!useLog){
                return;
            }

            Log.v("SELVIZA", message);
        }
    }
}
