/*
 * Holds code and message strings plus a list of nested FileModel entries, each describing one file
 * by URL, id, suffix and name.
 */
package com.telrirex.app.model;

import java.util.List;

public class OtherFileModel {

    public String code;
    public String message;
    public List<FileModel> data;

    public static class FileModel{
        public String fileUrl;
        public String fileId;
        public String fileSuffix;
        public String fileName;
    }
}
