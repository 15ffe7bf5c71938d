// Stand-in for DoraemonKit's tool-entry interface (com.didichuxing.doraemonkit), which no registry serves.
// The app's build obfuscated its names, so they are kept as they are: a tool's name string resource,
// its icon drawable resource, its set-up with a Context, its click, and its category.
package com.didichuxing.doraemonkit.u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a;

import android.content.Context;

public interface u6587u7531u53cbu8c10u656c_2 {
    /** The tool's name, a string resource. */
    int 文由友谐敬();

    /** The tool's icon, a drawable resource. */
    int 自谐();

    /** Called once when the tool is installed. */
    void 善善谐由友敬强正业(Context context);

    void onClick(Context context);

    /** The tool's category. */
    int 善善谐由友敬强正业();
}
