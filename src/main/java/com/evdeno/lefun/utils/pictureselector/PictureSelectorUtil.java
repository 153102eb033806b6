/*
 * Static entry points that open the PictureSelector gallery for images and deliver the picked
 * LocalMedia list to the caller's listener. The four image methods all use Glide through
 * PictureSelectorGlideEngine, paged loading, preview, a mask on items past the limit,
 * ImageFileCompressEngine and the white style from getWhiteStyle. They differ in selection mode,
 * whether earlier picks are restored, the maximum count, and whether ImageFileCropEngine is added
 * for cropping. getWhiteStyle reads every color and string through the application context, so
 * only the activity passed to PictureSelector.create is needed.
 */
package com.evdeno.lefun.utils.pictureselector;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.evdeno.lefun.R;

import java.util.List;

/**
 * 图片选择器工具类
 *
 */
public class PictureSelectorUtil {


    /**
     * 裁切单张图片
     * @param activity 当前Activity
     * @param isRound true圆 false正方形
     * @param width 裁切宽度
     * @param height 裁切高度
     * @param listener 结果回调
     */
    public static void selectPicSingleWithCrop(Activity activity, boolean isRound, int width, int height, OnResultCallbackListener<LocalMedia> listener) {
        // Single selection with cropping: isRound, width and height go straight to
        // ImageFileCropEngine, and isDirectReturnSingle returns as soon as one image is picked,
        // without a confirm step.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setSelectorUIStyle(getWhiteStyle())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new ImageFileCropEngine(isRound,width,height))
                .isDirectReturnSingle(true)
                .forResult(listener);

    }


    /**
     * 选择图片-单选
     *
     * @param activity      当前Activity
     * @param selectionData 已选择的图片数据
     * @param listener      结果回调
     */
    public static void selectPicSingle(Activity activity, List<LocalMedia> selectionData, OnResultCallbackListener<LocalMedia> listener) {
        // Unlike the crop variant, selectionData is restored as already checked, and
        // isDirectReturnSingle is not set here.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectorUIStyle(getWhiteStyle())
                .setSelectedData(selectionData)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(listener);
    }

    /**
     * 选择图片-多选
     *
     * @param activity      当前Activity
     * @param maxSelectNum  最大数量
     * @param selectionData 已选择的图片数据
     * @param listener      结果回调
     */
    public static void selectPicMultiple(Activity activity, int maxSelectNum, List<LocalMedia> selectionData, OnResultCallbackListener<LocalMedia> listener) {
        // maxSelectNum caps how many images can be checked, and isMaxSelectEnabledMask masks the
        // remaining items once that cap is reached.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectorUIStyle(getWhiteStyle())
                .setSelectedData(selectionData)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(maxSelectNum)
                .forResult(listener);

    }

    /**
     * 选择图片-单选--压缩
     *
     * @param activity 当前Activity
     * @param listener 结果回调
     */
    public static void selectPicSingleWithCompress(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // Same setup as selectPicSingle, but with no earlier selection restored and with a direct
        // return on the first pick.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .isPageStrategy(true)
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)
                .setSelectorUIStyle(getWhiteStyle())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(new ImageFileCompressEngine())
                .isDirectReturnSingle(true)
                .forResult(listener);
    }


    public static void selectVideoMultiple(Activity activity, int maxSelectNum, List<LocalMedia> selectionData, OnResultCallbackListener<LocalMedia> listener) {

    }


    public static void selectAllMultiple(Activity activity, int maxSelectNum, List<LocalMedia> selectionData, OnResultCallbackListener<LocalMedia> listener) {

    }


    /**
     * Builds a new PictureSelectorStyle on each call from three parts: a white title bar with
     * black text and a bottom border line, a light grey bottom bar, and a main style with a white
     * list, a white status bar with dark icons and shared check selectors.
     */
    private static PictureSelectorStyle getWhiteStyle() {
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white));
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ic_orange_arrow_down);
        titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_black));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);
        // 底部NavBar样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        // The bottom bar color is a fixed hex value parsed at runtime rather than a color
        // resource.
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_fa632d));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_53575e));
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_fa632d));
        selectMainStyle.setPreviewSelectBackground(R.drawable.ic_common_check_selector);
        selectMainStyle.setSelectBackground(R.drawable.ic_common_check_selector);
        // The select text is read from a string resource through the application context.
        selectMainStyle.setSelectText(Utils.getApp().getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(Utils.getApp(), R.color.ps_color_white));
        // The title bar, bottom bar and main list styles are assembled into one object that
        // setSelectorUIStyle receives.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
        return selectorStyle;
    }

}
