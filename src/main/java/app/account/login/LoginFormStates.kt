package app.account.login

/**
 * Builds a [LoginFormState] from named arguments (as LoginViewModel writes it); an argument left out
 * takes the same default the mask constructor gives.
 */
fun LoginFormState(
    usernameError: Int? = null,
    passwordError: Int? = null,
    isDataValid: Boolean = false
): LoginFormState = LoginFormState(usernameError, passwordError, isDataValid, 0)
