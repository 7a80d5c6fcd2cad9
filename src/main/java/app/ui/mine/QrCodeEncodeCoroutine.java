package app.ui.mine;

import android.graphics.Bitmap;

import app.storage.AppUtils;

import f.b.c.c;

import g.a.c0;

import java.util.Hashtable;

import k.f_2;
import k.k_2;
import k.n.d;
import k.n.j.a.h_2;
import k.p.b.p_2;

@k.n.j.a.e(c = "com.android.attendance.ui.mine.MineViewModel$syncEncodeQRCode$1", f = "MineViewModel.kt", l = {}, m = "invokeSuspend")
public final class QrCodeEncodeCoroutine extends h_2 implements p_2<c0, d<? super k_2>, Object> {
    public c0 scope;

    public final String content;
    public final MineViewModel viewModel;
    public final int size;

    public QrCodeEncodeCoroutine(MineViewModel viewModel, String str, int i, d completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.content = str;
        this.size = i;
    }

    @Override
    public final Object k(Object $result) {
        Bitmap bitmap;
        AppUtils appUtils;
        String str;
        int i;
        f_2.f0($result);

        appUtils = AppUtils.instance;
        str = this.content;
        i = this.size;
        // Null content never gets encoded, because the else branch always ends in a throw.
        if (str != null) {
            bitmap = null;
            Hashtable hashtable = new Hashtable();
            hashtable.put(f.b.c.b.CHARACTER_SET, "utf-8");
            try {
                f.b.c.d.b matrix = new f.b.c.e.a().a(str, f.b.c.a.QR_CODE, i, i, hashtable);
                // This holds one int per pixel in row-major order, with pixel (x, y) at y*i + x.
                // For example, size 200 puts (3, 1) at 203.
                int[] pixels = new int[i * i];
                // Set modules become opaque black, the rest opaque white
                for (int y = 0; y < i; y++) {
                    for (int x = 0; x < i; x++) {
                        if (matrix.b(x, y)) {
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
            } catch (c e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                this.viewModel.qrCode.j(bitmap);
            }

            return k_2.a;
        } else {
            k.p.c.h_2.f("content");
            throw null;
        }
    }

    @Override
    public final d<k_2> j(Object value, d<?> completion) {
        if (completion == null) {
            k.p.c.h_2.f("completion");
            throw null;
        }
        // This copies the view model, content and size into a new instance and records the scope
        // there, leaving this instance's scope untouched.
        QrCodeEncodeCoroutine coroutine = new QrCodeEncodeCoroutine(this.viewModel, this.content, this.size, completion);
        coroutine.scope = (c0) value;
        return (d<k_2>) (d) coroutine;
    }

    @Override
    public final Object f(Object scope, Object completion) {
        return ((QrCodeEncodeCoroutine) (Object) j(scope, (d) completion)).k(k_2.a);
    }
}
