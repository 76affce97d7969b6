package com.ralvaza.ziraatmobil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvaza.ziraatmobil.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import bankserver.BankServer;

/**
 * The start command (see README): starts the stand-in bank server on loopback, lets Robolectric
 * create the application from the manifest and open the launcher activity, then shows the screen:
 * its visible texts on the console and a screenshot in target/start-screen.png. Not part of the
 * test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("bank.port", System.getProperty("bank.port", "8080"));
        BankServer server = TestApp.server();
        System.out.println("Bank server: " + Constants.BASE_SERVICE_URL + " (outbox: http://127.0.0.1:" + server.port() + "/outbox)");
        try {
            Activity activity = TestApp.launch();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : TestApp.visibleTexts(activity)) {
                System.out.println("  " + text);
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            server.stop();
        }
    }
}
