package library;

import java.util.List;

import picture_library.entity.LocalMedia;

/**
 * Hears the progress of a media pick.
 */
public interface MediaSelectCallback {
    void onStart();

    void onResult(List<LocalMedia> medias);

    void onError(Throwable e);
}
