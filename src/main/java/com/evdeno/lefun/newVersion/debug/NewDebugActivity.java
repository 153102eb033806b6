/*
 * Debug screen for preparing watch-face images. On creation it uses BmpConvert to convert a fixed
 * JPEG on external storage into a file under the app's external files directory, logging start and
 * stop. It also holds a pick-and-crop flow: a camera capture writes demo.png, or an album pick
 * returns a uri that is resolved to a file path and then to a shareable uri. Either result goes to
 * the cropper at the dial size, and the crop result is loaded into img_demo. The request codes
 * PHOTOGRAPH, PHOTOZOOM and the cropper's own code tell onActivityResult which step finished.
 */
package com.evdeno.lefun.newVersion.debug;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.utils.ImageManager;

import java.io.File;

import libs.tjd_module_base.log.core.TJDLog;

public class NewDebugActivity extends NewTitleActivity {
    private static final int NONE = 0;
    private static final int PHOTOGRAPH = 1;// 拍照
    /**
     * Request code for the album picker; its result goes through albumSelectionResult before
     * cropping.
     */
    private static final int PHOTOZOOM = 2;
    private static final String IMAGE_UNSPECIFIED = "image/*";

    private ImageView img_demo;
    /**
     * Crop output is forced to exactly dialWidth x dialHeight, 500 x 500, with the same values as
     * the aspect ratio and the minimum crop size.
     */
    private int dialWidth = 500;
    private int dialHeight = 500;
    /**
     * Makes startPhotoZoom use an oval crop shape when true and a rectangle when false.
     */
    private boolean isCircle = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        BmpConvert mBmpConvert = new BmpConvert();
        // The output name is the upper-cased constant, so the file is BGP_W001 inside the
        // app-specific external files directory.
        String picFaceDialPath = getExternalFilesDir(null) + "/" + "bgp_w001".toUpperCase();
        TJDLog.log("输出路径:"+picFaceDialPath);
        try {
            String inputBmpPath = "/storage/emulated/0/DCIM/Debug.jpg";
            // The listener gets onStart with a string and onStop with a success flag and a string,
            // and both are only logged; exceptions thrown synchronously are caught below.
            mBmpConvert.bitmapConvert(inputBmpPath, picFaceDialPath, new OnConvertListener() {
                @Override
                public void onStart(String s) {
                    TJDLog.log("onStar-> s = " + s);
                }
                @Override
                public void onStop(boolean b, String s) {
                    TJDLog.log("onStop-> b = " + b + ",s = " + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TJDLog.log(" -> requestCode = "+requestCode+",resultCode = "+resultCode);
        // Camera step: the photo was written to demo.png through EXTRA_OUTPUT, so that file is
        // cropped directly and the intent data is not used.
        if (requestCode == PHOTOGRAPH) {
            if (resultCode == RESULT_OK) {
                TJDLog.log("dev_user", "拍照返回了()...开始裁剪照片");
                if (hasSdcard()) {
                    File tempFile = new File(Applct.getInstance().getExternalFilesDir(null).getAbsolutePath(),
                            "demo.png");
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.find_no_sdcard), Toast.LENGTH_LONG).show();
                }
            }
        }
        // Camera apps can return no data when EXTRA_OUTPUT is set, which is why the camera branch
        // runs before this return; the album and crop branches need data.
        if (data == null) {
            return;
        }
        if (requestCode == PHOTOZOOM) {
            albumSelectionResult(data);
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropper's result carries the uri of the cropped image; a null result or a null
            // uri ends handling.
            final CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
            if (result == null) {
                return;
            }
            final Uri ALBUM_PATH = result.getUri();
            if (ALBUM_PATH == null) {
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            TJDLog.log("ALBUM_PATH = "+ALBUM_PATH.getPath());

            ImageManager.Load(result.getUri().getPath(),img_demo);

        }
    }

    private void startPhotoZoom(Uri uri) {
        // Both branches use the same settings except the crop shape: guidelines on and auto zoom
        // off. start(this) delivers the result to onActivityResult under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (isCircle) {
            CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON)
                    .setRequestedSize(dialWidth, dialHeight, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                    .setMinCropResultSize(dialWidth, dialHeight).setAspectRatio(dialWidth, dialHeight)
                    .setAutoZoomEnabled(false).setCropShape(CropImageView.CropShape.OVAL).start(this);
        } else {
            CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON)
                    .setRequestedSize(dialWidth, dialHeight, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                    .setMinCropResultSize(dialWidth, dialHeight).setAspectRatio(dialWidth, dialHeight)
                    .setAutoZoomEnabled(false).setCropShape(CropImageView.CropShape.RECTANGLE).start(this);
        }
    }

    public void albumSelectionResult(Intent data) {
        try {
            if (data != null && data.getData() != null) {
                Log.e("dev_user", "------albumSelectionResult------" + data.getData());
                // The picked uri is first resolved to a file path. Below API 24 that path becomes
                // a file uri; from 24 on it is looked up or inserted in MediaStore to get a
                // content uri, because passing file uris to other apps throws
                // FileUriExposedException there.
                Uri uri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(new File(getRealFilePathFromUri(this, data.getData())))
                        : getImageContentUri(getActivity(), new File(getRealFilePathFromUri(this, data.getData())));

                if (hasSdcard()) {
                    startPhotoZoom(uri);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.find_no_sdcard), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            // Any failure is logged and the crop is skipped; for example, a null path from
            // getRealFilePathFromUri makes new File throw.
            e.printStackTrace();
        }
    }

    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void cameraCode() {
        // Checks the PackageManager camera feature; without a camera, a toast is shown instead.
        if (isExistCamera(this.getActivity())) {
            File tempFile = new File(Applct.getInstance().getExternalFilesDir(null).getAbsolutePath(), "demo.png");
            tempFile.getAbsolutePath();
            Uri imageUri;
            // From API 24 the file is shared through the app's FileProvider authority, and the
            // camera app is granted write access to it below.
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(tempFile);
            } else {
                imageUri = FileProvider.getUriForFile(getActivity(), "com.evdeno.lefun.fileprovider", tempFile);
            }
            TJDLog.log("imageUri = "+imageUri);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the photo to demo.png, which onActivityResult crops
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            TJDLog.log("path = "+getRealFilePathFromUri(this,imageUri));
            startActivityForResult(intent, PHOTOGRAPH);
        } else {
           Toast.makeText(getActivity(),"no camera",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册获取
     */
    private void selectPictureFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTOZOOM);
    }
    /**
     * Try to return the absolute file path from the given Uri
     *
     * @param context
     * @param uri
     * @return the file path or null
     */
    public static String getRealFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] { ImageColumns.DATA }, null, null,
                    null);
            // A null cursor, an empty result or a missing DATA column all leave data null.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
    /**
     * 转换 file 到 content://uri.
     *
     * @param context
     * @param imageFile
     * @return content uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // No matching row: an existing file is inserted into MediaStore with only its path and
            // the new row's uri is returned, while a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 判断是否存在内置相机。
     *
     * @param mContext
     * @return 返回false 不存在
     */
    public static boolean isExistCamera(Context mContext) {
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_debug;
    }
}
