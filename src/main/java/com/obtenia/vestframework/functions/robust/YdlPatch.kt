/*
 * Gson model of one patch entry from checkPatch: update_link and patch_md5 map to camel-case
 * fields, and Keep stops shrinking from renaming them.
 */
package com.obtenia.vestframework.functions.robust

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

@Keep
class YdlPatch {
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	var name: String? = null

	@SerializedName("update_link")
	var updateLink: String? = null

	@SerializedName("patch_md5")
	var patchMd5: String? = null
}
