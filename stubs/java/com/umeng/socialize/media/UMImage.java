// Stand-in for UMImage (com.umeng.socialize, UMeng share SDK), which no registry serves: an image
// to share, given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * The URL is dropped here; the library keeps it.
     */
    public UMImage(Context context, String url) {
    }
}
