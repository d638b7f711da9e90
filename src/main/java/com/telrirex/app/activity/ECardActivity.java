/*
 * Shows the user's electronic card from a PersonInfoModel passed in the intent and lets the user
 * replace the avatar. Tapping the avatar opens AvatarChooseDialog. Its result comes back in
 * onActivityResult, which previews the picked image and calls uploadAvatar. uploadAvatar
 * compresses the image and hands the file to uploadAvatarFile, which uploads it to the media
 * endpoint and then registers the returned picId with saveAvatar. On success an AvatarUpdateEvent
 * carries the new URL to other screens. On failure the previous avatar is reloaded, and the
 * compression directory is cleared in both cases.
 */
package com.telrirex.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrirex.app.AppConstants;
import com.telrirex.app.dialog.AvatarChooseDialog;
import com.telrirex.app.image.ImageCompressor;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.model.PersonInfoModel;
import com.telrirex.app.model.SaveAvatarResultModel;
import com.telrirex.app.utils.FileLogUtils;
import com.telrirex.app.utils.ImageOptions;
import com.telrirex.core.BaseTitleActivity;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import library.AvatarUpdateEvent;
import library.BackgroundScheduler;
import library.LogUtils2;
import library.MainThreadScheduler;
import io.reactivex.functions.Function;
import library.MediaFileUtils;
import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import picture_library.PictureSelector;
import picture_library.entity.LocalMedia;

public class ECardActivity extends BaseTitleActivity {

    private ImageView avatarView;
    /**
     * Read once in onCreate. When it is null, the text views keep their layout defaults, and a
     * failed upload reloads a null avatar URL.
     */
    private PersonInfoModel personInfo;

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    private void initViews() {
        avatarView = findViewById(R.id.iv_head);
        // Tapping the avatar offers camera or album for a new one (single pick).
        avatarView.setOnClickListener(v -> new AvatarChooseDialog(this, 0).show());
        TextView nameView = findViewById(R.id.tv_name);
        TextView companyView = findViewById(R.id.tv_company);
        TextView phone = findViewById(R.id.tv_phone);
        if (personInfo != null) {
            if (!TextUtils.isEmpty(personInfo.avatarUrl)) {
                Glide.with(this)
                        .load(personInfo.avatarUrl)
                        .apply(ImageOptions.avatarOptions)
                        .into(avatarView);
            }
            nameView.setText(personInfo.name);
            phone.setText(personInfo.mobile);
            companyView.setText(personInfo.companyName);

            // All three tag icons start hidden. Each tag name can reveal at most one of them, the
            // first whose keyword it contains, checked in the order shown.
            ImageView chakangTag = findViewById(R.id.tag_chakang);
            ImageView dingshunTag = findViewById(R.id.tag_dingshun);
            ImageView renshangTag = findViewById(R.id.tag_renshang);
            chakangTag.setVisibility(View.GONE);
            dingshunTag.setVisibility(View.GONE);
            renshangTag.setVisibility(View.GONE);
            for (String s : personInfo.tagNames) {
                if (s.contains("查勘")) {
                    chakangTag.setVisibility(View.VISIBLE);
                } else if (s.contains("定损")) {
                    dingshunTag.setVisibility(View.VISIBLE);
                } else if (s.contains("人伤")) {
                    renshangTag.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Chains two requests on BackgroundScheduler. The raw upload response becomes a
     * SaveAvatarResultModel holding picId and accessUrl. That picId is then posted to saveAvatar,
     * whose string response is discarded, and the same model is emitted so the caller still gets
     * accessUrl.
     */
    private Observable<SaveAvatarResultModel> uploadAvatarFile(File file) {
        return RxRestClient.create()
                .url("/media/upload/YOUR_MEDIA_APP_ID/")
                .file(file)
                .build()
                .upload()
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(BackgroundScheduler.get())
                .flatMap(new Function<String, ObservableSource<SaveAvatarResultModel>>() {
                    @Override
                    public ObservableSource<SaveAvatarResultModel> apply(String s) {
                        // For example, {"code":0,"data":{"picId":"p1","accessUrl":"u"}} yields a
                        // model with picId p1. optInt returns 0 when code is absent, so such a
                        // response takes this branch. A missing data object throws, and the catch
                        // turns that into an error emission.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                String picId = dataObj.optString("picId");
                                String accessUrl = dataObj.optString("accessUrl");
                                SaveAvatarResultModel avatarResultModel = new SaveAvatarResultModel();
                                avatarResultModel.accessUrl = accessUrl;
                                avatarResultModel.picId = picId;
                                return Observable.just(avatarResultModel);
                            } else {
                                // A non-zero code fails the chain with the server's message, so
                                // saveAvatar is never called.
                                return Observable.error(new Exception(jsonObject.optString("message")));
                            }
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                })
                .<SaveAvatarResultModel>subscribeOn(BackgroundScheduler.get())
                .observeOn(BackgroundScheduler.get())
                .flatMap(new Function<SaveAvatarResultModel, ObservableSource<SaveAvatarResultModel>>() {
                    @Override
                    public ObservableSource<SaveAvatarResultModel> apply(final SaveAvatarResultModel picId) {
                        return RxRestClient.create()
                                .url("/web-ss/common/user/saveAvatar")
                                .params("picId", picId.picId)
                                .build()
                                .postCias(String.class)
                                .map(new Function<String, SaveAvatarResultModel>() {
                                    @Override
                                    public SaveAvatarResultModel apply(String s) {
                                        // The saveAvatar reply is ignored; only the upload result,
                                        // with its accessUrl, is needed downstream.
                                        return picId;
                                    }
                                });
                    }
                });
    }

    /**
     * The loading indicator shown here is hidden only in onError or onComplete, so every path
     * through the chain has to end in one of them.
     */
    private void uploadAvatar(String path) {
        showLoading(R.string.avatar_uploading);
        ImageCompressor.compressAsync(path, 0)
                .map(new Function<LocalMedia, File>() {
                    @Override
                    public File apply(LocalMedia localMedia) throws Exception {
                        // compressForUpload may compress further; the compressed path is used only
                        // if isCompressed reports true, otherwise the original path.
                        UploadImageService.compressForUpload(localMedia);
                        String path = localMedia.isCompressed()
                                ? localMedia.getCompressPath() : localMedia.getPath();
                        return new File(path);
                    }
                })
                .flatMap(new Function<File, ObservableSource<SaveAvatarResultModel>>() {
                    @Override
                    public ObservableSource<SaveAvatarResultModel> apply(File file) {
                        // Logs the file size in whole kilobytes, for example 2 048 000 bytes logs
                        // 2000.
                        LogUtils2.d("xxx", file.length()/1024);
                        return uploadAvatarFile(file);
                    }
                })
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Observer<SaveAvatarResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SaveAvatarResultModel avatarResultModel) {
                        // Loading stays visible here; onComplete hides it once the single result
                        // has been delivered.
                        ToastUtils.show(R.string.avatar_upload);
                        EventBus.getDefault().post(new AvatarUpdateEvent(avatarResultModel.accessUrl));
                        MediaFileUtils.clearCompressDir();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                        hideLoading();
                        // The picked image has already been previewed, so a failure reloads the
                        // avatar the user had before.
                        Glide.with(ECardActivity.this)
                                .load(personInfo != null ? personInfo.avatarUrl : null)
                                .apply(ImageOptions.avatarOptions)
                                .into(avatarView);
                        MediaFileUtils.clearCompressDir();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                // 188 (album) and 909 (camera) are AvatarChooseDialog's request codes. Only the
                // first selected item is used. The cropped path is preferred; otherwise the content URI
                // is resolved to a file path.
                case 909:
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        String path = localMedia.getCutPath();
                        FileLogUtils.instance.writeLog("onActivityResult path=" + path);
                        if (TextUtils.isEmpty(path)) {
                            String uriPath = localMedia.getPath();
                            FileLogUtils.instance.writeLog("uriPath =" + uriPath);
                            path = MediaFileUtils.getPath(this, Uri.parse(uriPath));
                            FileLogUtils.instance.writeLog("getPath =" + path);
                        }
                        // The preview is shown before the upload finishes, which is why onError
                        // has to restore the old avatar.
                        Glide.with(this)
                                .load(path)
                                .apply(ImageOptions.avatarOptions)
                                .into(avatarView);
                        uploadAvatar(path);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electronical_card_activity);
        mTitleBar.setTitle(getString(R.string.electric_card));
        // The model arrives as a Serializable extra under AppConstants.personInfoKey and must be
        // in place before initViews runs.
        personInfo = (PersonInfoModel) getIntent()
                .getSerializableExtra(AppConstants.personInfoKey);

        initViews();
    }
}
