// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper): the crop
// screen. OK saves the part under the frame, scaled to the requested size, as a JPEG in the cache
// and gives its Uri back; Back or an unreadable picture gives back nothing.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle options = getIntent().getBundleExtra(CropImage.EXTRA_OPTIONS);
        final CropImageView view = new CropImageView(this);
        // This stub's frame always keeps the aspectX:aspectY ratio, 1:1 when none was set, whereas
        // the library lets the frame be sized freely unless a fixed ratio is asked for.
        view.setFrame(options.getInt("aspectX", 1), options.getInt("aspectY", 1), options.getInt("minWidth"),
                options.getInt("minHeight"), options.getBoolean("oval"), options.getBoolean("grid"), true);
        setContentView(view.withButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropped = view.getCroppedImage();
                if (options.getInt("width") > 0) {
                    cropped = Bitmap.createScaledBitmap(cropped, options.getInt("width"), options.getInt("height"), true);
                }
                // If saving fails here, or the picture cannot be read below, the screen closes
                // with no result, so the caller sees a cancel; the library instead answers with
                // its error result code.
                try {
                    File file = File.createTempFile("cropped", ".jpg", getCacheDir());
                    try (OutputStream out = new FileOutputStream(file)) {
                        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }
        }));
        try {
            view.setImage(CropImageView.decode(this, (Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE)));
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }
}
