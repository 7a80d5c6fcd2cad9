/*
 * Returns the default ViewModelProvider.Factory of the activity hosting a fragment, as a
 * zero-argument function that HomeFragment hands to ViewModelLazy as its factory producer. The
 * index picks a case, and both defined cases, 0 and 1, do the same work. The owner must be a
 * Fragment that is already attached, because requireActivity throws otherwise. Any other index
 * reaches throw null, which raises NullPointerException.
 */
package com.android.attendance.ui.home;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
	public final int index;
	public final Object owner;

	/**
	 * ViewModelLazy calls this when the model is first resolved. The activity-level factory,
	 * paired with the activity's store, gives a model shared with the host activity.
	 */
	public final Object invoke() {
		switch (this.index) {
			case 0: {
				ComponentActivity activity = ((Fragment) this.owner).requireActivity();
				Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
				ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
				Intrinsics.checkExpressionValueIsNotNull(factory, "requireActivity().defaultViewModelProviderFactory");
				return factory;
			}

			case 1: {
				ComponentActivity activity = ((Fragment) this.owner).requireActivity();
				Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
				ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
				Intrinsics.checkExpressionValueIsNotNull(factory, "requireActivity().defaultViewModelProviderFactory");
				return factory;
			}
		}
		throw null;
	}

	public DefaultFactoryProvider(int index, Object owner) {
		super(0);
		this.index = index;
		this.owner = owner;
	}
}
