/*
 * Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.core.QRCodeView, which no registry
 * serves. It opens no camera and decodes nothing: a test feeds a result by calling the
 * Delegate (e.g. the fragment's onScanQRCodeSuccess) directly. Only the members the app calls.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;
    protected View mScanBoxView;

    public QRCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mScanBoxView = new View(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Receives scan results and camera events. */
    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public View getScanBoxView() {
        return mScanBoxView;
    }

    /** No camera in the stand-in: nothing to open. */
    public void startCamera() {
    }

    /** No camera in the stand-in: nothing to release. */
    public void stopCamera() {
    }

    /** Starts detection; in the stand-in results only come from the Delegate being called. */
    public void startSpot() {
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
