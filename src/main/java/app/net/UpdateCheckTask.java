/*
 * Handles a successful update check for the about screen: it hides the update progress bar, then
 * either reports that the installed version is current or opens an upgrade dialog with the
 * server's release notes. The callback must be an AbountUsFragment.UpdateHandler and the response
 * a VersionInfo, or the casts in run() fail. Because it changes views and shows a toast or dialog,
 * run() must execute on the main thread.
 */
package app.net;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.account.password.AboutUsDialogBuilder;
import app.attendance.ViewIds;

import com.android.attendance.model.VersionInfo;
import com.android.attendance.ui.fragment.AbountUsFragment.UpdateHandler;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AndroidDialogsKt;

public final class UpdateCheckTask implements Runnable {

  public UpdateCheckTask(
    ResultCallback callback,
    Object response,
    int requestCode) {
    this.callback = callback;
    this.response = response;
    this.requestCode = requestCode;
  }

  @Override
  public final void run() {
    // A null callback ends run() with a NullPointerException before any view is touched.
    UpdateHandler listener = (UpdateHandler) callback;
    if (listener == null) {
      throw null;
    }
    VersionInfo versionInfo = (VersionInfo) response;
    if (versionInfo == null) {
      Intrinsics.checkParameterIsNotNull(versionInfo, "response");
      throw null;
    }
    // The progress bar is hidden before either branch below, so it never stays visible once a
    // response is handled.
    ProgressBar progressBar = (ProgressBar) listener.fragment.findCachedView(
        ViewIds.progressBarUpdate);
    Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBarUpdate");
    progressBar.setVisibility(View.GONE);
    // When areEqual holds for the installed version name and the reported version, only a toast
    // shows; otherwise the dialog opens with the server's update text.
    if (Intrinsics.areEqual(listener.fragment.versionName.getValue(),
        versionInfo.getVersion())) {
            FragmentActivity activity = listener.fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      Toast toast = Toast
              .makeText(activity, "当前已是最新版本", Toast.LENGTH_LONG);
      toast.show();
      Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    } else {
      String updateInfo = versionInfo.getUpdateinfo();
      // Passed as the alert's configuration block, built from the handler and the reported
      // version.
      AboutUsDialogBuilder dialogAction = new AboutUsDialogBuilder(listener, versionInfo);
            FragmentActivity activity = listener.fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
     AndroidDialogsKt.alert(activity, updateInfo, "版本升级", dialogAction).show();
    }
  }
  
  public final ResultCallback callback;
  /**
   * Cast to VersionInfo in run(); a null value is rejected there.
   */
  public final Object response;
  public final int requestCode;
}
