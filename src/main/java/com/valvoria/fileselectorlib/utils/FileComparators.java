package com.valvoria.fileselectorlib.utils;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/**
 * The listing's orders, as FileListTask picks them by sort type: by name (0, 1), by time (2, 3),
 * by size (4, 5), by extension (6, 7); the odd types reverse them. Folders come
 * before files, and equal keys fall back to the name.
 */
public final class FileComparators {

    private FileComparators() {
    }

    private static int folderFirst(File one, File two) {
        return Boolean.compare(two.isDirectory(), one.isDirectory());
    }

    private static int byName(File one, File two) {
        return one.getName().compareToIgnoreCase(two.getName());
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static class ByExtension implements Comparator<File> {
        @Override
        public int compare(File one, File two) {
            int order = folderFirst(one, two);
            if (order == 0) {
                order = extension(one).compareTo(extension(two));
            }
            return order != 0 ? order : byName(one, two);
        }
    }

    public static class ByName implements Comparator<File> {
        @Override
        public int compare(File one, File two) {
            int order = folderFirst(one, two);
            return order != 0 ? order : byName(one, two);
        }
    }

    public static class BySize implements Comparator<File> {
        @Override
        public int compare(File one, File two) {
            int order = folderFirst(one, two);
            if (order == 0) {
                order = Long.compare(one.length(), two.length());
            }
            return order != 0 ? order : byName(one, two);
        }
    }

    public static class ByTime implements Comparator<File> {
        @Override
        public int compare(File one, File two) {
            int order = folderFirst(one, two);
            if (order == 0) {
                order = Long.compare(one.lastModified(), two.lastModified());
            }
            return order != 0 ? order : byName(one, two);
        }
    }
}
