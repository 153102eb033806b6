/*
 * Lets the user photograph or pick an image, crop it to a square, decode the QR code in it, sort
 * the decoded text into a numeric type by its URL prefix, and push the text and type through the
 * QRPushHelper singleton. Tapping the QR image opens a sheet with camera and album items; each
 * asks for its permission first and then starts an external activity. onActivityResult sends both
 * photo sources into the cropper, and the crop result is decoded into qrCodeString. The send
 * button reads that shared string, and the helper is released in onDestroy.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.qrcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.helper.QRPushHelper;
import com.evdeno.lefun.newVersion.utils.QRCodeUtils;
import com.evdeno.lefun.newVersion.utils.Utils;
import com.evdeno.lefun.photo.ActionSheetDialog;
import com.evdeno.lefun.utils.ImageManager;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.File;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Holds the latest decoded QR text in qrCodeString, which stays null until a decode returns
 * non-empty text.
 */
public class NewPushQRCodeActivity extends NewTitleActivity {
    private static final String TAG = "NewPushQRCodeActivity";
    private static final int NONE = 0;
    private static final int PHOTOGRAPH = 1;// 拍照
    private static final int PHOTOZOOM = 2; // 相册
    private static final int PHOTORESOULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    public static String imageName;
    private String path;

    private ImageView iv_qr_code;//二维码图片

    private String qrCodeString = null;

    /**
     * File name of the camera output in the app's external files directory; openCamera writes it
     * and onActivityResult reads the same path back.
     */
    private String QRCode = "qr_code.png";

    /**
     * Crop target in pixels: startPhotoZoom uses these as both the exact output size and the
     * minimum crop size, with a fixed aspect ratio, so results are 500x500 squares.
     */
    private int corpWidth = 500;//设置截取的图片宽度参数
    private int corpHeigth = 500;//设置截取的图片高度参数

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_push_qr_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.push_qr_code);
        iv_qr_code = findViewById(R.id.iv_qr_code);
        iv_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置二维码
                options();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepted types are 0 to 10 and 12; anything else, including -1 for empty or
                // unknown text, shows a toast and nothing is pushed.
                int type=verifyCodeContent();
                if(type<0||type>12||type==11){
                    Vw_Toast.makeText(getResources().getString(R.string.pls_select_qrcode)).show();
                    return;
                }
                sendImage(type);
            }
        });
        //先生成一个默认的二维码图片
        Bitmap bitmap = CodeCreator.createQRCode("NULL", 400, 400, null);
        // The placeholder image encodes the literal text "NULL" but leaves qrCodeString null, so
        // sending fails until a real image has been decoded.
        iv_qr_code.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The push helper is a shared singleton, so it is released when this screen ends rather
        // than left holding state for the next user.
        QRPushHelper.getInstance().release();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick an item; refusing a permission runs
     * the empty onDisagree and nothing is opened.
     */
    protected void options() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.setCancelable(false);
        actionSheetDialog.addSheetItem(getResources().getString(R.string.strId_photo_graph), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                tjdPermissionInfo.setPermissionGroup(Manifest.permission.CAMERA);
                tjdPermissionInfo.setMessage(getResources().getString(R.string.camera_permission_for_header));
                // The permission info is set on the shared service just before each request, so
                // the camera and album items each show their own message.
                basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                ActivityPermissionManager.requestPermission(basePermissionService,NewPushQRCodeActivity.this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isGet) {
                        if(isGet){
                            openCamera();
                        }
                    }
                    @Override
                    public void onDisagree() {

                    }
                });
            }
        }).addSheetItem(getResources().getString(R.string.strId_album),
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                        tjdPermissionInfo.setPermissionGroup(PermissionGroup.FILE_PERMISSIONS);
                        tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permission_for_header));
                        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                        ActivityPermissionManager.requestPermission(basePermissionService,NewPushQRCodeActivity.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean isGet) {
                                if(isGet){
                                    selectPictureFromAlbum();
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                    }
                }).show();
    }

    private void openCamera() {
        // With no camera present, only a short toast is shown and no activity is started.
        if (Utils.isExistCamera(getActivity())) {//先判断是否有摄像设备
            File outputImage = new File(
                    Applct.getInstance().getExternalFilesDir(null).getAbsolutePath(), QRCode);//设置保存的路径
            Uri imageUri;
            // Below API 24 a plain file Uri is passed to the camera app; from 24 on, the file is
            // wrapped through the FileProvider authority so the other app can write to it.
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(outputImage);
            } else {
                //android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
                //参数三:共享的文件,即从相机获取的图片文件
                imageUri = FileProvider.getUriForFile(getActivity(), "com.evdeno.lefun.fileprovider", outputImage);
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The photo is written to outputImage instead of coming back in the result Intent,
            // which is why onActivityResult rebuilds the path from QRCode.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, PHOTOGRAPH);
        } else {
            Toast.makeText(getActivity(), "no camera", Toast.LENGTH_SHORT).show();
        }
    }

    /*   启动手机相册  */
    private void selectPictureFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTOZOOM);
    }

    private int verifyCodeContent(){
        // Empty or null text returns -1 without a toast here; the send handler shows it.
        if(TextUtils.isEmpty(qrCodeString)){
            return -1;
        }
        if (qrCodeString.startsWith("wxp://")) {
            return 0;
        }else if (qrCodeString.startsWith("https://u.wechat.com")) {
            return 1;
        }else if (qrCodeString.toLowerCase().startsWith("https://qr.alipay.com/")&&qrCodeString.toLowerCase().contains("fkx")) {
            return 2;
        }else if (qrCodeString.toLowerCase().startsWith("https://qr.alipay.com/")&&!qrCodeString.toLowerCase().contains("fkx")) {
            return 3;
        }else if (qrCodeString.toLowerCase().startsWith("fb://profile?id=")) {
            return 4;
        }else if (qrCodeString.toLowerCase().startsWith("https://www.instagram.com/")&&qrCodeString.contains("utm_source=qr")) {
            return 5;
        }else if (qrCodeString.toLowerCase().startsWith("https://line.me/ti/p/")) {
            return 6;
        }else if (qrCodeString.toLowerCase().startsWith("https://vm.tiktok.com/")) {
            return 7;
        }else if (qrCodeString.toLowerCase().startsWith("https://twitter.com/")) {
            return 8;
        }else if (qrCodeString.toLowerCase().startsWith("https://wa.me/message/")&&qrCodeString.contains("src=qr")) {
            return 9;
        }else if (qrCodeString.toLowerCase().startsWith("https://www.paypal.me/")) {
            return 10;
        }else if(qrCodeString.toLowerCase().startsWith("https://qm.qq.com/cgi-bin/qm/qr")){
            return 12;
        }
        Vw_Toast.makeText(getResources().getString(R.string.pls_select_qrcode)).show();
        return -1;
    }

    private void sendImage(int type) {
        TJDLog.log("发送二维码数据");
        showLoading();
        // The callbacks may run off the main thread, so each one posts back with runOnUiThread
        // before it hides the loading view and shows the toast.
        QRPushHelper.getInstance().startPush(qrCodeString, type, new QRPushHelper.PushQRCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        Vw_Toast.makeText(R.string.push_success).show();
                    }
                });

            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        Vw_Toast.makeText(R.string.push_failure).show();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TJDLog.log("onActivityResult()...");
        // The camera result is handled before the null-data check because the photo is saved to
        // the file, so the result Intent can be null even on success.
        if (requestCode == PHOTOGRAPH) {
            if (resultCode == RESULT_OK) {
                TJDLog.log("dev_user", "拍照返回了()...开始裁剪照片");
                if (hasSdcard()) {
                    // Reopens the same file openCamera wrote and hands it to the cropper as a file
                    // Uri.
                    Uri uri1 = Uri.fromFile(new File(Applct.getInstance().getExternalFilesDir(null).getAbsolutePath(), QRCode));
                    startPhotoZoom(uri1);// 设置裁剪相册
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.find_no_sdcard), Toast.LENGTH_LONG).show();
                }
            }
        }

        if (null == data) {
            return;
        }
        if (requestCode == PHOTOZOOM) {
            albumSelectionResult(data);
        }
        // Only results with request code 203 are treated as crop results; startPhotoZoom starts
        // the cropper without any of this class's request codes.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (null == result) {
                return;
            }
            Uri resultUri = result.getUri();
            Log.i("sss", "自定义裁剪工具  result=" + result + ",resultUri=" + resultUri);
            if (null == resultUri) {
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // 裁剪后的路径
            String resultPath = resultUri.getPath();
            // Stores the cropped image path under "qrcode_image__path" in the app data store.
            ICC_APPData.GetInstance().setStringData("qrcode_image__path", resultPath);
            Bitmap originalBitmap = BitmapFactory.decodeFile(resultPath);
            //获取二维码图片中包含的内容
            QRCodeUtils.syncDecodeQRCode(originalBitmap, new QRCodeUtils.QRCodeCallback() {
                @Override
                public void onQRCodeResult(final String qrCode) {
                    TJDLog.log("解析的结果是:" + qrCode);
                    if (TextUtils.isEmpty(qrCode)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Vw_Toast.makeText(R.string.pls_select_qrcode).show();
                            }
                        });
                        return;
                    }
                    qrCodeString = qrCode;
                }
            });

            // The cropped image is shown whatever the decode returned, so the preview can show an
            // image that failed to decode.
            ImageManager.Load(resultPath, iv_qr_code);
            // Decodes again as RGB_565 only to log the cropped bitmap's size.
            Bitmap bm = BitmapFactory.decodeFile(resultUri.getPath(), options);
            Log.i("sss", "自定义裁剪工具  bm.getWidth()=" + bm.getWidth() + "*" + bm.getHeight());
        }
    }

    /***  裁剪图片 */
    private void startPhotoZoom(Uri uri) {
        // Guidelines are shown and the aspect ratio is fixed, so the user can only pick a square
        // region; the cropper returns its result to onActivityResult.
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON)
                .setRequestedSize(corpWidth, corpHeigth, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .setMinCropResultSize(corpWidth, corpHeigth)
                .setFixAspectRatio(true)
                .start(getActivity());
    }

    /**   启动手机相册后调用方法*/
    public void albumSelectionResult(Intent data) {
        try {
            // A cancelled picker returns no data Uri, and then nothing happens.
            if (null != data&& data.getData() != null) { //是否选择照片
                Log.e("dev_user", "------albumSelectionResult------" + data.getData());
                Uri uri = null;
                // The picked Uri is first turned into a real file path; below API 24 it becomes a
                // file Uri, and from 24 on it becomes a media content Uri for that file.
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(new File(Utils.getRealFilePathFromUri(this, data.getData())));
                } else {
                    uri = Utils.getImageContentUri(getActivity(), new File(Utils.getRealFilePathFromUri(this, data.getData())));
                }
                if (hasSdcard()) {
                    startPhotoZoom(uri);// 设置裁剪相册
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.find_no_sdcard)).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasSdcard() {
        // Treats external storage as present only when its state is exactly MEDIA_MOUNTED;
        // read-only or other states count as missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
