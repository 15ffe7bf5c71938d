// Stand-in for the Robust hot-fix runtime: the background thread that asks the app's PatchManipulate
// for its patch list, makes sure each patch file is there and checks it. Loading a patch's classes
// (dex) is not possible on this host, so each checked patch is reported as not applied and methods
// keep running their own bodies.
package com.meituan.robust;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        super("robust-patch-executor");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = fetchPatchList();
            applyPatchList(patches);
        } catch (Throwable t) {
            if (robustCallBack != null) robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }

    protected List<Patch> fetchPatchList() {
        List<Patch> patches = patchManipulate.fetchPatchList(context);
        if (patches == null) patches = Collections.emptyList();
        if (robustCallBack != null) robustCallBack.onPatchListFetched(true, true, patches);
        return patches;
    }

    protected void applyPatchList(List<Patch> patches) {
        for (Patch patch : patches) {
            boolean fetched = patchManipulate.ensurePatchExist(patch);
            if (robustCallBack != null) robustCallBack.onPatchFetched(fetched, true, patch);
            if (!fetched) continue;
            boolean verified = patchManipulate.verifyPatch(context, patch);
            if (robustCallBack != null) {
                robustCallBack.logNotify("patch " + patch.getName() + (verified ? " verified; loading patch classes is not supported here" : " failed verification"),
                        "class:PatchExecutor method:applyPatchList");
                robustCallBack.onPatchApplied(false, patch);
            }
        }
    }
}
