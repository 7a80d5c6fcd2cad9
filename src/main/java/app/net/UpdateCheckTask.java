package app.net;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.password.AboutUsDialogBuilder;
import app.attendance.ViewIds;

import com.android.attendance.model.VersionInfo;
import com.android.attendance.ui.fragment.AbountUsFragment$c$a;

/**
 * Handles an update-check response in AbountUsFragment: either a toast or an update dialog.
 */
public final class UpdateCheckTask implements Runnable {

  public UpdateCheckTask(
    TypeReference fragment,
    Object response,
    int requestCode) {
    this.fragment = fragment;
    this.response = response;
    this.requestCode = requestCode;
  }

  @Override
  public final void run() {
    TypeReference callback = this.fragment;
    Object response = this.response;
    AbountUsFragment$c$a listener = (AbountUsFragment$c$a) callback;
    if (listener == null) {
      throw null;
    }
    // response must be a VersionInfo; other types fail the cast, and null is rejected below.
    VersionInfo versionInfo = (VersionInfo) response;
    if (versionInfo == null) {
      k.p.c.h_2.f("response");
      throw null;
    }
    ProgressBar progressBar = (ProgressBar) listener.this$1.this$0._$_findCachedViewById(
        ViewIds.progressBarUpdate);
    k.p.c.h_2.b(progressBar, "progressBarUpdate");
    // Hidden before either branch, so the bar never stays visible after a response.
    progressBar.setVisibility(View.GONE);
    // When h_2.a holds for the installed version name and the reported version, only a toast
    // shows; otherwise the dialog opens with the server's update text.
    if (k.p.c.h_2.a((String) listener.this$1.this$0.versionName.getValue(),
        versionInfo.getVersion())) {
            FragmentActivity activity = listener.this$1.this$0.requireActivity();
      k.p.c.h_2.b(activity, "requireActivity()");
      Toast toast = Toast
              .makeText(activity, "当前已是最新版本", Toast.LENGTH_LONG);
      toast.show();
      k.p.c.h_2.b(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    } else {
      Fragment fragment = listener.this$1.this$0;
      String updateInfo = versionInfo.getUpdateinfo();
      AboutUsDialogBuilder dialogAction = new AboutUsDialogBuilder(listener, versionInfo);
            FragmentActivity activity = fragment.requireActivity();
      k.p.c.h_2.b(activity, "requireActivity()");
     ((o.a.a.d) k.f_2.c(activity, updateInfo, "版本升级", dialogAction)).a();
    }
  }
  
  public final TypeReference fragment;
  public final Object response;
  public final int requestCode;
}
