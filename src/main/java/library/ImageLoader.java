/*
 * Loads an image into an ImageView with Glide. A Builder collects the context, target view, url
 * and placeholder, and build() copies them into a loader. show() turns the collected fields into a
 * Glide request plus RequestOptions and starts loading into the view.
 */
package library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    private Context context;
    private ImageView imageView;
    private String url;
    private int resId;
    private int placeholderRes;
    private int errorRes;
    private boolean centerCrop;
    private boolean skipMemoryCache;
    private boolean diskCacheNone;

    public void show() {

        // With no context, Glide cannot give a RequestManager, so show() returns without loading
        // anything.
        if (context == null) {
            return;
        }

        RequestManager requestManager = Glide.with(context);
        // The url request is built first and is replaced below only when resId is non-zero.
        RequestBuilder<Drawable> builder = requestManager.load(url);
        // A resource id takes precedence over the url.
        if (resId != 0) {
            builder = requestManager.load(resId);
        }

        // Each option is added only when its field differs from its default of zero or false, so
        // unset fields leave Glide's own defaults in place.
        RequestOptions options = new RequestOptions();

        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        if (centerCrop) {
            options = options.fitCenter();
        }
        if (skipMemoryCache) {
            options = options.skipMemoryCache(true);
        }
        if (diskCacheNone) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // The options apply to whichever request was chosen above, either the url or the resource
        // id.
        builder.apply(options).into(imageView);
    }

    /**
     * Copies every builder field, so changing the builder after build() does not affect this
     * loader.
     */
    private ImageLoader(Builder builder) {
        context = builder.context;
        imageView = builder.imageView;
        url = builder.url;
        resId = builder.resId;
        placeholderRes = builder.placeholderRes;
        errorRes = builder.errorRes;
        centerCrop = builder.centerCrop;
        skipMemoryCache = builder.skipMemoryCache;
        diskCacheNone = builder.diskCacheNone;
    }

    /**
     * Collects the settings through chained setters, each of which returns this same builder.
     */
    public static class Builder {

        private Context context;
        private ImageView imageView;
        private String url;
        private int placeholderRes;
        private int errorRes;
        private int resId;
        private boolean centerCrop;
        private boolean skipMemoryCache;
        private boolean diskCacheNone;

        /**
         * The context is the only value taken by the constructor; show() does nothing when it is
         * null.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new loader from the builder's values at that moment.
         */
        public ImageLoader build() {
            return new ImageLoader(this);
        }

        public Builder setImageView(ImageView iv) {
            this.imageView = iv;
            return this;
        }

        public Builder setPlaceholderRes(int drawableRes) {
            this.placeholderRes = drawableRes;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }


}
