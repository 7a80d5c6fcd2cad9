/*
 * Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.zbar.ZBarView (the ZBar decoder view),
 * which no registry serves. Like the QRCodeView stand-in it opens no camera.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
