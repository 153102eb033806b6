// Stand-in for com.yalantis.ucrop.UCrop (uCrop, the fork with UCropImageEngine): starts the crop
// screen (UCropActivity) for a picture and reads its result: the output Uri, or the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class UCrop {

    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static UCropImageEngine imageEngine;

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** dataSource lists the pictures the user picked; the crop is of source. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat("aspectX", x);
        extras.putFloat("aspectY", y);
        return this;
    }

    /** The cropped picture is scaled down to fit within width x height. */
    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt("maxWidth", width);
        extras.putInt("maxHeight", height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    /** The crop screen loads its picture through the engine. */
    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), requestCode);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(context, UCropActivity.class).putExtras(extras), requestCode);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setCircleDimmedLayer(boolean circle) {
            bundle.putBoolean("oval", circle);
        }

        /** The screen has no controls besides its OK button. */
        public void setHideBottomControls(boolean hide) {
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean("frame", show);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean("grid", show);
        }

        /** Dark status bar icons, for a light status bar. */
        public void isDarkStatusBarBlack(boolean dark) {
            bundle.putBoolean("darkStatusBar", dark);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("statusBarColor", color);
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString("format", format.name());
        }

        public void setCompressionQuality(int quality) {
            bundle.putInt("quality", quality);
        }

        /** The frame always keeps the aspect ratio. */
        public void setFreeStyleCropEnabled(boolean enabled) {
        }
    }
}
