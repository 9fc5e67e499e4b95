// Stands in for Umeng share's SHARE_MEDIA (com.umeng.socialize, not served): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
