package app.attendance;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

/**
 * Holds no state, and the constructor ignores its provider argument.
 */
public final class FallbackNavigateUpListener implements AppBarConfiguration.OnNavigateUpListener {
    public FallbackNavigateUpListener(Function0 provider) {
    }

    @Override
    public boolean onNavigateUp() {
        // Navigate-up is always reported as unhandled, like the fallback MainActivity sets.
        return false;
    }
}
