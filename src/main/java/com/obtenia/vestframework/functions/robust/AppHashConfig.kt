/*
 * Holds an app hash string, null until assigned, beside the Robust redirect field that the patch
 * proxy reads.
 */
package com.obtenia.vestframework.functions.robust

import com.meituan.robust.ChangeQuickRedirect

open class AppHashConfig {
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	@JvmField
	var appHash: String? = null
}
