/*
 * Adapts a one-argument callback to Android's TextWatcher, forwarding the finished text of each
 * edit as a String and ignoring the before and during notifications.
 */
package app.account.login;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextChangeWatcher implements TextWatcher {
    public final Function1 callback;

    public TextChangeWatcher(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        this.callback.invoke(String.valueOf(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s == null) {
            Intrinsics.checkParameterIsNotNull(s, "s");
            throw null;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            Intrinsics.checkParameterIsNotNull(s, "s");
            throw null;
        }
    }
}
