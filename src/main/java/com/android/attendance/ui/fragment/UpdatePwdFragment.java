/*
 * Change-password screen with old, new and confirm fields. changePassword is called from the save
 * button and from the Done action of the confirm field. It validates the fields in that order and
 * stops at the first one that validateText rejects. The new password must then be at least six
 * characters and equal the confirmation, and either failure is shown as an error on the confirm
 * field. On success the save button is disabled and a ChangePwdSubmitTask with the old and new
 * passwords is launched in the lifecycle scope.
 */
package com.android.attendance.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.attendance.MainViewModel;
import app.attendance.ViewIds;
import app.account.password.ChangePwdSubmitTask;
import app.storage.AppUtils;
import app.util.fragment.FragmentHelper;

import com.android.attendance.R;

import java.util.HashMap;

import app.account.password.ChangePwdSubmitTaskKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Extends Fragment directly, so unlike the other two fragments it has no onFragmentDestroyView, and the
 * cache is cleared only in onDestroyView.
 */
public final class UpdatePwdFragment extends Fragment {
   /**
    * Maps view id to view; created on first lookup and emptied in onDestroyView.
    */
   public HashMap viewCache;
   /**
    * Created during construction, but the store and factory providers run only when the lazy's
    * value is first read.
    */
   public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new UpdatePwdFragment.ViewModelStoreProvider(this), new UpdatePwdFragment.ViewModelFactoryProvider(this));

   public static final void changePassword(UpdatePwdFragment fragment) {
      if(fragment == null) {
         // throw null raises a NullPointerException for a null fragment.
         throw null;
      } else {
         EditText oldPwdText = (EditText)fragment.findCachedView(ViewIds.editTextOldPwd);
         Intrinsics.checkExpressionValueIsNotNull(oldPwdText, "editTextOldPwd");
         String oldPwd = AppUtils.validateText(oldPwdText, "请输入旧密码");
         if(oldPwd != null) {
            EditText newPwdText = (EditText)fragment.findCachedView(ViewIds.editTextNewPwd);
            Intrinsics.checkExpressionValueIsNotNull(newPwdText, "editTextNewPwd");
            String newPwd = AppUtils.validateText(newPwdText, "请输入新密码");
            if(newPwd != null) {
               EditText confirmPwdText = (EditText)fragment.findCachedView(ViewIds.editTextNewConfirmPwd);
               Intrinsics.checkExpressionValueIsNotNull(confirmPwdText, "editTextNewConfirmPwd");
               String confirmPwd = AppUtils.validateText(confirmPwdText, "请输入新密码");
               if(confirmPwd != null) {
                  EditText errorView;
                  // Six is the minimum accepted length: a five-character password such as abcde
                  // fails here, while abcdef passes on to the match check.
                  if(newPwd.length() < 6) {
                     // The length error is set on the confirm field, not on the new-password
                     // field.
                     errorView = (EditText)fragment.findCachedView(ViewIds.editTextNewConfirmPwd);
                     Intrinsics.checkExpressionValueIsNotNull(errorView, "editTextNewConfirmPwd");
                     errorView.setError("新密码长度大于6位");
                  } else if(!Intrinsics.areEqual(confirmPwd, newPwd)) {
                     errorView = (EditText)fragment.findCachedView(ViewIds.editTextNewConfirmPwd);
                     Intrinsics.checkExpressionValueIsNotNull(errorView, "editTextNewConfirmPwd");
                     errorView.setError("两次输入的密码不一致");
                  } else {
                     Button saveButton = (Button)fragment.findCachedView(ViewIds.buttonSave);
                     Intrinsics.checkExpressionValueIsNotNull(saveButton, "buttonSave");
                     // Disabled before launch, so the button cannot start a second submission
                     // while it stays disabled.
                     saveButton.setEnabled(false);
                     // Only the old and new passwords go to the task; the confirmation serves only
                     // the match check.
                     ChangePwdSubmitTaskKt.launchIn(new ChangePwdSubmitTask(fragment, oldPwd, newPwd), LifecycleOwnerKt.getLifecycleScope(fragment));
                  }
               }
            }
         }

      }
   }

   /**
    * Returns null without caching before the view exists; otherwise each id is looked up once,
    * except that a null result is searched again on the next call.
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
      super.onActivityCreated(savedInstanceState);
      // Both listeners are set after onCreateView has inflated the layout, so the lookups find the
      // views.
      this.findCachedView(ViewIds.buttonSave).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clickedView) {
            UpdatePwdFragment.changePassword(UpdatePwdFragment.this);
         }
      });
      ((EditText)this.findCachedView(ViewIds.editTextNewConfirmPwd)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Done on the last field submits the form; other actions are ignored.
            if(actionId == EditorInfo.IME_ACTION_DONE) {
               UpdatePwdFragment.changePassword(UpdatePwdFragment.this);
            }

            // false leaves the action unconsumed, so the editor's default handling still runs.
            return false;
         }
      });
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // checkParameterIsNotNull throws for a null inflater, so the throw after it is not reached.
      if(inflater == null) {
         Intrinsics.checkParameterIsNotNull(inflater, "inflater");
         throw null;
      } else {
         // attachToRoot is false because the fragment manager attaches the returned view.
         return inflater.inflate(R.layout.fragment_update_pwd, container, false);
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied so lookups after the view is recreated search the new hierarchy rather than
      // returning old views.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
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
