package app.account.login;

import android.text.Editable;
import android.text.TextWatcher;

import k.p.b.l_2;
import k.p.c.h_2;

public final class TextChangeWatcher implements TextWatcher {
    public final l_2 callback;

    public TextChangeWatcher(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged reports to the callback. String.valueOf turns a null Editable into
        // "null" instead of throwing; the other two hooks only reject null.
        this.callback.i(String.valueOf(s));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence == null) {
            h_2.f("s");
            throw null;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence == null) {
            h_2.f("s");
            throw null;
        }
    }
}
