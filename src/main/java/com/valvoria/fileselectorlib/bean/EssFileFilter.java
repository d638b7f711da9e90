package com.valvoria.fileselectorlib.bean;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Lets folders through, and the files whose extension is one of the suffixes; with no suffixes,
 * every file.
 */
public class EssFileFilter implements FileFilter {

    private final String[] suffixes;

    public EssFileFilter(String[] suffixes) {
        this.suffixes = suffixes;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() || suffixes == null || suffixes.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (name.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
