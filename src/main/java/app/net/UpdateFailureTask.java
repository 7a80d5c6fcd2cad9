/*
 * Handles a failed update check for the about screen: it hides the update progress bar and shows a
 * long toast with a fixed failure message. The request and exception must both be non-null, or
 * run() throws before touching any view. It updates views, so it must run on the main thread.
 */
package app.net;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.attendance.ViewIds;

import com.android.attendance.ui.fragment.AbountUsFragment.UpdateHandler;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

public final class UpdateFailureTask implements Runnable {
  public UpdateFailureTask(
    ResultCallback callback,
    Request request,
    Exception exception,
    int code) {
    this.callback = callback;
    this.request = request;
    this.exception = exception;
    this.code = code;
  }

  @Override
  public final void run() {
    // Throws ClassCastException unless callback is an AbountUsFragment.UpdateHandler.
    UpdateHandler listener = (UpdateHandler) callback;
    if (request == null) {
      Intrinsics.checkParameterIsNotNull(request, "request");
      throw null;
    }
    if (exception == null) {
      Intrinsics.checkParameterIsNotNull(exception, "exception");
      throw null;
    }
    // Hides the spinner before the toast so the screen does not keep showing a pending check.
    ProgressBar progressBar = (ProgressBar) listener.fragment.findCachedView(
        ViewIds.progressBarUpdate);
    Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBarUpdate");
    progressBar.setVisibility(View.GONE);
            // requireActivity() throws if the fragment is no longer attached, so the task can fail
            // when it runs after the screen has closed.
            FragmentActivity activity = listener.fragment.requireActivity();
    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
    Toast toast = Toast
            .makeText(activity, "检测升级失败", Toast.LENGTH_LONG);
    toast.show();
    Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
  }
  
  public final ResultCallback callback;
  public final Request request;
  public final Exception exception;
  public final int code;
}
