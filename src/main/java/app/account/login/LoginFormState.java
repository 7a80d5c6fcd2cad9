/*
 * Immutable value holding the result of checking a login form: an optional message id for each
 * field and a flag for whether the input as a whole can be used. Instances are compared by all
 * three fields, so two states built from equal inputs are equal and hash alike.
 */
package app.account.login;

import kotlin.jvm.internal.Intrinsics;

import app.util.fragment.FragmentHelper;

public final class LoginFormState {
    public final Integer usernameError;
    public final Integer passwordError;
    public final boolean isDataValid;

    /**
     * Each set bit in mask replaces its argument with a default: bit 1 nulls usernameError, bit 2
     * nulls passwordError and bit 4 forces isDataValid to false. For example, mask 5 keeps only
     * passwordError.
     */
    public LoginFormState(Integer usernameError, Integer passwordError, boolean isDataValid, int mask) {
        usernameError = (mask & 1) != 0 ? null : usernameError;
        passwordError = (mask & 2) != 0 ? null : passwordError;
        isDataValid = (mask & 4) != 0 ? false : isDataValid;
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        this.isDataValid = isDataValid;
    }

    public LoginFormState() {
        this(null, null, false, 7);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginFormState)) {
            return false;
        }

        LoginFormState loginFormState = (LoginFormState) other;
        return (Intrinsics.areEqual(this.usernameError, loginFormState.usernameError)) && (Intrinsics.areEqual(this.passwordError, loginFormState.passwordError)) && (this.isDataValid == loginFormState.isDataValid);
    }

    @Override
    public int hashCode() {
        // Fields combine as ((username * 31) + password) * 31 + flag, with null counted as 0. For
        // example, username 5, password null and valid true give 155 * 31 + 1 = 4806.
        int passwordHash = 0;

        int result = (usernameError != null ? usernameError.hashCode() : 0) * 31;
        if (passwordError != null) {
            passwordHash = passwordError.hashCode();
        }

        result = (result + passwordHash) * 31;
        return result + (isDataValid ? 1 : 0);
    }

    @Override
    public String toString() {
        return FragmentHelper.startBuilder("LoginFormState(usernameError=").append(usernameError).append(", passwordError=").append(passwordError).append(", isDataValid=").append(isDataValid).append(")").toString();
    }
}
