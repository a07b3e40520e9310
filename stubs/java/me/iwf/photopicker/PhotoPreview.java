// Stand-in for PhotoPreview (me.iwf.photopicker, PhotoPicker library), which no registry serves:
// only its request code, which the app reads.
package me.iwf.photopicker;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;
}
