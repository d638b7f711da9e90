package com.telrirex.app.utils;

import com.telrirex.app.model.TemplateValueModel;

import java.util.List;

import library.ThrowingBiFunction;

public final class TemplateListMerger implements ThrowingBiFunction {

    public static final TemplateListMerger INSTANCE = new TemplateListMerger();

    private TemplateListMerger() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object arg1, Object arg2) throws Exception {
        TemplateValueModel model = (TemplateValueModel)arg1;
        List<TemplateValueModel> remainingTemplates = (List<TemplateValueModel>)arg2;
        TaskPhotoHelper.mergeTemplatePhotos(model, remainingTemplates);
        return model;
    }
}
