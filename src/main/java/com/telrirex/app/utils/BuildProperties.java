/*
 * Loads the system build.prop file under the root directory into a Properties object at
 * construction. The constructor is private and throws IOException if the file cannot be read.
 */
package com.telrirex.app.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 读取系统 build.prop 属性
 */
public class BuildProperties {

    private Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }
}
