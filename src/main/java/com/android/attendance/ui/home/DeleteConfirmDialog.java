/*
 * Configures the delete-confirmation alert that HomeFragment builds with Anko's alert(). Invoked
 * with the AlertBuilder as receiver, it adds a Yes button wired to a ConfirmDeleteClickListener
 * and a No button wired to the shared CancelDialogListener. The listener receives this object, and
 * through it the stored Activity and fragment. The MenuItem argument is not kept.
 */
package com.android.attendance.ui.home;

import android.view.MenuItem;

import com.android.attendance.model.Activity;

import app.ui.home.CancelDialogListener;
import app.ui.home.ConfirmDeleteClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

public final class DeleteConfirmDialog extends Lambda implements Function1 {
	public final Activity activity;
	public final HomeFragment fragment;

	public DeleteConfirmDialog(Activity activity, HomeFragment fragment, MenuItem item) {
		super(1);
		this.activity = activity;
		this.fragment = fragment;
	}

	public Object invoke(Object receiver) {
		AlertBuilder builder = (AlertBuilder) receiver;
		// checkParameterIsNotNull throws on null, so a null builder fails here rather than at the
		// positiveButton call.
		if (builder == null) {
			Intrinsics.checkParameterIsNotNull(builder, "$receiver");
		}

		ConfirmDeleteClickListener listener = new ConfirmDeleteClickListener(this);
		builder.positiveButton(android.R.string.yes, listener);
		builder.negativeButton(android.R.string.no, CancelDialogListener.INSTANCE);
		return Unit.INSTANCE;
	}
}
