package fm.qingting.qtsdk.api;

import retrofit2.Callback;

/** A callback of a raw open API call. */
public interface ApiCallback<T> extends Callback<T> {
}
