/*
 * Gives a view model a coroutine scope on the main dispatcher, tied to one supervisor job that
 * onCleared cancels. Coroutines started on scope therefore end when the view model is cleared.
 */
package app.attendance.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public class ScopedViewModel extends AndroidViewModel {
    public final CoroutineScope scope;
    /**
     * A SupervisorJob with no parent: one failing child coroutine does not cancel its siblings or
     * the scope, and only cancel() ends them all.
     */
    public final CompletableJob job = SupervisorKt.SupervisorJob(null);

    /**
     *
     * @param application 应用上下文
     */
    public ScopedViewModel(Application application) {
        super(application);
        // 创建协程作用域，上下文中没有Job时补上一个
        CoroutineContext context=Dispatchers.getMain().plus(job);
        this.scope = CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * 清理资源
     */
    @Override
    protected void onCleared() {
        // Cancelling the job cancels every coroutine launched on scope, and later launches on
        // scope start already cancelled.
        job.cancel(null);
    }
}
