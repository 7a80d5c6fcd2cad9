package app.net;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.attendance.ViewIds;

import com.android.attendance.ui.fragment.AbountUsFragment$c$a;

import m.e0;

/**
 * Reports a failed update check in AbountUsFragment: hides the progress bar, then shows a long
 * toast.
 */
public final class UpdateFailureTask implements Runnable {
  public UpdateFailureTask(
    TypeReference fragment,
    e0 request,
    Exception exception,
    int code) {
    this.fragment = fragment;
    this.request = request;
    this.exception = exception;
    this.code = code;
  }

  @Override
  public final void run() {
    TypeReference callback = this.fragment;
    e0 request = this.request;
    Exception exception = this.exception;
    // Throws ClassCastException unless fragment is an AbountUsFragment$c$a.
    AbountUsFragment$c$a listener = (AbountUsFragment$c$a) callback;
    // A null request or exception never reaches the view code; the block ends in a
    // NullPointerException.
    if (request == null) {
      k.p.c.h_2.f("request");
      throw null;
    }
    if (exception == null) {
      k.p.c.h_2.f("exception");
      throw null;
    }
    ProgressBar progressBar = (ProgressBar) listener.this$1.this$0._$_findCachedViewById(
        ViewIds.progressBarUpdate);
    k.p.c.h_2.b(progressBar, "progressBarUpdate");
    progressBar.setVisibility(View.GONE);
            // requireActivity() throws if the fragment is detached, and by then the bar is already
            // hidden.
            FragmentActivity activity = listener.this$1.this$0.requireActivity();
    k.p.c.h_2.b(activity, "requireActivity()");
    Toast toast = Toast
            .makeText(activity, "检测升级失败", Toast.LENGTH_LONG);
    toast.show();
    k.p.c.h_2.b(toast, "Toast\n        .makeText(\u2026         show()\n        }");
  }
  
  public final TypeReference fragment;
  public final e0 request;
  public final Exception exception;
  public final int code;
}
