/*
 * Initializer for ActivityRepository's lazy executor; each invoke() creates a new single-thread
 * executor, so each repository gets its own worker thread.
 */
package app.repository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExecutorProvider extends Lambda<ExecutorService> implements Function0<ExecutorService> {

    public static final ExecutorProvider instance
            = new ExecutorProvider();

    public ExecutorProvider(){
        super(0);
    }

    @Override
    public ExecutorService invoke() {
        return Executors.newSingleThreadExecutor();
    }
}
