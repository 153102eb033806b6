/*
 * Glide helpers that load images into an ImageView, using different caching per source.
 */
package com.evdeno.lefun.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageManager {

    /**
     * Shared options for resource images: memory cache allowed, and only the decoded, transformed
     * result cached on disk.
     */
    private static  RequestOptions options =  new RequestOptions()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
   ;
    /**
     * 加载网络图片
     * @param imgUrl  URL地址或 资源地址
     * @param imageView  图片加载的容器
     */
    public static void Load(String imgUrl, ImageView imageView) {
        // Images loaded by URL or path bypass both memory and disk caches, so each call fetches
        // fresh.
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 加载资源图片
     * @param imgID  资源ID
     * @param imageView  图片加载的容器
     */
    public static void Load(int imgID, ImageView imageView) {
        Glide.with(imageView)
                .asBitmap()
                .apply(options)
                .load(imgID)
                .into(imageView);
    }
}
