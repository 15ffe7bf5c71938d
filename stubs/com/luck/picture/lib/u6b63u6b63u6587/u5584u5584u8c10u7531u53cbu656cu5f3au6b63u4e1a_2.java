// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// the image engine (ImageEngine) the picker draws its thumbnails with.
package com.luck.picture.lib.u6b63u6b63u6587;

import android.content.Context;
import android.widget.ImageView;

public interface u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a_2 {
    void loadImage(Context context, String url, ImageView imageView);
}
