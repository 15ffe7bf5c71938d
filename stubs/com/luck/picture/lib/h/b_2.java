// Stand-in for PictureSelector (com.luck.picture.lib), whose obfuscated build no registry serves:
// the result callback under the build's second obfuscated naming.
package com.luck.picture.lib.h;

import com.luck.picture.lib.u81eau56fdu7531u5f3au5584u548cu6587.u6587u7531u53cbu8c10u656c;

public interface b_2 extends u6587u7531u53cbu8c10u656c {
}
