/*
 * Gives the host activity's ViewModelStore when called, scoping ViewModels to that activity.
 */
package com.android.attendance.ui.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
