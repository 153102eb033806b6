// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper): shows a
// picture under a crop frame of fixed aspect ratio that the user drags with one finger and sizes
// with two; the part under the frame is the crop. The uCrop stand-in's screen uses it too.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {

    public enum Guidelines { ON }

    public enum CropShape { RECTANGLE, OVAL }

    public enum RequestSizeOptions { RESIZE_EXACT }

    private boolean oval, grid, border;
    private float aspectX, aspectY;
    private int minWidth, minHeight;
    private Bitmap bitmap;
    private final RectF image = new RectF(), frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The frame is sized only by pinching about its own centre, its width kept between the
        // minimum crop size (turned from picture pixels into view pixels) and the fitted picture's
        // bounds, and one finger only moves it whole; the library's view resizes the frame by
        // dragging its corners and edges.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float cx = frame.centerX(), cy = frame.centerY();
                float w = frame.width() * d.getScaleFactor();
                float scale = image.width() / bitmap.getWidth();
                w = Math.max(w, Math.max(minWidth * scale, minHeight * scale * aspectX / aspectY));
                w = Math.min(w, Math.min(image.width(), image.height() * aspectX / aspectY));
                float h = w * aspectY / aspectX;
                frame.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                moveFrame(0, 0);
                return true;
            }
        });
    }

    /** Reads the picture at uri, halved until its longer side is at most 2048 pixels. */
    public static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        // getCroppedImage cuts from this sampled bitmap, so cropping a picture larger than 2048
        // pixels gives fewer pixels than the source has, whereas the library crops from the
        // full-size picture.
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 2048) {
            o.inSampleSize *= 2;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, o);
            if (bitmap == null) {
                throw new IOException("Cannot read a picture from " + uri);
            }
            return bitmap;
        }
    }

    /** The crop screen: this view over a button that runs onCrop. */
    public View withButton(View.OnClickListener onCrop) {
        LinearLayout screen = new LinearLayout(getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.BLACK);
        screen.addView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button button = new Button(getContext());
        button.setText(android.R.string.ok);
        button.setOnClickListener(onCrop);
        screen.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return screen;
    }

    /** The frame's aspect ratio, its least size in picture pixels, its shape, and whether its grid and border show. */
    public void setFrame(float aspectX, float aspectY, int minWidth, int minHeight, boolean oval, boolean grid, boolean border) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.oval = oval;
        this.grid = grid;
        this.border = border;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutFrame();
        invalidate();
    }

    /** The part of the picture under the frame, in the picture's pixels. */
    public Rect getCropRect() {
        float scale = image.width() / bitmap.getWidth();
        Rect r = new Rect(Math.round((frame.left - image.left) / scale), Math.round((frame.top - image.top) / scale),
                Math.round((frame.right - image.left) / scale), Math.round((frame.bottom - image.top) / scale));
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    public Bitmap getCroppedImage() {
        Rect r = getCropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Fits the picture in the view and puts the largest frame that fits in its middle. */
    private void layoutFrame() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        float fw = Math.min(w, h * aspectX / aspectY), fh = fw * aspectY / aspectX;
        frame.set(image.centerX() - fw / 2, image.centerY() - fh / 2, image.centerX() + fw / 2, image.centerY() + fh / 2);
    }

    /** Moves the frame by dx, dy, keeping it on the picture. */
    private void moveFrame(float dx, float dy) {
        frame.offset(dx, dy);
        frame.offset(Math.max(0, image.left - frame.left) + Math.min(0, image.right - frame.right),
                Math.max(0, image.top - frame.top) + Math.min(0, image.bottom - frame.bottom));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            moveFrame(e.getX() - lastX, e.getY() - lastY);
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, null);
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(image, Path.Direction.CW);
        if (oval) {
            dim.addOval(frame, Path.Direction.CW);
        } else {
            dim.addRect(frame, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(dim, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The border stays a rectangle and the grid spans the frame's rectangle even when the
        // frame is oval; the library draws an oval border for the oval shape.
        if (border) {
            canvas.drawRect(frame, paint);
        }
        for (int i = 1; grid && i < 3; i++) {
            float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
            canvas.drawLine(x, frame.top, x, frame.bottom, paint);
            canvas.drawLine(frame.left, y, frame.right, y, paint);
        }
    }
}
