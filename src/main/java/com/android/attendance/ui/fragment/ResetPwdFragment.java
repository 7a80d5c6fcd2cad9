/*
 * Password reset screen that takes a user id and submits it as a ResetPwdSubmitTask. The save
 * button and the keyboard Done action both call resetPassword. It checks the id with
 * AppUtils.validateText, disables the save button and launches the task in the fragment's
 * lifecycle scope. Views come from findCachedView, whose map is emptied in both destroy hooks.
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
import app.account.password.ResetPwdSubmitTask;
import app.attendance.base.BaseFragment;
import app.storage.AppUtils;
import app.util.fragment.FragmentHelper;

import com.android.attendance.R;

import java.util.HashMap;

import app.account.password.ResetPwdSubmitTaskKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.anko.AnkoLogger;

public final class ResetPwdFragment extends BaseFragment implements AnkoLogger {
   /**
    * Maps view id to view; created on first lookup.
    */
   public HashMap viewCache;
   public final Lazy viewModel;

   public ResetPwdFragment() {
      // The view model lazy is stored, but its store and factory providers run only when its value
      // is first read.
      this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
   }

   /**
    * Shared entry for the click and editor listeners; nothing past validation happens when
    * validateText returns null.
    */
   public static final void resetPassword(ResetPwdFragment fragment) {
      if(fragment == null) {
         // throw null raises a NullPointerException for a null fragment.
         throw null;
      } else {
         EditText userIdText = (EditText)fragment.findCachedView(ViewIds.editTextTextNumber);
         Intrinsics.checkExpressionValueIsNotNull(userIdText, "editTextTextNumber");
         // The message for an empty id is the reset_pwd_user_id string followed by a fixed suffix,
         // and it is handed to validateText.
         StringBuilder message = new StringBuilder();
         message.append(fragment.getString(R.string.reset_pwd_user_id));
         message.append("\u4e0d\u80fd\u4e3a\u7a7a");
         String userId = AppUtils.validateText(userIdText, message.toString());
         if(userId != null) {
            Button saveButton = (Button)fragment.findCachedView(ViewIds.buttonSave);
            Intrinsics.checkExpressionValueIsNotNull(saveButton, "buttonSave");
            // Disabled before the task is launched, so further taps on it start no second
            // submission while it stays disabled.
            saveButton.setEnabled(false);
            // The task receives this fragment and the validated id and runs in the fragment's
            // lifecycle scope.
            ResetPwdSubmitTaskKt.launchIn(new ResetPwdSubmitTask(fragment, userId), LifecycleOwnerKt.getLifecycleScope(fragment));
         }
      }
   }

   /**
    * Same per-id cache as the other fragments. It returns null without caching when getView() is null.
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
      // onActivityCreated follows onCreateView, so both lookups find inflated views.
      this.findCachedView(ViewIds.buttonSave).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clickedView) {
            ResetPwdFragment.resetPassword(ResetPwdFragment.this);
         }
      });
      ((EditText)this.findCachedView(ViewIds.editTextTextNumber)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Only the Done action submits; other editor actions are ignored here.
            if(actionId == EditorInfo.IME_ACTION_DONE) {
               ResetPwdFragment.resetPassword(ResetPwdFragment.this);
            }

            // Returning false leaves the event unconsumed, so the editor's default handling of the
            // action still runs.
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
         return inflater.inflate(R.layout.fragment_reset_pwd, container, false);
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied so lookups after the view is recreated search the new hierarchy.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onFragmentDestroyView() {
      // Same clear from the BaseFragment hook; repeating it on an empty map does nothing.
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
         return FragmentHelper.storeOf(this.fragment, "requireActivity()", "requireActivity().viewModelStore");
      }
   }
}
