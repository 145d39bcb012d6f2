package com.edu.best.Utils;

import androidx.core.content.FileProvider;

/**
 * The app's own FileProvider (authority "com.edu.best.Utils.DemoFileProvider"), kept apart from libraries' FileProviders.
 */
public class DemoFileProvider extends FileProvider {
}
