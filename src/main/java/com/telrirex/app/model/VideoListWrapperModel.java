/*
 * Wraps a list of VideoResultModel entries under videoList.
 */
package com.telrirex.app.model;

import java.util.List;

public class VideoListWrapperModel {
    public List<VideoResultModel> videoList;

}
