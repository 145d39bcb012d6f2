/*
 * Starts the app as a launcher would, from the manifest's launch intent, follows the started
 * activities to MainActivity and checks its five tab titles in order; once the first tab has
 * content it prints the screen's texts and draws the decor view into a PNG.
 */
package com.edu.best;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.edu.best.Activity.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity that the manifest names opens MainActivity with its five tabs.
 * Run alone (README) it is the program's start: it prints the texts on the screen and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void launcherOpensMainWithFiveTabs() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.edu.best");
        Activity splash = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        next(splash); // the guide pages, over MainActivity, on the first start
        MainActivity main = next(splash);
        CommonTabLayout tabs = main.findViewById(R.id.main_common_tablayout);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"题库", "课程", "商城", "视频", "我的"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTitleView(i).getText().toString());

        View root = main.getWindow().getDecorView();
        // More than eight: the five tab titles alone don't pass, so this waits for the first tab's
        // content.
        waitFor(() -> texts(root).size() > 8);
        System.out.println("Screen texts: " + texts(root));
        // Sized from the laid-out decor view; createBitmap rejects a zero width or height.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
