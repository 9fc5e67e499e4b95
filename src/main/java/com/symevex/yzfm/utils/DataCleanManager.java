package com.symevex.yzfm.utils;

import com.framework.cache.ClearCacheManager;

/**
 * The older settings screen's name for the framework's cache cleaner.
 */
public class DataCleanManager extends ClearCacheManager {
}
