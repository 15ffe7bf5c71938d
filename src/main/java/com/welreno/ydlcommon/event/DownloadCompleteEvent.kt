package com.welreno.ydlcommon.event

/**
 * Posted on EventBus by DownloadService when a file is saved: [path] is the file, or empty
 * when the download failed.
 */
class DownloadCompleteEvent(val path: String?)
