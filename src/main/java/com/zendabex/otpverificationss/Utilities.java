/*
 * Static helpers: a connectivity check, a message toast, and two ways of turning content into
 * single-line Base64 text for the upload form fields.
 */
package com.zendabex.otpverificationss;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utilities {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give false. The tests clear the
        // active network this way to reach Network is not available.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The screens hand no layout for a Snackbar, so the message is a Toast. */
    public static void showMessage(CoordinatorLayout coordinatorLayout, Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static String getBase64Image(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 90, so the result is lossy and differs from the source
        // bytes even when the source was a PNG. NO_WRAP keeps the Base64 on one line and keeps its
        // = padding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The file's bytes as Base64, or null when it can't be read. */
    public static String convertFileToByteArray(File file) {
        // Try-with-resources closes the stream whether reading succeeds or fails.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB chunks until read gives -1, and writes only the n bytes actually read,
            // since the last chunk is usually short.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing file also lands here, because FileNotFoundException is an IOException.
            e.printStackTrace();
            return null;
        }
    }
}
