/*
 * Tapping the select-picture label opens the system image picker. onActivityResult decodes the
 * chosen image into a Bitmap and passes it to QRCodeUtils. Every failure along the way (no image,
 * an unreadable file, no code found) shows the same toast and keeps the screen open; a found code
 * is returned and the activity finishes.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.utils.QRCodeUtils;
import com.evdeno.lefun.views.Vw_Toast;

import java.io.InputStream;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Reads the binding QR code ("...?mac=XXXXXXXXXXXX&name=..") from a picture and returns its text
 * to DeviceFragment under "codedContent".
 */
public class NewScanQrBindActivity extends NewTitleActivity {
    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PHOTOZOOM = 2; // 相册

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_scan_qr_bind;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.scan_qr_bind);
        findViewById(R.id.tv_select_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTOZOOM);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancels, results for other request codes and answers that carry no URI.
        if (requestCode != PHOTOZOOM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // The stream is closed even if decoding throws; an exception leaves bitmap null, which the
        // check just below handles.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Vw_Toast.makeText(R.string.pls_select_qrcode).show();
            return;
        }
        //获取二维码图片中包含的内容
        QRCodeUtils.syncDecodeQRCode(bitmap, new QRCodeUtils.QRCodeCallback() {
            @Override
            public void onQRCodeResult(final String qrCode) {
                TJDLog.log("解析的结果是:" + qrCode);
                // Moves to the main thread before touching the UI, whatever thread the decoder
                // answers on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(qrCode)) {
                            Vw_Toast.makeText(R.string.pls_select_qrcode).show();
                            return;
                        }
                        // The text is returned without any format check, so any QR content reaches
                        // the caller.
                        setResult(RESULT_OK, new Intent().putExtra("codedContent", qrCode));
                        finish();
                    }
                });
            }
        });
    }
}
