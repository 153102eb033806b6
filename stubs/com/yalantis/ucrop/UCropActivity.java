// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop): the crop screen, on the image cropper
// stand-in's CropImageView. OK writes the part under the frame, scaled down to the maximum size,
// to the output Uri and gives back that Uri with its size and offset (the keys PictureSelector
// reads); a picture that can't be read or written gives back RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private CropImageView view;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        if (extras.containsKey("statusBarColor")) {
            getWindow().setStatusBarColor(extras.getInt("statusBarColor"));
        }
        if (extras.getBoolean("darkStatusBar")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        view = new CropImageView(this);
        view.setFrame(extras.getFloat("aspectX", 1), extras.getFloat("aspectY", 1), 0, 0,
                extras.getBoolean("oval"), extras.getBoolean("grid", true), extras.getBoolean("frame", true));
        setContentView(view.withButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop(extras);
            }
        }));
        Uri input = extras.getParcelable(UCrop.EXTRA_INPUT_URI);
        if (UCrop.imageEngine != null) {
            UCrop.imageEngine.loadImage(this, input, 2048, 2048, new UCropImageEngine.OnCallbackListener<Bitmap>() {
                @Override
                public void onCall(Bitmap bitmap) {
                    if (bitmap != null) {
                        show(bitmap);
                    } else if (!loaded) {
                        fail(new IOException("Cannot load " + input));
                    }
                }
            });
        } else {
            try {
                show(CropImageView.decode(this, input));
            } catch (IOException e) {
                fail(e);
            }
        }
    }

    private void show(Bitmap bitmap) {
        loaded = true;
        view.setImage(bitmap);
    }

    /**
     * This stub crops, scales and writes the picture on the main thread when OK is tapped, unlike
     * uCrop, whose crop screen does this work in a background task before it sets the result.
     */
    private void crop(Bundle extras) {
        Rect rect = view.getCropRect();
        Bitmap cropped = view.getCroppedImage();
        int maxWidth = extras.getInt("maxWidth"), maxHeight = extras.getInt("maxHeight");
        if (maxWidth > 0 && maxHeight > 0 && (cropped.getWidth() > maxWidth || cropped.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / cropped.getWidth(), (float) maxHeight / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(cropped.getWidth() * scale), Math.round(cropped.getHeight() * scale), true);
        }
        // The callers' outputs are file Uris.
        Uri output = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.valueOf(extras.getString("format", "JPEG")), extras.getInt("quality", 90), out);
        } catch (IOException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra("com.yalantis.ucrop.ImageWidth", cropped.getWidth())
                .putExtra("com.yalantis.ucrop.ImageHeight", cropped.getHeight())
                .putExtra("com.yalantis.ucrop.OffsetX", rect.left)
                .putExtra("com.yalantis.ucrop.OffsetY", rect.top)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", (float) cropped.getWidth() / cropped.getHeight()));
        finish();
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
