package fm.qingting.qtsdk.callbacks;

import fm.qingting.qtsdk.QTException;

/** Result of an SDK request: the data and no exception, or null and the exception. */
public interface QTCallback<T> {
    void done(T result, QTException e);
}
