/*
 * Stateless singleton RxJava Function that hands each TemplateValueModel to
 * TaskPhotoHelper.prepareTemplateValue. It then emits that same instance to the next operator.
 */
package com.telrirex.app.utils;

import com.telrirex.app.model.TemplateValueModel;

import io.reactivex.functions.Function;

public final class TemplatePhotoMapper implements Function {

    public static final TemplatePhotoMapper INSTANCE = new TemplatePhotoMapper();

    private TemplatePhotoMapper() {
    }

    @Override
    public final Object apply(Object arg) throws Exception {
        TemplateValueModel model = (TemplateValueModel)arg;
        TaskPhotoHelper.prepareTemplateValue(model);
        return model;
    }
}
