// Stand-in for basecamera.module.activity.BaseCameraTakePhotoActivity (basecamera module): the
// camera is a device, so this plain screen stands for it. Its shutter button, or the
// "com.simpleCamera.takePhoto" broadcast (the watch's shutter), saves a picture, a frame stamped
// with the time, as a JPEG in FileUtil.getPhotoDir() and reports its path through
// CameraSateHelper. Closing it sends "com.simpleCamera.exitCamera_for_dev".
package basecamera.module.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import basecamera.module.cfg.BaseCameraCfg;
import basecamera.module.cfg.CameraSateHelper;
import basecamera.module.lib.util.FileUtil;

public class BaseCameraTakePhotoActivity extends Activity {

    private final BroadcastReceiver takePhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            takePhoto();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseCameraCfg.isStartUI = true;
        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(Color.BLACK);
        ImageButton shutter = new ImageButton(this);
        shutter.setImageResource(android.R.drawable.ic_menu_camera);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = size / 2;
        screen.addView(shutter, params);
        setContentView(screen);
        IntentFilter filter = new IntentFilter("com.simpleCamera.takePhoto");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(takePhotoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(takePhotoReceiver, filter);
        }
    }

    private void takePhoto() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(time, 320, 250, paint);
        File dir = FileUtil.getPhotoDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + time + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            CameraSateHelper.getInstance().notifyTakePhotoFailure(-1);
            return;
        }
        CameraSateHelper.getInstance().notifyTakePhotoSuccess(file.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(takePhotoReceiver);
        BaseCameraCfg.isStartUI = false;
        sendBroadcast(new Intent("com.simpleCamera.exitCamera_for_dev"));
        super.onDestroy();
    }
}
