/*
 * Starts an image capture after the user picks a photo source. Choosing a photo opens the gallery
 * picker with request code 1000. Taking a photo first creates an empty jpg file on external
 * storage and stores its path in the fragment's ocrImagePath. It then opens the camera with
 * request code 1001 and directs the camera's output to that file.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.garnonia.loss.base.widgets.popwindow.TakePhotoPopWindow;

import java.io.File;
import java.io.IOException;

/**
 * *****************************************************************
 * 描述：选择照片来源的回调
 * ****************************************************************
 */

class ImageSourceCallback implements TakePhotoPopWindow.PhotoChoiceListener
{
    final BaseInfoFragment fragment;

    ImageSourceCallback(BaseInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChoicePhoto()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image reaches the fragment's onActivityResult under request code 1000.
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    public void onTakePhoto()
    {
        File file;
        // The file name is the current time in whole seconds. For example, 1700000000123 ms gives
        // 1700000000.jpg, so two takes within the same second share a path.
        fragment.ocrImagePath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() / 1000L + ".jpg";
        file = new File(fragment.ocrImagePath);
        // If the file already exists, no camera is launched, although ocrImagePath has already
        // been overwritten.
        if (!file.exists())
        {
            try
            {
                if (file.createNewFile())
                { //创建文件成功
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The authority is the package name plus a fixed suffix, and it must match a
                    // FileProvider declared for the app or getUriForFile throws.
                    Uri photoUri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getApplicationContext().getPackageName() + ".pa.loss.takephoto", new File(fragment.ocrImagePath));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); //将拍取的照片保存到指定URI
                    intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // With no camera app to handle the intent nothing launches, and the empty file
                    // stays behind.
                    if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null)
                    {
                        fragment.startActivityForResult(intent, 1001);
                    }
                }
            }
            catch (IOException e)
            {
                // An IOException while creating the file only prints the stack trace and skips the
                // camera.
                e.printStackTrace();
            }
        }
    }
}
