package com.selviza.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selviza.framework.manager.GPDeviceManager;
import com.selviza.framework.util.GPRoot;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;

public class GPRootTest extends AppTestBase {

    @Test
    public void testKeysBuildIsRooted() {
        ShadowBuild.setTags("test-keys");
        assertTrue(GPDeviceManager.sharedManager(activity).isRooted(activity));
        assertTrue(new GPRoot().isDeviceRooted(activity));
    }

    @Test
    public void releaseBuildWithoutSuIsNotRooted() {
        ShadowBuild.setTags("release-keys");
        assertFalse(new GPRoot().isDeviceRooted(activity));
    }

    @Test
    public void suFileIsRootedButADirectoryThereIsNot() throws Exception {
        File su = new File(GPRoot.ROOT_PATH + GPRoot.ROOTING_PATH_1);
        try {
            assertTrue(su.mkdirs());
            assertFalse(new GPRoot().isDeviceRooted(activity));
            assertTrue(su.delete() && su.createNewFile());
            assertTrue(new GPRoot().isDeviceRooted(activity));
        } finally {
            su.delete();
        }
    }

    @Test
    public void rootPackageInstalledIsRooted() {
        install("com.formyhm.hideroot");
        assertTrue(new GPRoot().isDeviceRooted(activity));
    }
}
