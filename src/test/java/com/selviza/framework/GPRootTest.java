package com.selviza.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selviza.framework.manager.GPDeviceManager;
import com.selviza.framework.util.GPRoot;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** pom.xml runs the tests with PATH on an empty folder: like a phone without su, the host then has no su and no find. */
public class GPRootTest extends AppTestBase {

    @Before
    public void releaseBuild() {
        ShadowBuild.setTags("release-keys");
    }

    @Test
    public void testKeysBuildIsRooted() {
        ShadowBuild.setTags("test-keys");
        assertTrue(GPDeviceManager.sharedManager(activity).isRooted(activity));
        assertTrue(new GPRoot().isDeviceRooted(activity));
    }

    @Test
    public void releaseBuildWithoutSuIsNotRooted() {
        assertFalse(new GPRoot().isDeviceRooted(activity));
        assertFalse(GPDeviceManager.sharedManager(activity).isRooted(activity));
    }

    @Test
    public void suFileAtASystemPathIsRootedButADirectoryThereIsNot() throws Exception {
        GPRoot root = new GPRoot();
        assertTrue(Arrays.asList(root.RootFilesPath).contains("/system/xbin/su"));
        // The test can't write to /system: a file of its own stands in for one of the paths.
        File su = new File(activity.getCacheDir(), "su");
        root.RootFilesPath[1] = su.getPath();
        assertTrue(su.mkdir());
        assertFalse(root.isDeviceRooted(activity));
        assertTrue(su.delete() && su.createNewFile());
        assertTrue(root.isDeviceRooted(activity));
    }

    @Test
    public void suFoundByFindIsRooted() throws Exception {
        File find = new File(System.getenv("PATH"), "find");
        find.getParentFile().mkdirs();
        // Like find walking the disk, it answers after a while.
        Files.writeString(find.toPath(), "#!/bin/sh\n/bin/sleep 0.2\necho /sbin/su\n");
        try {
            assertTrue(find.setExecutable(true));
            assertTrue(new GPRoot().isDeviceRooted(activity));
        } finally {
            find.delete();
        }
    }

    @Test
    public void rootPackageInstalledIsRooted() {
        install("com.formyhm.hideroot");
        assertTrue(new GPRoot().isDeviceRooted(activity));
    }
}
