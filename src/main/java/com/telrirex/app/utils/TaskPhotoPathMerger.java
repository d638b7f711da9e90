/*
 * Stateless singleton RxJava BiFunction. It casts both inputs to String, passes them to
 * TaskPhotoHelper.keepFirst, and always emits the first string as the combined result.
 */
package com.telrirex.app.utils;

import io.reactivex.functions.BiFunction;

public final class TaskPhotoPathMerger implements BiFunction {

    public static final TaskPhotoPathMerger INSTANCE = new TaskPhotoPathMerger();

    private TaskPhotoPathMerger() {
    }

    @Override
    public final Object apply(Object arg1, Object arg2) throws Exception {
        String whiteListPath = (String)arg1;
        String remainingPath = (String)arg2;
        TaskPhotoHelper.keepFirst(whiteListPath, remainingPath);
        return whiteListPath;
    }
}
