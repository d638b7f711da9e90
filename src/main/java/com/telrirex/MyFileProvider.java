package com.telrirex;

import androidx.core.content.FileProvider;

/**
 * Empty subclass, so it can be registered separately from other FileProvider declarations.
 */
public class MyFileProvider extends FileProvider {
}
