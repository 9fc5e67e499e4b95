/*
 * Forwards GsonResponseHandler's onSuccess to an overridable success hook that drops the status
 * code; the default hook does nothing.
 */
package com.symevex.yzfm.http;

import com.symevex.yzfm.net.response.GsonResponseHandler;

public class BaseResponseHandler<BaseQTModel> extends GsonResponseHandler<BaseQTModel> {

  protected void success(BaseQTModel data) {

  }

  @Override public void onSuccess(int statusCode, BaseQTModel data) {
    success(data);
  }
}
