/*
 * Screen that shows the installed version name in a check-update link and underlines it. On tap it
 * shows a progress bar and sends a signed GET request through the shared OkHttpClient. The request
 * carries apikey, signature and timestamp headers, and the response goes to a ResponseCallback
 * wrapping an UpdateHandler that holds this fragment. Views are reached through findCachedView,
 * whose map is emptied when the view is destroyed so that a recreated view is looked up afresh.
 * Checked exceptions in onActivityCreated and in the version lazy pass out unwrapped through
 * rethrow.
 */
package com.android.attendance.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.attendance.MainViewModel;
import app.attendance.ViewIds;
import app.attendance.base.BaseFragment;
import app.net.AppSingletons;
import app.net.ResponseCallback;
import app.net.ResultCallback;
import app.storage.AppUtils;
import app.util.fragment.FragmentHelper;

import com.android.attendance.R;
import com.android.attendance.model.VersionInfo;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AbountUsFragment extends BaseFragment {
   /**
    * Maps view id to view; created on first lookup and emptied in both destroy hooks.
    */
   public HashMap viewCache;
   /**
    * Computed on first getValue by VersionNameProvider, which needs the fragment attached to a
    * context.
    */
   public final Lazy<String> versionName;

   public AbountUsFragment() {
      // Builds a view model lazy from the store and factory providers below; neither provider runs
      // until the lazy's value is first read.
      FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
      this.versionName = LazyKt.lazy(new VersionNameProvider());
   }

   /**
    * Looks each id up once and reuses the view afterwards. When getView() is null it returns null and
    * stores nothing. A null from findViewById is stored but still counts as a miss, so that id is
    * searched again on the next call.
    */
   public View findCachedView(int viewId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cachedView = (View)this.viewCache.get(Integer.valueOf(viewId));
      if(cachedView == null) {
         View rootView = this.getView();
         if(rootView == null) {
            return null;
         }

         cachedView = rootView.findViewById(viewId);
         this.viewCache.put(Integer.valueOf(viewId), cachedView);
      }

      return cachedView;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      // Any throwable in the body, including the checked NameNotFoundException from
      // getPackageInfo, leaves through rethrow unchanged rather than wrapped.
      try {
         super.onActivityCreated(savedInstanceState);
         // onActivityCreated runs after onCreateView, so getView() is set and the lookup finds the
         // inflated text view; a null here fails the check below.
         TextView checkUpdateView = (TextView)this.findCachedView(ViewIds.textViewCheckUpdate);
         Intrinsics.checkExpressionValueIsNotNull(checkUpdateView, "textViewCheckUpdate");
         Object[] formatArgs = new Object[1];
         Activity activity = this.requireActivity();
         Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
         PackageManager packageManager = activity.getPackageManager();
         Activity packageActivity = this.requireActivity();
         Intrinsics.checkExpressionValueIsNotNull(packageActivity, "requireActivity()");
         // The version name is the single format argument of the abount_check_new string.
         formatArgs[0] = packageManager.getPackageInfo(packageActivity.getPackageName(), 0).versionName;
         checkUpdateView.setText(this.getString(R.string.abount_check_new, formatArgs));
         TextView underlinedView = (TextView)this.findCachedView(ViewIds.textViewCheckUpdate);
         Intrinsics.checkExpressionValueIsNotNull(underlinedView, "textViewCheckUpdate");
         // setFlags below adds the underline flag and keeps the flags already set, such as
         // anti-aliasing.
         TextPaint paint = underlinedView.getPaint();
         Intrinsics.checkExpressionValueIsNotNull(paint, "textViewCheckUpdate.paint");
         paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
         // Each tap builds a fresh timestamp, nonce, signature and request.
         this.findCachedView(ViewIds.textViewCheckUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
               ProgressBar progressBar = (ProgressBar)AbountUsFragment.this.findCachedView(ViewIds.progressBarUpdate);
               Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBarUpdate");
               // Shown before the request is enqueued.
               progressBar.setVisibility(View.VISIBLE);
               ResultCallback callback = new UpdateHandler(AbountUsFragment.this);
               HashMap<String, String> params = new HashMap<>();
               // Epoch time in whole seconds, truncated: 12,345 ms gives 12.
               long timestamp = System.currentTimeMillis() / 1000;
               String nonce = AppUtils.randomString(4);
               // buildSign receives the timestamp, the nonce and the api key value; the same
               // timestamp is then sent as a header.
               String signature = AppUtils.buildSign(timestamp, nonce, AppUtils.apiKeyLazy.getValue());
               params.put("apikey", AppUtils.tokenLazy.getValue());
               params.put("signature", signature);
               params.put("timestamp", String.valueOf(timestamp));
               Headers.Builder headersBuilder = new Headers.Builder();
               // HashMap iteration order is unspecified, so the three headers may be added in any
               // order.
               for(Map.Entry<String, String> entry : params.entrySet()) {
                  headersBuilder.add(entry.getKey(), entry.getValue());
               }

               Headers headers = headersBuilder.build();
               // The system property, when set, overrides the built-in update URL.
               String url = System.getProperty("attendance.update.url", "https://updates.example/app/update.gson");
               Request request = new Request.Builder().url(url).headers(headers).build();
               OkHttpClient client = AppSingletons.client.getValue();
               // throw null raises a NullPointerException when the shared client is absent.
               if(client == null) {
                  throw null;
               }

               // callback fixes the parsed result type to VersionInfo for ResponseCallback.
               client.newCall(request).enqueue(new ResponseCallback(request, callback, 0));
            }
         });
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // checkParameterIsNotNull throws for a null inflater, so the throw after it is not reached.
      if(inflater == null) {
         Intrinsics.checkParameterIsNotNull(inflater, "inflater");
         throw null;
      } else {
         // attachToRoot is false because the fragment manager adds the returned view to the
         // container itself.
         return inflater.inflate(R.layout.fragment_abount_us, container, false);
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied so cached views from the destroyed hierarchy are not returned after the view is
      // recreated.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onFragmentDestroyView() {
      // Clears the same map from the BaseFragment hook; clearing an already empty map does
      // nothing.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   // Throws a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At each call site T is inferred as RuntimeException and the cast is erased, so the
      // original throwable propagates as is; the RuntimeException return type only lets callers
      // write throw rethrow(e).
      throw (T)thrown;
   }

   /**
    * Callback of the update check: fixes the parsed type to VersionInfo and carries the fragment to
    * UpdateCheckTask, UpdateFailureTask and the update dialog.
    */
   public static final class UpdateHandler extends ResultCallback<VersionInfo> {
      public final AbountUsFragment fragment;

      public UpdateHandler(AbountUsFragment fragment) {
         this.fragment = fragment;
      }
   }

   /**
    * Supplier for the versionName Lazy; reads the installed version name. A missing package comes
    * out through rethrow as an undeclared NameNotFoundException.
    */
   public final class VersionNameProvider extends Lambda<String> implements Function0<String> {
      public VersionNameProvider() {
         // Arity 0: invoke takes no arguments.
         super(0);
      }

      @Override
      public String invoke() {
         try {
            Context context = AbountUsFragment.this.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Intrinsics.checkExpressionValueIsNotNull(versionName, "packageInfo.versionName");
            return versionName;
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }
   }

   public static final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
      public final Fragment fragment;

      public ViewModelFactoryProvider(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public ViewModelProvider.Factory invoke() {
         // Called by the view model lazy when it first needs a factory.
         return FragmentHelper.factoryOf(this.fragment, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
      }
   }

   public static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
      public final Fragment fragment;

      public ViewModelStoreProvider(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public ViewModelStore invoke() {
         // Called by the view model lazy when it first needs a store.
         return FragmentHelper.storeOf(this.fragment, "requireActivity()", "requireActivity().viewModelStore");
      }
   }
}
