/*
 * Loads remote images into ImageViews through Glide, using one shared instance obtained from
 * getInstance. loadImage centre-crops the image and shows the same drawable while loading and on
 * failure. It also registers the instance itself as the request listener. loadImageWithPlaceholder
 * sets only a loading placeholder. Both methods do nothing when the context is null.
 */
package com.lorsanex.xinhua_ko.feature.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorsanex.xinhua_ko.R;

public class GlideImageLoader implements RequestListener<Drawable> {

    static GlideImageLoader instance;
    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            //添加同步代码块，同步代码块，创建唯一实例对象
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadImage(Context ctx, String path, ImageView imageView) {
        // A null path is replaced by the empty string before the request is built, so Glide never
        // receives a null model from this method.
        if(TextUtils.isEmpty(path)){
            path = "";
        }

        if (ctx != null ) {
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    //设置加载错误的展示图
                    .error(R.mipmap.no_net_place_long)
                    //设置加载中占位符
                    .placeholder(R.mipmap.no_net_place_long);
            Glide.with(ctx)
                    .load(path)
                    .listener(this)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public void loadImageWithPlaceholder(Context ctx, String path, ImageView imageView){
        if (ctx != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.no_net_place);
            Glide.with(ctx)
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Returning false from both callbacks keeps Glide's default handling, so the error drawable or
     * the loaded image is still set on the target view.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
