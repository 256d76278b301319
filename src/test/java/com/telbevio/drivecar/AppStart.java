package com.telbevio.drivecar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动应用（README 的启动命令）：清单里的 Application，启动页，首次运行的引导和协议，进入首页；
 * 然后再启动一次。打印到过的每个页面和最后一页上的文字，并把它存成 target/start.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static AppRunner sApp;

    @BeforeClass
    public static void startBackend() throws Exception {
        sApp = new AppRunner();
    }

    @AfterClass
    public static void stopBackend() {
        sApp.stop();
    }

    /**
     * Prints the screens of a first start, then after the guide and agreement, then a second
     * start.
     */
    @Test
    public void start() throws Exception {
        sApp.start();
        System.out.println("first start: " + String.join(" -> ", sApp.mScreens));
        sApp.passFirstRun();
        System.out.println("first start, after the guide and the agreement: " + String.join(" -> ", sApp.mScreens));
        Activity screen = sApp.start();
        System.out.println("second start: " + String.join(" -> ", sApp.mScreens));
        System.out.println("texts on " + screen.getClass().getSimpleName() + ": " + sApp.visibleTexts());

        // NATIVE graphics mode makes draw() produce real pixels. At xhdpi a 360dp-wide screen is
        // 720 px.
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written relative to the working directory. target/ must already exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getPath());
    }
}
