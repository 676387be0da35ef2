package com.zendabex.otpverificationss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the host's part of opening AttachmentActivity. The extras PHONE, LOGIN, REFERRAL and AMOUNT come from
 * the system properties of the same names; once the document list is answered, the window is saved to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class StartAttachment {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentActivity.class);
        for (String extra : new String[]{"PHONE", "LOGIN", "REFERRAL", "AMOUNT"}) {
            intent.putExtra(extra, System.getProperty(extra));
        }
        AttachmentActivity activity = Robolectric.buildActivity(AttachmentActivity.class, intent).setup().get();
        awaitAnswer();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File screen = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(screen)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + screen.getAbsolutePath());
    }

    /** Runs the main looper until the backend's answer has been handled (the progress dialog is gone). */
    static void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean waiting = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                waiting |= dialog instanceof ProgressDialog && dialog.isShowing();
            }
            if (!waiting) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer from the backend");
    }
}
