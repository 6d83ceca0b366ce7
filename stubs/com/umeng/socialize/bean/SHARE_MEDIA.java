// Stand-in for the Umeng share SDK (not served here): the share platforms the app names.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    /**
     * Only five platforms are listed here. Umeng's enum has many more.
     */
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
