package com.framework.versionupdate;

import org.xutils.common.Callback;

import java.io.File;

/**
 * The events of the new version's download into a file.
 */
public interface UpdateCallback extends Callback.ProgressCallback<File> {
}
