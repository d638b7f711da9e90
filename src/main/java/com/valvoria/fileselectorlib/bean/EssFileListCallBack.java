package com.valvoria.fileselectorlib.bean;

import java.util.List;

/**
 * Receives, on the main thread, the listing of one folder.
 */
public interface EssFileListCallBack {

    void onFindFileList(String queryPath, List<EssFile> fileList);
}
