// Stand-in for PhotoPicker (me.iwf.photopicker, PhotoPicker library), which no registry serves.
// Its gallery is a device's, so start() opens nothing and no photos come back; the request code
// and the result key are the library's.
package me.iwf.photopicker;

import android.app.Activity;

import java.util.ArrayList;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        /**
         * This and the other settings are ignored here; the library passes them to its picker
         * screen.
         */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            return this;
        }

        /** Would open the gallery for a result with REQUEST_CODE; there is no gallery here. */
        public void start(Activity activity) {
        }
    }
}
