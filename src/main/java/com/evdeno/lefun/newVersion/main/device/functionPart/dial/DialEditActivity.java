/*
 * Lets the user customise a watch dial: where the time sits, what appears above and below it, the
 * content colour, and a background picture that is pushed to the watch. Each setting is kept in
 * sharedPreferenceUtil and in the current* fields, redrawn on the preview by the update* methods,
 * and sent through L4Command.DialInfoSet. A chosen picture is cropped, converted to an RGB565 byte
 * buffer and previewed. On non-JL devices the dial settings are sent first, and the device's reply
 * in btResultListenr opens the push dialog after a delay. On JL devices the picture is saved as a
 * file and the dialog opens directly. The dialog starts WallpaperPushHelper, whose progress and
 * result return through pushCallback.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.dial.callback.PushCallback;
import com.evdeno.lefun.newVersion.push.WallpaperPushHelper;
import com.evdeno.lefun.newVersion.utils.DeviceInfoUtils;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.newVersion.view.dialog.DialWallpaperPushDialog;
import com.evdeno.lefun.newVersion.view.picker.PickerBuilderUtils;
import com.evdeno.lefun.newVersion.view.picker.PickerDataUtils;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.photo.ActionSheetDialog;
import com.evdeno.lefun.utils.ImageManager;
import com.evdeno.lefun.utils.pictureselector.PictureSelectorUtil;
import com.evdeno.lefun.views.Vw_Toast;
import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltWallPaperSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.WallpaperPushManager;
import com.melroRen.tjdmain.photo.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.PermissionGroup;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

import npwidget.nopointer.utils.BitmapUtils;

/**
 * Screen for editing the custom dial and pushing its background picture.
 */
public class DialEditActivity extends NewTitleActivity {

    @BindView(R.id.skv_dial)
    RoundedImageView skv_dial;
    @BindView(R.id.rl_dial_bg)
    RelativeLayout rl_dial_bg;
    @BindView(R.id.ll_time_content_layout) //时间以及上览年月日时间内容
    LinearLayout ll_time_content_layout;

    @BindView(R.id.tv_time_position) //时间位置：上/下
    TextView tv_time_position;
    @BindView(R.id.tv_time_top) //上览内容:年月日/睡眠/心率/步数
    TextView tv_time_top;
    @BindView(R.id.tv_time_bottom) //下览内容:年月日/睡眠/心率/步数
    TextView tv_time_bottom;

    /**
     * Index 0 is the icon above the time, 1 is the time image, and 2 is the icon below it. The
     * update methods address them by these positions.
     */
    @BindViews({R.id.iv_time_top, R.id.iv_time, R.id.iv_time_bottom})
    ImageView[] timeUpDown;

    /**
     * Nine selection frames that line up one to one with the color array and with the
     * ll_color_1..9 click targets, so currentColor indexes both arrays.
     */
    @BindViews({R.id.bar_color_1, R.id.bar_color_2, R.id.bar_color_3, R.id.bar_color_4, R.id.bar_color_5, R.id.bar_color_6, R.id.bar_color_7, R.id.bar_color_8, R.id.bar_color_9})
    View[] colorBars;

    @BindView(R.id.layout_more)
    View layout_more;
    /**
     * Indexed by a content choice minus one: choice 0 shows no icon, and choices 1 to 4 pick
     * entries 0 to 3.
     */
    int[] images = new int[]{R.mipmap.icon_dial_date_white, R.mipmap.icon_dial_sleep_white, R.mipmap.icon_dial_hrt_white, R.mipmap.icon_dial_step_white};
    int[] color = new int[]{R.color.dial_color1, R.color.dial_color2, R.color.dial_color3, R.color.dial_color4
            , R.color.dial_color5, R.color.dial_color6, R.color.dial_color7, R.color.dial_color8, R.color.dial_color9};

    /**
     * Size of the watch screen in pixels. The 240 by 240 default is replaced by the stored device
     * size. It sets both the crop box and the size of the bitmap that becomes the push buffer.
     */
    private int dialWidth = 240;
    private int dialHeight = 240;

    /**
     * Path of the picture that is previewed and pushed. After a JL save it is replaced by the path
     * of the cache file.
     */
    private String cropImage = null; //裁剪的图片地址

    /**
     * Dial settings as indexes into the PickerDataUtils lists, mirrored in sharedPreferenceUtil by
     * every setter path.
     */
    private int currentTimePosition;
    private int currentTimeTop;
    private int currentTimeBottom;
    private int currentColor = 0;

    /**
     * Kept as a field so that push callbacks and disconnect handling can update or cancel the
     * dialog that DialogPush opened.
     */
    private DialWallpaperPushDialog dialWallpaperPushDialog;
    /**
     * Used only to delay work, and each user first clears every pending task, so at most one
     * delayed step is queued at a time.
     */
    private Handler handler = new Handler();

    /**
     * Set to true only after a picture has been picked. Every settings change resets it, so the
     * settings reply for a picker or colour change does not open the push dialog.
     */
    private boolean isNeedPushWallpaper = false; //是否需要推送表盘背景图

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On non-JL devices the extra settings area is shown, and if connected the current dial
        // info is requested; the reply is parsed in btResultListenr's first branch. JL devices
        // hide that area.
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.CustomDial);
        if (!Dev.isJL()) {
            layout_more.setVisibility(View.VISIBLE);
            if (isConnected(false)) {
                L4Command.DialInfoGet(btResultListenr);
            }
        } else {
            layout_more.setVisibility(View.GONE);
        }

        if (!isConnected(false)) {
            reConn();
        }
        initDialShow();
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_dial_custom_edit;
    }

    private void initDialShow() {
        // Load the last saved choices so the preview opens in the state the watch was last set to.
        currentTimePosition = sharedPreferenceUtil.getTimePosition();
        currentTimeTop = sharedPreferenceUtil.getTimeContentTop();
        currentTimeBottom = sharedPreferenceUtil.getTimeContentBottom();
        currentColor = sharedPreferenceUtil.getContentColor();

        if (sharedPreferenceUtil.getDeviceHeight() > 0) {
            dialWidth = sharedPreferenceUtil.getDeviceWidth();
        }

        if (sharedPreferenceUtil.getDeviceWidth() > 0) {
            dialHeight = sharedPreferenceUtil.getDeviceHeight();
        }

        // Preview box is 160dp wide and its height keeps the device aspect. For a 240x280 screen,
        // ratio = 0.857, so at 3x density the width is 480px and the height is 560px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_dial_bg.getLayoutParams();
        float ratio = (float) dialWidth / (float) dialHeight;
        // Only a negative ratio falls back to square here.
        if (ratio < 0) {
            ratio = 1;
        }
        int width = QMUIDisplayHelper.dp2px(this, 160);
        layoutParams.width = width;
        layoutParams.height = (int) (width / ratio);
        rl_dial_bg.setLayoutParams(layoutParams);

        updateTimePosition();
        updateTimeUp();
        updateTimeDown();
        updateColor();

        // These lookups expect the stored indexes to be inside the picker lists.
        tv_time_position.setText(PickerDataUtils.getTimePositionItems().get(currentTimePosition));
        tv_time_top.setText(PickerDataUtils.getTimeUpDownItems().get(currentTimeTop));
        tv_time_bottom.setText(PickerDataUtils.getTimeUpDownItems().get(currentTimeBottom));
        // Round watches get a corner radius of half the preview width, which draws the preview as
        // a circle.
        if (DeviceInfoUtils.isCircle()) {
            skv_dial.setCornerRadius(width / 2);
        }
        // Show the last pushed background if its path is stored; pushFailure clears the path so
        // that the placeholder returns.
        String dialBgImagePath = sharedPreferenceUtil.getDialBgImagePath();
        if (!TextUtils.isEmpty(dialBgImagePath)) {
            ImageManager.Load(dialBgImagePath, skv_dial);
        } else {
            ImageManager.Load(R.drawable.icon_dial_push_edit, skv_dial);
        }
        // For all-JL devices the time overlay is hidden, so only the background is previewed.
        if (DeviceInfoUtils.isAllJL()) {
            ll_time_content_layout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_time_position, R.id.rl_time_top, R.id.rl_time_bottom, R.id.btn_default_wall, R.id.btn_select_img})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_time_position:
                List<String> timePositionItems = PickerDataUtils.getTimePositionItems();
                PickerBuilderUtils.showPicker(getActivity(), "", currentTimePosition, timePositionItems, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        currentTimePosition = options1;
                        sharedPreferenceUtil.setTimePosition(currentTimePosition);
                        isNeedPushWallpaper = false;
                        updateTimePosition();
                        DialInfoSet();
                    }
                });
                break;
            case R.id.rl_time_top:
                List<String> timeUpDownItems = PickerDataUtils.getTimeUpDownItems();
                PickerBuilderUtils.showPicker(getActivity(), "", currentTimeTop, timeUpDownItems, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        currentTimeTop = options1;
                        sharedPreferenceUtil.setTimeContentTop(currentTimeTop);
                        isNeedPushWallpaper = false;
                        updateTimeUp();
                        DialInfoSet();
                    }
                });
                break;
            case R.id.rl_time_bottom:
                List<String> timeUpDownItems1 = PickerDataUtils.getTimeUpDownItems();
                PickerBuilderUtils.showPicker(getActivity(), "", currentTimeBottom, timeUpDownItems1, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        currentTimeBottom = options1;
                        sharedPreferenceUtil.setTimeContentBottom(currentTimeBottom);
                        isNeedPushWallpaper = false;
                        updateTimeDown();
                        DialInfoSet();
                    }
                });
                break;
            case R.id.btn_default_wall:
                new ConfirmDialog(this) {
                    @Override
                    protected void onConfirm() {
                        defaultDial();
                    }
                }.show(R.string.sure_default_dial);
                break;
            case R.id.btn_select_img:
                //手表是否需要检测低电量
                if (isLowPower()) {
                    return;
                }
                options();
                break;
        }
    }

    /**
     * Shows an action sheet with an album item. The picture is chosen only after permission is
     * granted, and the crop is shaped by Dev.IsWallCircle() and the dial size.
     */
    protected void options() {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).builder();
        dialog.setCancelable(false);
        dialog.addSheetItem(getResources().getString(R.string.strId_album), ActionSheetDialog.SheetItemColor.Blue,
                which -> {
                    //先请求权限
                    TJDPermissionInfo info = createPermissionStencilInfo();
                    // Permission group and message are taken as set here; a refusal ends in
                    // onDisagree, which does nothing.
                    info.setPermissionGroup(PermissionGroup.CAMERA_PERMISSIONS);
                    info.setMessage(getResources().getString(R.string.storage_permission_for_header));
                    basePermissionService.setTjdPermissionInfo(info);
                    ActivityPermissionManager.requestPermission(basePermissionService, DialEditActivity.this,
                            new PermissionCallback() {
                                @Override
                                public void onGetPermissionResult(boolean isGet) {
                                    if (isGet) {
                                        TJDLog.log("dial_debug", "选择相册选项");
                                        PictureSelectorUtil.selectPicSingleWithCrop(DialEditActivity.this, Dev.IsWallCircle(), dialWidth, dialHeight,
                                                new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(ArrayList<LocalMedia> result) {
                                                        TJDLog.log("裁剪选择后的结果:" + new Gson().toJson(result));
                                                        // Single selection, so the first item is the only
                                                        // one. getCropImage then decodes, previews and
                                                        // starts the sending.
                                                        LocalMedia media = result.get(0);
                                                        getCropImage(media);
                                                        // Marks that the picked picture should be pushed
                                                        // once the device acknowledges the settings sent
                                                        // from getCropImage.
                                                        isNeedPushWallpaper = true;
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onDisagree() {

                                }
                            });
                });
        dialog.show();
    }

    @OnClick({R.id.ll_color_1, R.id.ll_color_2, R.id.ll_color_3, R.id.ll_color_4, R.id.ll_color_5, R.id.ll_color_6, R.id.ll_color_7, R.id.ll_color_8, R.id.ll_color_9})
    void colorClick(View v) {
        switch (v.getId()) {
            case R.id.ll_color_1:
                currentColor = 0;
                break;
            case R.id.ll_color_2:
                currentColor = 1;
                break;
            case R.id.ll_color_3:
                currentColor = 2;
                break;
            case R.id.ll_color_4:
                currentColor = 3;
                break;
            case R.id.ll_color_5:
                currentColor = 4;
                break;
            case R.id.ll_color_6:
                currentColor = 5;
                break;
            case R.id.ll_color_7:
                currentColor = 6;
                break;
            case R.id.ll_color_8:
                currentColor = 7;
                break;
            case R.id.ll_color_9:
                currentColor = 8;
                break;
            default:
                break;
        }

        sharedPreferenceUtil.setContentColor(currentColor);
        isNeedPushWallpaper = false;
        updateColor();
        DialInfoSet();
    }

    /**
     * Highlights only the chosen bar, tints the time image, and re-runs updateTimeUp and
     * updateTimeDown so the side icons take the new tint. currentColor must be in 0..8 because it
     * indexes colorBars and color.
     */
    private void updateColor() {
        for (View colorBar : colorBars) {
            colorBar.setBackgroundResource(R.drawable.new_bg_null);
        }
        colorBars[currentColor].setBackgroundResource(R.drawable.new_bg_border_300);

        timeUpDown[1].setColorFilter(getResources().getColor(color[currentColor]));

        updateTimeUp();
        updateTimeDown();
    }

    private void updateTimePosition() {
        // Both alignment rules are removed first, so a change from top to bottom cannot leave both
        // set. A position other than 0 or 1 leaves the overlay without a vertical rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_time_content_layout.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (currentTimePosition == 0) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (currentTimePosition == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        ll_time_content_layout.setLayoutParams(layoutParams);
        timeUpDown[1].setColorFilter(getResources().getColor(color[currentColor]));

        String string = PickerDataUtils.getTimePositionItems().get(currentTimePosition);
        tv_time_position.setText(string);
    }

    /**
     * Choice 0 hides the top icon. For example, currentTimeTop = 2 shows images[1] tinted with the
     * current colour.
     */
    private void updateTimeUp() {
        String string = PickerDataUtils.getTimeUpDownItems().get(currentTimeTop);
        tv_time_top.setText(string);
        if (currentTimeTop == 0) {
            timeUpDown[0].setVisibility(View.GONE);
        } else {
            timeUpDown[0].setVisibility(View.VISIBLE);
            timeUpDown[0].setImageResource(images[currentTimeTop - 1]);
            timeUpDown[0].setColorFilter(getResources().getColor(color[currentColor]));
        }
    }

    private void updateTimeDown() {
        String string = PickerDataUtils.getTimeUpDownItems().get(currentTimeBottom);
        tv_time_bottom.setText(string);
        if (currentTimeBottom == 0) {
            timeUpDown[2].setVisibility(View.GONE);
        } else {
            timeUpDown[2].setVisibility(View.VISIBLE);
            timeUpDown[2].setImageResource(images[currentTimeBottom - 1]);
            timeUpDown[2].setColorFilter(getResources().getColor(color[currentColor]));
        }
    }

    /**
     * Sends all four current settings together with the fixed DialSelect 0 and DefaultBg 1 that
     * the custom dial uses. The IO callback is cleared first, and the result is only logged.
     */
    private void DialInfoSet() {
        BracltWallPaperSet.WallPaperSetData wallPaperSetData = new BracltWallPaperSet.WallPaperSetData();
        wallPaperSetData.timePosition = currentTimePosition;
        wallPaperSetData.timeTop = currentTimeTop;
        wallPaperSetData.timeBottom = currentTimeBottom;
        wallPaperSetData.ContentColor = currentColor;
        wallPaperSetData.DialSelect = 0;
        wallPaperSetData.DefaultBg = 1;
        BTManager.getInstance().SetOnIOCallback(0, null, null);
        String result = L4Command.DialInfoSet(wallPaperSetData);
        TJDLog.log("DialInfoSet--->" + result);
    }

    private static final int PHOTOGRAPH = 1; // 拍照
    private static final int PHOTOZOOM = 2; // 缩放
    private static final int NONE = 0;
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Opens the system picker for any image type, with PHOTOZOOM as the request code.
     */
    private void selectPictureFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTOZOOM);
    }

    /**
     * Creates the image folder under the app DCIM path if needed. The trailing separator lets
     * callers append a file name directly.
     */
    public static String getAppImageCache() {
        return isExistDir(PathUtils.getExternalAppDcimPath() + File.separator + "image" + File.separator);
    }

    private static String isExistDir(String str) {
        FileUtils.createOrExistsDir(str);
        return str;
    }

    /**
     * Bitmap that was last converted, and its RGB565 bytes, which DialogPush hands to
     * WallpaperPushHelper.
     */
    private Bitmap bitmap;
    private byte[] bytes = null;

    /**
     * Sends the same settings as DialInfoSet but shows loading and, on "OK", installs
     * btResultListenr. Its push-result branch then opens the push dialog and ends the loading. Any
     * other result only shows a toast.
     */
    private void SelectDialInfoSet() {
        showLoading();
        BracltWallPaperSet.WallPaperSetData wallPaperSetData = new BracltWallPaperSet.WallPaperSetData();
        wallPaperSetData.timePosition = currentTimePosition;
        wallPaperSetData.timeTop = currentTimeTop;
        wallPaperSetData.timeBottom = currentTimeBottom;
        wallPaperSetData.ContentColor = currentColor;
        wallPaperSetData.DialSelect = 0;
        wallPaperSetData.DefaultBg = 1;
        BTManager.getInstance().SetOnIOCallback(0, null, null);
        String dialInfoSetResult = L4Command.DialInfoSet(wallPaperSetData);
        if (dialInfoSetResult.equals("OK")) {
            L4M.SetResultListener(btResultListenr);
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_name_dis)).show();
        }
    }

    /**
     * 图片转RGB565 byte数组
     */
    public byte[] getPicturePixels(Bitmap bitmap) {
        // Output is two bytes per pixel, so a 240x240 bitmap gives 115200 bytes.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // RGB565：R分配5bit，G分配6bit，B分配5bit，因此一个像素点为16bit，也就需要两个字节
        // 数组的长度也因此是图片的像素数量*2

        byte[] rgb565bmp = new byte[width * height * 2];

        int[] tempBmp = new int[width * height];

        // 获取图片每一个像素的颜色，并填入临时数组内

        bitmap.getPixels(tempBmp, 0, width, 0, 0, width, height);

        // Worked pixel 0xFF12AB34: R=0x12, G=0xAB, B=0x34 give 0x1000 | 0x540 | 0x06 = 0x1546.
        // Alpha is dropped.
        for (int x = 0, idxRgb565 = 0; x < width * height; x++) {
            int R = (tempBmp[x] & 0x00ff0000) >> 16;

            int G = (tempBmp[x] & 0x0000ff00) >> 8;

            int B = (tempBmp[x] & 0x000000ff);

            // 每个数锁定对应的高位字节[R取高5位，G取高6位，B取高5位]，再放到合适的位置，组合成一个双字节的颜色值

            int rgb565 = ((R << 8) & 0xf800) | ((G << 3) & 0x07E0) | ((B >> 3) & 0x001F);

            // Low byte first, so 0x1546 is stored as 0x46 then 0x15.
            rgb565bmp[idxRgb565++] = (byte) (rgb565 & 0x00ff); // 截取低8位字节

            rgb565bmp[idxRgb565++] = (byte) ((rgb565 >> 8) & 0x00ff); // 截取高8位字节
        }

        return rgb565bmp;
    }

    /**
     * The push starts only when the user taps start. Both the file path and the RGB565 buffer are
     * passed, and isPushIng then stays true until pushCallback or a disconnect resets it.
     */
    private void DialogPush() {
        dialWallpaperPushDialog = new DialWallpaperPushDialog(this, getResources().getString(R.string.strId_wallpaper_syn)) {
            @Override
            protected void onStartClick() {
                WallpaperPushManager.pushType = 0;
                WallpaperPushHelper.getInstance().setPathString(cropImage, bytes);
                WallpaperPushHelper.getInstance().setPushCallback(pushCallback);
                WallpaperPushHelper.getInstance().startPush();
                isPushIng = true;
            }
        };
        dialWallpaperPushDialog.show();
        dialWallpaperPushDialog.showImage(cropImage, isCircle());
    }

    /**
     * Posted to the UI thread because callers may run off it; the bitmap is shown with 8dp rounded
     * corners.
     */
    private void showPreviewImage(final Bitmap imageBitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TJDLog.log("显示预览图！！！");
                Bitmap roundBitmap = BitmapUtils.toRoundCorner(imageBitmap, QMUIDisplayHelper.dp2px(getActivity(), 8));
                skv_dial.setImageBitmap(roundBitmap);
            }
        });
    }

    /**
     * Restores the placeholder and clears the stored path, so a failed picture is not shown again
     * on the next launch.
     */
    private void pushFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skv_dial.setImageResource(R.drawable.icon_dial_push_edit);
                sharedPreferenceUtil.setDialBgImagePath(null);
            }
        });
    }

    /**
     * Sets the dial to fixed defaults: top position, no top content, bottom choice 1, first
     * colour, with DialSelect 2 and DefaultBg 0. The fields, preferences and preview are updated
     * before the command, so the screen shows the defaults even if the command does not return
     * "OK".
     */
    private void defaultDial() {
        BracltWallPaperSet.WallPaperSetData wallPaperSetData = new BracltWallPaperSet.WallPaperSetData();
        wallPaperSetData.timePosition = 0;
        wallPaperSetData.timeTop = 0;
        wallPaperSetData.timeBottom = 1;
        wallPaperSetData.ContentColor = 0;
        wallPaperSetData.DialSelect = 2;
        wallPaperSetData.DefaultBg = 0;
        currentTimePosition = 0;
        sharedPreferenceUtil.setTimePosition(currentTimePosition);
        currentTimeTop = 0;
        sharedPreferenceUtil.setTimeContentTop(currentTimeTop);
        currentTimeBottom = 1;
        sharedPreferenceUtil.setTimeContentBottom(currentTimeBottom);
        currentColor = 0;
        sharedPreferenceUtil.setContentColor(currentColor);
        updateTimePosition();
        updateTimeUp();
        updateTimeDown();
        updateColor();
        // Clears the IO callback before the settings command, as the other senders do.
        BTManager.getInstance().SetOnIOCallback(0, null, null);
        String Result = L4Command.DialInfoSet(wallPaperSetData);
        if (Result.equals("OK")) {
            currentTimePosition = 0;
            sharedPreferenceUtil.setTimePosition(currentTimePosition);
            currentTimeTop = 0;
            sharedPreferenceUtil.setTimeContentTop(currentTimeTop);
            currentTimeBottom = 1;
            sharedPreferenceUtil.setTimeContentBottom(currentTimeBottom);
            currentColor = 0;
            sharedPreferenceUtil.setContentColor(currentColor);
            updateTimePosition();
            updateTimeUp();
            updateTimeDown();
            updateColor();
        }
    }

    /**
     * True from the start tap or first progress report until success, failure or a disconnect. A
     * disconnect uses it to decide whether to reset the preview.
     */
    private boolean isPushIng = false;
    PushCallback pushCallback = new PushCallback() {

        @Override
        public void onFailure() {
            isPushIng = false;
            getActivity().runOnUiThread(() -> {
                Vw_Toast.makeText(getResources().getString(R.string.strId_ota_fail)).show();
                if (dialWallpaperPushDialog != null) {
                    dialWallpaperPushDialog.cancel();
                }
            });
            removeIOCallback();
            pushFailure();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {
            isPushIng = false;
            isNeedPushWallpaper = false;
            runOnUiThread(() -> {
                Vw_Toast.makeText(getResources().getString(R.string.strId_dial_success)).show();
                if (dialWallpaperPushDialog != null) {
                    dialWallpaperPushDialog.cancel();
                }
            });
            removeIOCallback();
        }

        @Override
        public void onProgress(float porgress) {
            isPushIng = true;
            runOnUiThread(() -> {
                if (dialWallpaperPushDialog != null && dialWallpaperPushDialog.isShowing()) {
                    dialWallpaperPushDialog.setProgress(porgress);
                }
            });
        }

        @Override
        public void onJLRestoreWatchSystem() {

        }
    };

    /**
     * Drops every pending handler task, including a queued push-dialog opening, then clears the BT
     * IO callback 500 ms later.
     */
    void removeIOCallback() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                BTManager.getInstance().SetOnIOCallback(0, null, null);
            }, 500);
        }
    }

    /**
     * 表盘设置回调
     */
    private L4M.BTResultListenr btResultListenr = new L4M.BTResultListenr() {
        @Override
        public void On_Result(String TypeInfo, String StrData, Object DataObj) {
            TJDLog.log("TypeInfo = " + TypeInfo + ",StrData = " + StrData + ",DataObj = " + DataObj);
            if (!TextUtils.isEmpty(StrData)) {
                if (StrData.startsWith("5A0B2E00")) {
                    // The local bytes hides the field of the same name, so the pixel buffer is not
                    // touched. Bytes 4 to 7 hold position, top, bottom and colour, in that order.
                    byte[] bytes = BleUtil.hexStr2Byte(StrData);
                    currentTimePosition = BleUtil.byte2IntLR(bytes[4 + 0]);
                    currentTimeTop = BleUtil.byte2IntLR(bytes[4 + 1]);
                    currentTimeBottom = BleUtil.byte2IntLR(bytes[4 + 2]);
                    currentColor = BleUtil.byte2IntLR(bytes[4 + 3]);

                    sharedPreferenceUtil.setTimePosition(currentTimePosition);
                    sharedPreferenceUtil.setTimeContentTop(currentTimeTop);
                    sharedPreferenceUtil.setTimeContentBottom(currentTimeBottom);
                    sharedPreferenceUtil.setContentColor(currentColor);
                    // Saved values are redrawn on the UI thread, and the loading shown for the
                    // request is dismissed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTimePosition();
                            updateTimeUp();
                            updateTimeDown();
                            updateColor();
                            dismissLoading();
                        }
                    });
                } else if (StrData.startsWith("5A062E01")) { //推送表盘背景结果
                    // Only a pending picture push reacts. The earlier delayed task is replaced, so
                    // several replies within 1.5 s open the dialog once.
                    if (isNeedPushWallpaper) {
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                DialogPush();
                            }
                        }, 1500);
                    }
                }
            }
        }
    };

    @Override
    public void onObserver(ObjType objType, Object data) {
        super.onObserver(objType, data);
        if (objType == ObjType.BLE_DISCONNECT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isNeedPushWallpaper = false;
                    if (!Dev.isDFU()) {
                        if (dialWallpaperPushDialog != null) {
                            dialWallpaperPushDialog.cancel();
                        }
                        removeIOCallback();
                        if (isPushIng) {
                            pushFailure();
                            isPushIng = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the tjdmain FileUtils for a path with the arguments shown, using the application
     * context.
     */
    public String getTupPath() {
        return com.melroRen.tjdmain.utils.FileUtils.GetPath(3, "TjdTFit", null, Applct.getInstance());
    }

    //杰理设备支持时，表盘数据高低字节要互换
    private void pushTJDWallpaper(byte[] wallpaperBuff) {
        // Swaps bytes only on JL devices whose reported functions allow it; otherwise the buffer
        // is left as is.
        OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
        TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));
        if (Dev.isJL() && otherFunctionBean != null && otherFunctionBean.isSupportJLWallpaperPushTJD) {
            int len = wallpaperBuff.length;
            // Swaps in place pair by pair, so [0x46, 0x15] becomes [0x15, 0x46]. In an odd-length
            // buffer the last byte is left alone.
            for (int j = 0; j < len - 1; j += 2) {
                byte temp = wallpaperBuff[j];
                wallpaperBuff[j] = wallpaperBuff[j + 1];
                wallpaperBuff[j + 1] = temp;
            }
        }
    }

    private void getCropImage(LocalMedia media) {
        // A cut image uses its crop output; otherwise the original file is used.
        if (media.isCut()) {
            cropImage = media.getCutPath();
        } else {
            cropImage = media.getRealPath();
        }

        // The path is saved before decoding, so it remains stored even when decoding fails and the
        // method returns early.
        sharedPreferenceUtil.setDialBgImagePath(cropImage);
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeFile(cropImage, op);
        if (bm == null) {
            return;
        }
        TJDLog.log("sss", "自定义裁剪工具  bm.getWidth()=" + bm.getWidth() + "*" + bm.getHeight());

        // Device type 2 rounds the decoded bitmap. Other types rescale the file to the dial size,
        // so the buffer matches the screen.
        if (sharedPreferenceUtil.getDeviceType() == 2) {
            bitmap = PhotoUtil.toRoundBitmap(bm);
        } else {
            bitmap = PhotoUtil.convertToBitmap(cropImage, dialWidth, dialHeight);
        }

        TJDLog.log("sss", "计算后的Bitmap  bm.getWidth()=" + bitmap.getWidth() + "*" + bitmap.getHeight());

        // The buffer is built before either branch, so DialogPush always has bytes for this
        // picture.
        bytes = getPicturePixels(bitmap);
        showPreviewImage(bitmap);
        TJDLog.log("是否是杰理设备:" + Dev.isJL());
        // Non-JL devices send the settings first and wait for the reply in btResultListenr. JL
        // devices skip that step.
        if (!Dev.isJL()) {
            SelectDialInfoSet();
        } else {
            // Saves the bitmap on a background single thread. Only a true result points cropImage
            // at the saved file and opens the push dialog; on false nothing further happens.
            String app_images_cache = getAppImageCache() + "wallpapers.png";
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    return ImageUtils.save(bitmap, app_images_cache, Bitmap.CompressFormat.JPEG);
                }

                @Override
                public void onSuccess(Boolean isSave) {
                    if (isSave) {
                        LogUtils.i("DialEditActivity", "图片 - " + "保存成功");
                        cropImage = app_images_cache;
                        DialogPush();
                    }
                }
            });
        }
    }
}
