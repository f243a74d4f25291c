/*
 * Builds size-capped Glide requests for seek-bar preview images and warms Glide's cache with them
 * before playback. cacheSeekBarThumbnails turns a duration into image URLs, one for every ten
 * seconds of content. It preloads each one through getSeekBarThumbnailRequestBuilder on a fast
 * interval until the last one is reached. The root path for those URLs is stored in
 * SharedPreferences under one key, which the put and get helpers share.
 */
package com.ixnoria.vivaone.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SeekBarThumbnailModel {

    /**
     * 存储SeekBar缩略图的根路径到SP中
     * @param path 路径
     */
    private static void putThumbnailPathStorage(String path){
        SPUtils.put(MyApplication.sContext, "thumbnail path", path);
    }

    /**
     * 获取SeekBar缩略图的根路径
     * @return 路径
     */
    public static String getThumbnailPathStorage(){
        // Returns the empty string when no path has been stored.
        return (String) SPUtils.get(MyApplication.sContext, "thumbnail path", "");
    }

    /**
     * 获取SeekBar缩略图的RequestBuilder
     * @param context c
     * @param url u
     * @return ret
     */
    public static RequestBuilder<Drawable> getSeekBarThumbnailRequestBuilder(Context context, String url) {
        // The width is one eighth of the screen width and the height is 16:9 of that. Integer
        // division truncates first, so a 1080-pixel-wide screen gives a width of 135 and a height
        // of 135 / 16 = 8, times 9 = 72.
        int width = MyApplication.sContext.getResources().getDisplayMetrics().widthPixels / 8;
        int height = (width / 16) * 9;
        return Glide
                .with(context)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .dontTransform()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .override(width, height));
    }

    /**
     * 缓存SeekBar缩略图
     * @param context ctx
     * @param contentId id
     * @param totalDuration 时长
     * @param thumbnailPaths 根路径
     */
    public static void cacheSeekBarThumbnails(
            Context context,
            String contentId, long totalDuration, String thumbnailPaths){
        if(!NetworkUtil.isNetWorkAvailable(context) || totalDuration <= 0){
            return;
        }

        // Whole seconds rounded down to a multiple of ten: for example, 125,400 ms gives 125 s,
        // then 12, then 120.
        long second = totalDuration / 1000 / 10 * 10;
        Observable.interval(10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Long>(){
                    private long position;
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        String url = thumbnailPaths + contentId + "/" + contentId + "_" + position + ".jpg";
                        getSeekBarThumbnailRequestBuilder(context, url).preload();
                        position += 10;
                        // Positions 0, 10 and so on up to second are requested, so a value of 120
                        // gives 13 preloads. The interval never ends on its own, so this dispose
                        // is what stops it.
                        if(position > second){
                            disposable.dispose();
                        }
                    }

                });
    }
}
