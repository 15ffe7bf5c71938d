package com.welreno.im.ui.page.fragment.view

import android.content.Context

/** Footer of the notice list. */
class NoticeFooterItemView(context: Context) : FooterItemView(context)
