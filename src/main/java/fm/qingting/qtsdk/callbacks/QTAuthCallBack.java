package fm.qingting.qtsdk.callbacks;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.entity.UserToken;

/** Result of a QingTing sign-in. */
public interface QTAuthCallBack {
    void onComplete(UserToken userToken);

    void onException(QTException e);

    void onCancel();
}
