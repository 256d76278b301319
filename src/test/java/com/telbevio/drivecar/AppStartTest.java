package com.telbevio.drivecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbevio.drivecar.manage.ConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static AppRunner mApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        mApp = new AppRunner();
    }

    @AfterClass
    public static void stopBackend() {
        mApp.stop();
    }

    @Test
    public void firstRunGuidesToMainAndSecondStartGoesStraightThere() {
        mApp.start();
        // With no agreement given yet, a first start stops on the guide.
        assertEquals(Arrays.asList("SplashActivity", "FirstActivity"), mApp.mScreens);

        mApp.passFirstRun();
        assertEquals(Arrays.asList("SplashActivity", "FirstActivity", "PermissionsActivity", "MainActivity"), mApp.mScreens);
        // Agreeing is stored as "1".
        assertEquals("1", ConfigManager.getAgree());
        // 首页：后端替身的车辆和钱包
        String texts = mApp.visibleTexts().toString();
        // Both strings come from the sample data copied from stubs/server/data.
        assertTrue(texts, texts.contains("测试司机") && texts.contains("260"));

        mApp.start();
        // The stored agreement survives start(), so the guide and permissions are skipped.
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), mApp.mScreens);
    }
}
