/*
 * Coroutine body that encodes content as a square QR code of size pixels per side and posts the
 * resulting bitmap to the view model's qrCodeBitmap LiveData. invoke calls create, which copies
 * viewModel, content and size into a new instance bound to the given completion and records the
 * scope, then runs invokeSuspend on that instance. The body never suspends, so it completes in one
 * pass.
 */
package app.ui.mine;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.attendance.ui.mine.MineViewModel;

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

    public QrCodeEncodeCoroutine(MineViewModel viewModel, String content, int size, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.content = content;
        this.size = size;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Bitmap bitmap;
        // Rethrows if the coroutine was resumed with a failure, before any encoding starts.
        ResultKt.throwOnFailure($result);

        if (content != null) {
            bitmap = null;
            Hashtable hashtable = new Hashtable();
            // The UTF-8 hint makes non-ASCII characters encode as UTF-8 bytes.
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            try {
                // Width and height are both size, which gives a square matrix read as get(x, y).
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hashtable);
                // This holds one int per pixel in row-major order, with pixel (x, y) at y*size + x.
                // For example, size 200 puts (3, 1) at 203.
                int[] pixels = new int[size * size];
                // Set modules become opaque black, the rest opaque white
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.get(x, y)) {
                            pixels[(y * size) + x] = Color.BLACK;
                        } else {
                            pixels[(y * size) + x] = Color.WHITE;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // The stride equals the width size, which matches the row-major layout of pixels.
                bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            } catch (WriterException e) {
                // On a WriterException bitmap stays null, so nothing is posted and the coroutine
                // still finishes normally.
                e.printStackTrace();
            }

            if (bitmap != null) {
                // postValue hands the bitmap to the main thread, so this works from a background
                // dispatcher.
                this.viewModel.getQrCodeBitmap().postValue(bitmap);
            }

            return Unit.INSTANCE;
        } else {
            // A null content throws here, and nothing is posted.
            Intrinsics.checkParameterIsNotNull(content, "content");
            throw null;
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkParameterIsNotNull(completion, "completion");
            throw null;
        }
        QrCodeEncodeCoroutine coroutine = new QrCodeEncodeCoroutine(this.viewModel, this.content, this.size, completion);
        // The scope passed to invoke is kept on the new instance, not on this one.
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Each invoke runs on a new instance, so this one can be invoked again.
        return ((QrCodeEncodeCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
