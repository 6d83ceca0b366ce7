// Stand-in for the Umeng share SDK (not served here): hears that a share went to a platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    /**
     * Only onResult is declared here. Umeng's listener also has onStart, onError and onCancel.
     */
    void onResult(SHARE_MEDIA platform);
}
