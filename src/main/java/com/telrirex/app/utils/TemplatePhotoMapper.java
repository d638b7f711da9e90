package com.telrirex.app.utils;

import com.telrirex.app.model.TemplateValueModel;

import library.MapFunction;

public final class TemplatePhotoMapper implements MapFunction {

    public static final TemplatePhotoMapper INSTANCE = new TemplatePhotoMapper();

    private TemplatePhotoMapper() {
    }

    @Override
    public final Object apply(Object arg) throws Exception {
        TemplateValueModel model = (TemplateValueModel)arg;
        TaskPhotoHelper.mapTemplatePhotos(model);
        return model;
    }
}
