/*
 * Crop engine for the picture selector that starts UCrop on one source image with a width:height
 * aspect ratio and a matching maximum output size, and lets Glide load UCrop's images. The
 * constructor values drive both the UCrop options, including a circular dimmed layer, and the
 * Glide override size for previews. Loading into an ImageView is skipped when the context is, or
 * directly wraps, an activity that is finishing or destroyed.
 */
package com.evdeno.lefun.utils.pictureselector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.evdeno.lefun.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;

/**
 * 图片裁切
 */
public class ImageFileCropEngine implements CropFileEngine {


    /**
     * Passed to setCircleDimmedLayer in buildOptions; the crop ratio itself still comes from width
     * and height.
     */
    private boolean isRound;//true圆 false正方形
    /**
     * Used as the aspect ratio's first term, the maximum result width and the Glide override
     * width; with width 300 and height 300 the crop is 1:1 and at most 300x300.
     */
    private int width;//裁切宽度
    private int height;//裁切高度

    /**
     *
     * @param isRound true圆 false正方形
     * @param width 裁切宽度
     * @param height 裁切高度
     */
    public ImageFileCropEngine(boolean isRound, int width, int height) {
        this.isRound = isRound;
        this.width = width;
        this.height = height;
    }


    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = buildOptions();
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withAspectRatio(width,height);
        uCrop.withMaxResultSize(width,height);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Glide rejects a destroyed activity, so the load is dropped instead.
                if (!assertValidRequest(context)) {
                    return;
                }
                Glide.with(context).load(url).override(width, height).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                // The bitmap is decoded at no more than the maxWidth by maxHeight that UCrop asks
                // for, and handed back through call.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .override(maxWidth, maxHeight)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (call != null) {
                                    call.onCall(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                // When the target is cleared, call receives null instead of a
                                // bitmap.
                                if (call != null) {
                                    call.onCall(null);
                                }
                            }
                        });
            }
        });

        // requireActivity throws if the fragment is not attached; the crop result comes back to
        // the fragment under requestCode.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }

    /**
     * @return Build  ucrop.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(isRound);
        options.setHideBottomControls(true);
        options.setShowCropFrame(false);
        options.setShowCropGrid(false);
        options.isDarkStatusBarBlack(true);
        options.setShowCropFrame(true);
        // The status bar color is read through the application context from Utils, so no activity
        // is needed here.
        options.setStatusBarColor(ContextCompat.getColor(Utils.getApp(),R.color.ps_color_white));
        return options;
    }


    /**
     * Returns false only when the context is an activity, or a ContextWrapper whose base context
     * is an activity, that is finishing or destroyed; any other context, such as the application,
     * returns true.
     */
    private boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one level of wrapping is unwrapped.
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    /**
     * A null activity is treated as destroyed.
     */
    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
