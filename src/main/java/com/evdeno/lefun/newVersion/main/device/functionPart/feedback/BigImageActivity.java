/*
 * Full-screen preview that pages through a list of image addresses and shows the current page
 * number next to the total count. start packs the list and the starting index into the launching
 * Intent. initView reads them back through initData, closes the screen if the list is missing or
 * empty, and attaches a PageAdapter that loads each page into a zoomable PhotoView with Glide. A
 * page-change listener then keeps current and the counter text in step with swipes.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.view.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.widget.TitleBar;

public class BigImageActivity extends NewTitleActivity {

    @BindView(R.id.tvCur)
    protected TextView tvCur;
    @BindView(R.id.tvTotal)
    protected TextView tvTotal;
    @BindView(R.id.viewpager)
    protected PhotoViewPager viewpager;
    @BindView(R.id.titleBar)
    protected TitleBar titleBar;
    private PageAdapter pagerAdapter;
    private ArrayList<String> imageList;
    /**
     * Zero-based index of the page being shown. Both places that update the counter display
     * current + 1.
     */
    private int current;


    @Override
    protected int loadLayoutId() {
        return R.layout.activity_big_image;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.preview);
        // initData selects the first page and sets the counter itself before the listener exists,
        // so the initial setCurrentItem is not routed through onPageSelected.
        initData();
        addListener();
    }

    private void addListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based: when the third page is selected, position is 2 and
                // the counter reads 3.
                current = position;
                tvCur.setText((current + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        imageList = intent.getStringArrayListExtra("images");
        current = intent.getIntExtra("cur", 0);
        // With no images there is nothing to page through, so the screen closes. The return skips
        // the adapter setup, but initView still calls addListener afterward.
        if (imageList == null || imageList.size() == 0) {
            finish();
            return;
        }
        pagerAdapter = new PageAdapter(imageList, getContext());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(current);
        tvCur.setText((current + 1) + "");
        tvTotal.setText(imageList.size() + "");
    }


    /**
     * The extra keys "images" and "cur" must match the ones initData reads. If the images key
     * differs, the preview closes at once; if the cur key differs, it opens at page 0.
     */
    public static void start(Context context, ArrayList<String> images, int cur) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("cur", cur);
        intent.putStringArrayListExtra("images", images);
        context.startActivity(intent);
    }


    /**
     * Creates one PhotoView for each position when the pager asks for it, and removes it from the
     * container when the pager discards it. The view itself serves as the page's key object, so
     * isViewFromObject is a plain identity check.
     */
    public class PageAdapter extends PagerAdapter {


        List<String> imagesUrl;
        Context context;

        public PageAdapter(List<String> datas, Context context) {
            this.imagesUrl = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero pages; otherwise the count is the list size.
            return imagesUrl != null && imagesUrl.size() != 0 ? imagesUrl.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String path = imagesUrl.get(position);
            View view = null;
            view = new PhotoView(context);
            // Glide loads the image asynchronously into the newly created view, which is added to
            // the container immediately and shows the image once it arrives.
            Glide.with(context).load(path).into((ImageView) view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }

}
