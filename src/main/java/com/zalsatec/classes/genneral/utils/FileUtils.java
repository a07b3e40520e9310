/*
 * Fetches a picture over HTTP into a Bitmap in one blocking call.
 */
package com.zalsatec.classes.genneral.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Downloads and decodes the image at url; null when it cannot be fetched or decoded. Blocks
     * on the network, so it is called off the main thread.
     */
    public static Bitmap returnBitMap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            // A malformed url throws MalformedURLException, which is an IOException, so it also
            // ends in null.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data that is not an image, and that null is passed on
            // as the result.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Disconnects in every case, including after a failed connect.
                conn.disconnect();
            }
        }
        return bitmap;
    }
}
