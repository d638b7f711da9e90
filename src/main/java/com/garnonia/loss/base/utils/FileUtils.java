/*
 * Static file helpers over java.io for external storage: they read text files, create and delete
 * files and directories, write text, and name temp files under a temp_ folder. createFile relies
 * on getParentPath and createDirectory to build missing parents, and writeFile calls createFile
 * before opening its writer. An empty path is treated as a failure and answered with null, false
 * or the input itself, rather than an exception.
 */
package com.garnonia.loss.base.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <pre>
 * 说明：File工具类
 * 目录结构说明：
 * $SDCard\temp_ 临时文件主目录
 * $SDCard\temp_\{prefix}.temp 后缀以.temp结尾的临时文件
 * </pre>
 */
public class FileUtils {

    public static final String FILE_SEPARATOR = File.separator;

    /**
     * Evaluated once when the class loads, with a trailing separator so names can be appended
     * directly.
     */
    public static final String EXTERNAL_STORAGE_PATH = Environment
            .getExternalStorageDirectory() + FILE_SEPARATOR;

    public static File getRegionFile() {
        File tempDir = new File(Environment.getExternalStorageDirectory(),
                "temp_");
        // mkdir builds one level only and its result is ignored; the returned province.temp File
        // is not created on disk.
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        File provinceTemp = new File(tempDir, "province.temp");
        return provinceTemp;
    }


    /**
     * 读取文本文件.
     *
     * @param filePath 文本文件路径
     * @param charset 文本文件字符编码
     * @return 文本文件内容
     * @throws IOException 异常
     */
    public static String readFile(String filePath, String charset) throws IOException {
        // Returns null for an empty path or for anything that is not a regular file; open and read
        // errors propagate as IOException, including an unknown charset name.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (TextUtils.isEmpty(charset)) {
            charset = "utf-8";
        }
        File file = new File(filePath);
        StringBuilder result = new StringBuilder("");
        BufferedReader reader = null;
        if (file != null && file.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(in, charset));
                String text = null;
                while ((text = reader.readLine()) != null) {
                    // Lines are rejoined with CR LF whatever the file's own line endings were, and
                    // no separator trails the last line: lines a and b give a, CR LF, b.
                    if (!result.toString().equals("")) {
                        result.append("\r\n");
                    }
                    result.append(text);
                }
            } finally {
                // Closing the reader also closes the FileInputStream it wraps.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result.toString();
        }
        return null;
    }

    /**
     * 读取文本文件.
     * 
     * @param filePath
     *            文本文件路径
     * @return 文本文件内容
     * @throws IOException 异常
     */
    public static String readFile(String filePath) throws IOException {
        return readFile(filePath, "utf-8");
    }

    /**
     * 判断SD卡是否挂载.
     * 
     * @return Boolean 是否挂载
     */
    public static boolean isSdCardMounted() {
        // Compares with the string value of Environment.MEDIA_MOUNTED, so read-only media counts
        // as not mounted.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * 删除目录下符合过滤条件的文件（不含子目录），路径为文件时直接删除该文件.
     * 
     * @param dirPath 目录路径
     * @param filter 文件名过滤器，为 null 时删除全部文件
     */
    public static void deleteFiles(final String dirPath, FilenameFilter filter) {
        if (TextUtils.isEmpty(dirPath)) return;
        File dir = new File(dirPath);
        if (!dir.exists()) return;
        // A path naming a file is deleted here and then exits at the directory check below.
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.isDirectory()) return;
        File[] files = null;
        if (filter != null) {
            files = dir.listFiles(filter);
        } else {
            files = dir.listFiles();
        }
        // listFiles returns null on an I/O error; only direct children that are files are deleted,
        // and subdirectories with their contents are left.
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * 获取文件（无后缀名）的basename
     */
    public static String getFileBaseName(String fileName) {
        // Null or empty input is returned as is. Examples: "a/b.c.txt" gives "b.c"; "v1.0/readme"
        // gives "readme", because the last dot comes before the last separator.
        if (TextUtils.isEmpty(fileName)) return fileName;
        int dotPosition = fileName.lastIndexOf(".");
        int separatorPosition = fileName.lastIndexOf(File.separator);
        if (separatorPosition == -1) {
            return dotPosition == -1 ? fileName : fileName.substring(0, dotPosition);
        }
        if (dotPosition == -1) {
            return fileName.substring(separatorPosition + 1);
        }
        return separatorPosition < dotPosition ? fileName.substring(
                separatorPosition + 1, dotPosition) : fileName
                .substring(separatorPosition + 1);
    }

    /**
     * 递归创建目录.
     *
     * @param dir
     *            目录路径
     * @return boolean 是否成功
     */
    public static boolean createDirectory(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File destDir = new File(dir);
        // An existing regular file at the path makes mkdirs fail, so false is returned.
        if (destDir.exists() && destDir.isDirectory()) {
            return true;
        }
        return destDir.mkdirs();
    }

    /**
     * 根据path获取父路径
     */
    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) return path;
        // "/a/b" gives "/a"; "name" and "/name" both give an empty string.
        int separatorPosition = path.lastIndexOf(File.separator);
        if (separatorPosition == -1) {
            return "";
        } else {
            return path.substring(0, separatorPosition);
        }
    }

    public static boolean createFile(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        return createFile(new File(path));
    }

    /**
     * 创建文件及其父目录，文件已存在时返回 false
     */
    public static boolean createFile(File file){
        if(file == null){
            return false;
        }
        // Parent directories are made first. A file directly under the root has an empty parent
        // path, which createDirectory rejects, so false is returned; an existing file also returns
        // false.
        if(!createDirectory(getParentPath(file.getAbsolutePath()))){
            return false;
        }
        if (file.exists()){
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     *  添加内容到文件
     * @param filePath 输入文件路径
     * @param fileContent 输入文件内容
     * @param append true 追加, false 覆盖原文件
     * @return 路径或内容为空时返回 false，否则返回 true
     */
    public static boolean writeFile(String filePath, String fileContent, boolean append) throws IOException {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Empty content returns false without creating or truncating the file.
        if (TextUtils.isEmpty(fileContent)) {
            return false;
        }
        FileWriter writer = null;
        try {
            // The result is ignored, so false for an existing file does not stop the write.
            // FileWriter uses the platform default charset, and append false truncates the file
            // first.
            createFile(filePath); //创建文件
            writer = new FileWriter(filePath, append);

            writer.write(fileContent);
            writer.flush();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 创建一个临时文件
     */
    public static File createTempFile() {
        File tempDir = new File(Environment.getExternalStorageDirectory(),
                "temp_");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        // Named by the current milliseconds and not created on disk, so two calls in the same
        // millisecond return the same path.
        File tempFile = new File(tempDir, System.currentTimeMillis() + ".temp");
        return tempFile;
    }

}
