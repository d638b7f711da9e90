/*
 * Stateless singleton RxJava BiFunction that joins a TemplateValueModel with a list of
 * ServerImageModel items. Both go to TaskPhotoHelper.appendVideos, and the same model instance is
 * emitted.
 */
package com.telrirex.app.utils;

import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.model.TemplateValueModel;

import java.util.List;

import io.reactivex.functions.BiFunction;

public final class TemplateListMerger implements BiFunction {

    public static final TemplateListMerger INSTANCE = new TemplateListMerger();

    private TemplateListMerger() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object arg1, Object arg2) throws Exception {
        TemplateValueModel model = (TemplateValueModel)arg1;
        // The generic cast is unchecked, so a list of another element type fails only when its
        // elements are read.
        List<ServerImageModel> videos = (List<ServerImageModel>)arg2;
        TaskPhotoHelper.appendVideos(model, videos);
        return model;
    }
}
