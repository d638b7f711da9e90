/*
 * Deletes one URL's source-data entry from Glide's disk cache by reaching into Glide internals
 * through reflection. clearDiskCacheEntry gets the Engine from the Glide singleton and builds a
 * DataCacheKey from the URL and an empty signature. It then pulls the DiskLruCacheWrapper from the
 * engine's lazy disk cache provider and deletes the file that key maps to. Every reflective step
 * throws if the field, class, method or constructor names do not match the Glide library on the
 * classpath.
 */
package com.telrirex.app.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.telrirex.core.config.ConfigAccess;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import library.LogUtils2;

/**
 * Glide图片加载扩展工具
 */
public class GlideExtendUtil {

    /**
     * 清除磁盘缓存数据
     *
     * @param url
     * @throws Exception
     */
    public static void clearDiskCacheEntry(String url) throws Exception {
        Engine engine = GlideExtendUtil.getGlideEngine();
        // The key only matches entries stored with an empty signature, so data cached under any
        // other signature is not found.
        Key key = GlideExtendUtil.createDataCacheKey(url);
        DiskLruCacheWrapper diskLruCacheWrapper = GlideExtendUtil.getDiskCache(engine);
        File file = diskLruCacheWrapper.get(key);//通过key，从diskCache中找到缓存的源数据文件
        // A missing entry is not an error; the method just returns.
        if (file != null && file.exists()) {
            if (file.delete()) {
                // 删除成功
                LogUtils2.d("GlideExtendUtil","----------已删除disk cache-----");
            }
        }
    }

    //通过Engine取到DiskCache对象
    private static DiskLruCacheWrapper getDiskCache(Engine engine) throws Exception {
        // A null engine is looked up again from the Glide singleton, so callers may pass null.
        if(engine == null) {
            engine = GlideExtendUtil.getGlideEngine();
        }
        Field diskCache = engine.getClass().getDeclaredField("diskCacheProvider");
        diskCache.setAccessible(true);
        Object diskCacheProvider = diskCache.get(engine);
        Class LazyDiskCacheProvider = Class.forName("com.bumptech.glide.load.engine.Engine$LazyDiskCacheProvider");
        Method getDiskCache = LazyDiskCacheProvider.getMethod("getDiskCache");
        // Its class is private to Engine, so even its public method needs access granted.
        getDiskCache.setAccessible(true);
        DiskLruCacheWrapper diskCacheWrapper = (DiskLruCacheWrapper) getDiskCache.invoke(diskCacheProvider);
        return diskCacheWrapper;
    }

    //通过Glide实例，获取到Engine对象
    private static Engine getGlideEngine() throws Exception {
        Glide glide = Glide.get(ConfigAccess.getContext());
        Field engine = glide.getClass().getDeclaredField("engine");
        engine.setAccessible(true);
        return (Engine) engine.get(glide);
    }

    //构建对应的DataCacheKey对象，用来后面在diskCache中进行匹配
    private static Key createDataCacheKey(String path) throws Exception {
        Class DataCacheKey = Class.forName("com.bumptech.glide.load.engine.DataCacheKey");
        Constructor constructor = DataCacheKey.getDeclaredConstructor(new Class[]{Key.class, Key.class});
        constructor.setAccessible(true);
        // new URL throws MalformedURLException for a path that is not a valid URL, and the
        // exception goes up to clearDiskCacheEntry's caller.
        Key key = (Key) constructor.newInstance(new Object[]{new GlideUrl(new URL(path)), EmptySignature.obtain()});
        return key;
    }

}
