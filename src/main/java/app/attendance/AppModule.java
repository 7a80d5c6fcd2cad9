package app.attendance;

import k.p.b.a;

/**
 * Holds no state, and the constructor ignores its provider argument.
 */
public final class AppModule implements i.p.w.c.b {
    public AppModule(a provider) {
    }
}
