// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// the result callback (OnResultCallbackListener).
package com.luck.picture.lib.u81eau56fdu7531u5f3au5584u548cu6587;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface u6587u7531u53cbu8c10u656c {
    void onResult(List<LocalMedia> result);

    void onCancel();
}
