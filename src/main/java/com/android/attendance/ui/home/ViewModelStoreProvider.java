/*
 * Returns the ViewModelStore of the activity hosting a fragment, as a zero-argument function that
 * HomeFragment hands to ViewModelLazy as its store producer. Scoping models to the activity's
 * store lets the fragment share them with the activity. Both defined indexes, 0 and 1, do the same
 * work, and any other index ends in a NullPointerException from throw null.
 */
package com.android.attendance.ui.home;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
	public final int index;
	public final Object owner;

	/**
	 * requireActivity throws if the owner fragment is not attached, so the ViewModelLazy using
	 * this must be read only after attachment.
	 */
	public final Object invoke() {
		switch (this.index) {
			case 0: {
				ComponentActivity activity = ((Fragment) this.owner).requireActivity();
				Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
				ViewModelStore store = activity.getViewModelStore();
				Intrinsics.checkExpressionValueIsNotNull(store, "requireActivity().viewModelStore");
				return store;
			}

			case 1: {
				ComponentActivity activity = ((Fragment) this.owner).requireActivity();
				Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
				ViewModelStore store = activity.getViewModelStore();
				Intrinsics.checkExpressionValueIsNotNull(store, "requireActivity().viewModelStore");
				return store;
			}
		}
		throw null;
	}

	public ViewModelStoreProvider(int index, Object owner) {
		super(0);
		this.index = index;
		this.owner = owner;
	}
}
