package app.ui.mine;

import android.graphics.Bitmap;

import app.attendance.ui.mine.MineViewModel;
import app.storage.AppUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import kotlinx.coroutines.CoroutineScope;

import java.util.Hashtable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.android.attendance.ui.mine.MineViewModel$syncEncodeQRCode$1", f = "MineViewModel.kt", l = {}, m = "invokeSuspend")
public final class QrCodeEncodeCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;

    public final String content;
    public final MineViewModel viewModel;
    public final int size;

    public QrCodeEncodeCoroutine(MineViewModel viewModel, String str, int i, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.content = str;
        this.size = i;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Bitmap bitmap;
        AppUtils appUtils;
        String str;
        int i;
        ResultKt.throwOnFailure($result);

        appUtils = AppUtils.instance;
        str = this.content;
        i = this.size;
        // Null content never gets encoded, because the else branch always ends in a throw.
        if (str != null) {
            bitmap = null;
            Hashtable hashtable = new Hashtable();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            try {
                BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, i, i, hashtable);
                // This holds one int per pixel in row-major order, with pixel (x, y) at y*i + x.
                // For example, size 200 puts (3, 1) at 203.
                int[] pixels = new int[i * i];
                // Set modules become opaque black, the rest opaque white
                for (int y = 0; y < i; y++) {
                    for (int x = 0; x < i; x++) {
                        if (matrix.get(x, y)) {
                            pixels[(y * i) + x] = -16777216;
                        } else {
                            pixels[(y * i) + x] = -1;
                        }
                    }
                }
                Bitmap createBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
                // The stride equals the width i, which matches the row-major layout of pixels.
                createBitmap.setPixels(pixels, 0, i, 0, 0, i, i);
                bitmap = createBitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                this.viewModel.getQrCodeBitmap().postValue(bitmap);
            }

            return Unit.INSTANCE;
        } else {
            Intrinsics.checkParameterIsNotNull(str, "content");
            throw null;
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkParameterIsNotNull(completion, "completion");
            throw null;
        }
        // This copies the view model, content and size into a new instance and records the scope
        // there, leaving this instance's scope untouched.
        QrCodeEncodeCoroutine coroutine = new QrCodeEncodeCoroutine(this.viewModel, this.content, this.size, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((QrCodeEncodeCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
