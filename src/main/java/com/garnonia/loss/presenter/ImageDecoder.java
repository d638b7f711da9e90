/*
 * Emits the picture at imageUri as an encoded string for VinOcrConsumer, on whichever scheduler
 * subscribes it. When filePath is non-empty, it first checks that the image decodes, and it
 * deletes the file at filePath after reading, whether encoding succeeds or fails. It never calls
 * onComplete.
 */
package com.garnonia.loss.presenter;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnonia.loss.base.utils.ImageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;

class ImageDecoder implements ObservableOnSubscribe<String> {
    final CarInfoPresenter presenter;
    final String filePath;
    final Uri imageUri;
    final ContentResolver resolver;


    ImageDecoder(CarInfoPresenter carInfoPresenter, String filePath, Uri imageUri, ContentResolver resolver) {
        this.presenter = carInfoPresenter;
        this.filePath = filePath;
        this.imageUri = imageUri;
        this.resolver = resolver;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) throws IOException {
        //读取后删除源文件
        if (!TextUtils.isEmpty(filePath)) {
            Bitmap bitmap;
            // The bitmap only proves that imageUri is readable and is not passed on; encodeImage
            // reads the image again through resolver. This check uses the presenter's context
            // resolver, not the resolver field.
            bitmap = MediaStore.Images.Media.getBitmap(presenter.getContext().getContentResolver(), imageUri);
            if (bitmap == null) {
                // A null result is retried once with the same arguments before the decoder gives
                // up.
                bitmap = MediaStore.Images.Media.getBitmap(presenter.getContext().getContentResolver(), imageUri);
            }
            if (bitmap == null) {
                new File(filePath).delete();
                // Returning without onNext means VinOcrConsumer is never called, so the callback
                // gets no response for this upload.
                return;
            }
            try {
                e.onNext(ImageUtils.encodeImage(imageUri, resolver));
                new File(filePath).delete();
            } catch (Exception exception) {
                new File(filePath).delete();
                exception.printStackTrace();
                // An empty picture makes VinOcrConsumer report the failure through the callback.
                e.onNext("");
            }

        } else {
            // Without a file path, nothing is deleted and no empty fallback is emitted; an
            // exception from encodeImage leaves subscribe uncaught.
            e.onNext(ImageUtils.encodeImage(imageUri, resolver));
        }

    }
}
