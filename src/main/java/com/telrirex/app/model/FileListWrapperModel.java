/*
 * Generic wrapper that exposes one list of T under the name fileList.
 */
package com.telrirex.app.model;

import java.util.List;

public class FileListWrapperModel<T> {
    public List<T> fileList;
}
