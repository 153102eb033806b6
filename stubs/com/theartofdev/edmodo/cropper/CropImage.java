// Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android-Image-Cropper): starts the crop
// screen (CropImageActivity) for a picture and reads the cropped picture from its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** Null when the screen gave back no picture. */
    public static ActivityResult getActivityResult(Intent data) {
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT);
        return uri == null ? null : new ActivityResult(uri);
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped picture, a JPEG file in the app's cache. */
        public Uri getUri() {
            return uri;
        }
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private final Bundle options = new Bundle();

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.putBoolean("grid", guidelines == CropImageView.Guidelines.ON);
            return this;
        }

        /** The cropped picture is scaled to exactly width x height. */
        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
            this.options.putInt("width", width);
            this.options.putInt("height", height);
            return this;
        }

        /** The frame cannot be made smaller than width x height pixels of the picture. */
        public ActivityBuilder setMinCropResultSize(int width, int height) {
            options.putInt("minWidth", width);
            options.putInt("minHeight", height);
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            options.putInt("aspectX", aspectX);
            options.putInt("aspectY", aspectY);
            return this;
        }

        /** The frame always keeps its aspect ratio, 1:1 unless set. */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            return this;
        }

        /** The picture is never zoomed: the whole of it stays in view. */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            options.putBoolean("oval", cropShape == CropImageView.CropShape.OVAL);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_OPTIONS, options), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
