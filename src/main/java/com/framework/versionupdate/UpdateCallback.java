package com.framework.versionupdate;

import org.xutils.common.Callback;

import java.io.File;

/**
 * The events of the new version's download into a file. A class rather than an interface: xUtils
 * finds the result type File through the superclass of the caller's anonymous callback, not through
 * an interface that names no type argument.
 */
public abstract class UpdateCallback implements Callback.ProgressCallback<File> {
}
