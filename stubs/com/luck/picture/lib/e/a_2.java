// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// the image engine under the build's second obfuscated naming.
package com.luck.picture.lib.e;

import com.luck.picture.lib.u6b63u6b63u6587.u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a_2;

public interface a_2 extends u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a_2 {
}
