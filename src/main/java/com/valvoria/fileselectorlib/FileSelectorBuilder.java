/*
 * Collects picker options and launches the picker activity for a result. Its options object is the
 * shared FileSelectorOptions instance, reset when the builder is created, so the newest builder's
 * settings replace any earlier ones. start sends an intent with no extras and the request code
 * taken from those options.
 */
package com.valvoria.fileselectorlib;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valvoria.fileselectorlib.ui.FileSelectorActivity;

public final class FileSelectorBuilder {

    private FileSelectorOptions options;

    private FileSelector selector;

    public FileSelectorBuilder(FileSelector selector) {
        // create resets the shared instance, clearing settings left by earlier builders except
        // requestCode, which reset does not touch.
        options = FileSelectorOptions.create();
        this.selector = selector;
    }

    //单选
    public FileSelectorBuilder single() {
        options.single = true;
        options.maxCount = 1;
        return this;
    }

    //设置 请求码
    public FileSelectorBuilder requestCode(int requestCode) {
        this.options.requestCode = requestCode;
        return this;
    }

    //需要的后缀类型 文件类型
    public FileSelectorBuilder suffixes(String... suffixes) {
        this.options.suffixes = suffixes;
        return this;
    }

    //设置排序方式
    public FileSelectorBuilder sortType(int sortType) {
        this.options.setSortType(sortType);
        return this;
    }


    public void start() {
        Context context = selector.getContext();
        // If the activity has been collected, start returns without launching anything and no
        // result ever arrives.
        if (context == null) return;

        Intent intent = new Intent();
        intent.setClass(context, FileSelectorActivity.class);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            //START
            fragment.startActivityForResult(intent, options.requestCode);
        } else {
            //START
            ((AppCompatActivity) context).startActivityForResult(intent, options.requestCode);
        }
    }
}
