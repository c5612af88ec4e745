/*
 * Decides whether the device appears rooted by combining several independent checks: build tags, a
 * fixed Superuser path, a shell su lookup, a list of known file paths, a filesystem-wide find, and
 * a list of package names. isDeviceRooted runs them in a fixed order and returns true at the first
 * hit, and false only when every check fails. The path and package lists are instance fields, so
 * each GPRoot object carries its own copy of both lists.
 */
package com.selviza.framework.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.selviza.framework.manager.GPApplicationManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class GPRoot {

    private static String TAG = GPRoot.class.getName();

    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "";

    public static String ROOTING_PATH_1 = "/system/bin/su";
    public static String ROOTING_PATH_2 = "/system/xbin/su";
    public static String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
    public static String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";
    public static String ROOTING_PATH_5 = "/system/bin/.user/.su";
    public static String ROOTING_PATH_6 = "/dev/com.noshufou.android.su";
    public static String ROOTING_PATH_7 = "/data/data/com.tegrak.lagfix";
    public static String ROOTING_PATH_8 = "/data/data/eu.chainfire.supersu";
    public static String ROOTING_PATH_9 = "/data/data/com.jrummy.root.browserfree";
    public static String ROOTING_PATH_10 = "/data/app/com.tegrak.lagfix.apk";
    public static String ROOTING_PATH_11 = "/data/app/eu.chainfire.supersu.apk";
    public static String ROOTING_PATH_12 = "/data/app/com.noshufou.android.su.apk";
    public static String ROOTING_PATH_13 = "/data/app/com.jrummy.root.browserfree.apk";

    /**
     * The absolute paths where su and root tools are installed.
     */
    public String[] RootFilesPath = new String[]{
            ROOTING_PATH_1,
            ROOTING_PATH_2,
            ROOTING_PATH_3,
            ROOTING_PATH_4,
            ROOTING_PATH_5,
            ROOTING_PATH_6,
            ROOTING_PATH_7,
            ROOTING_PATH_8,
            ROOTING_PATH_9,
            ROOTING_PATH_10,
            ROOTING_PATH_11,
            ROOTING_PATH_12,
            ROOTING_PATH_13
    };

    /**
     * Package names looked up through GPApplicationManager; any one of them being installed counts
     * as root.
     */
    public String[] RootPackageName = new String[]{
            "com.tegrak.lagfix",
            "com.noshufou.android.su",
            "com.jrummy.root.browserfree",
            "com.jrummy.busybox.installer",
            "me.blog.markan.UnRooting",
            "com.formyhm.hideroot"
    };

    /**
     * The checks short-circuit, so the shell command, the file probes, the filesystem-wide find
     * and the package lookups only run when every earlier check found nothing. The context is used
     * only by the final package check.
     */
    public boolean isDeviceRooted(Context context) {

        if (checkRootMethod1())
            return true;
        if (checkRootMethod2())
            return true;
        if (checkRootMethod3())
            return true;
        if (anyFileExists(toFileArray(RootFilesPath)))
            return true;
        if (hasSuBinaryFromFind())
            return true;
        if (hasRootPackageInstalled(context))
            return true;

        return false;
    }

    /**
     * Checks whether the build was signed with test keys.
     */
    protected boolean checkRootMethod1() {
        String buildTags = Build.TAGS;
        // A null Build.TAGS counts as not rooted; otherwise this is a substring match, so a value
        // such as "release-keys,test-keys" also matches.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        return false;
    }

    /**
     * This method looks for Superuser.apk.
     */
    protected boolean checkRootMethod2() {
        // Any exception while probing, such as a security error, is swallowed and reported as not
        // found.
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * This looks for the su binary through a shell command.
     */
    protected boolean checkRootMethod3() {
        GPExecShell executor = new GPExecShell();
        String output = executor.executeCommand(GPExecShell.GPSHELL_CMD.check_su_binary);
        // Any non-null output counts as a hit, even empty text; the content itself is not
        // inspected.
        if (output != null) {
            return true;
        } else {
            return false;
        }
    }

    private File[] toFileArray(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++)
            files[i] = new File(paths[i]);
        return files;
    }

    /**
     * Only existing regular files count; null entries and paths that name directories are skipped.
     * An empty array returns false.
     */
    private boolean anyFileExists(File... files) {

        boolean found = false;

        for (File file : files) {
            if (file != null && file.exists() && file.isFile()) {
                found = true;
                break;
            } else {
                found = false;
            }
        }

        return found;
    }

    private static boolean hasSuBinaryFromFind() {

        boolean found = false;
        try {
            Process process = Runtime.getRuntime().exec("find / -name su");

            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            // Waits for the first path that find prints; the search is stopped after it.
            String line = in.readLine();
            // The process is destroyed after one line, so find is not left to finish walking the
            // whole filesystem.
            process.destroy();
            if (line == null) {
                return false;
            } else {
                // Only standard output is read, so error lines written to standard error never
                // reach this check.
                if (line.contains("/su")) {
                    found = true;
                }
                else{
                    found = false;
                }
            }
        } catch (Exception e) {
            // Failure to start the process or read its output is treated as not rooted.
            found = false;
        }
        return found;
    }

    private boolean hasRootPackageInstalled(Context context) {

        for(String packageName : RootPackageName){
            // Returns at the first installed package; an empty list yields false.
            if(GPApplicationManager.sharedManager(context).isAppInstalled(context, packageName)){
                return true;
            }
        }

        return false;
    }
}
