/*
 * Restarts detection on the fragment's scanner view; both modes call startSpot. Does nothing if
 * the fragment's view no longer exists.
 */
package com.android.attendance.ui.activity

import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.android.attendance.R

internal class ResumeScanTask(
    private val mode: Int,
    private val fragment: ScanQrcodeFragment
) : Runnable {
    override fun run() {
        if (mode == 0) {
            fragment.view?.findViewById<ZBarView>(R.id.zxingview)
                ?.startSpot()
        } else {
            fragment.view?.findViewById<ZBarView>(R.id.zxingview)
                ?.startSpot()
        }
    }
}
