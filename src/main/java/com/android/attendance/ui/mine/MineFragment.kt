/*
 * Shows the signed-in user's number, name, department and a QR code, and routes the taps on the
 * profile menu. Both view models are shared with the host activity, so user info loaded elsewhere
 * reaches this screen through the userInfo LiveData. Each emission fills the three text views and
 * asks the view model for a QR bitmap, which comes back through qrCodeBitmap and is set on the
 * image view. Click handlers are wired in onActivityCreated, after the view exists, because every
 * lookup uses requireView.
 */
package com.android.attendance.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.attendance.MainViewModel
import app.attendance.ViewIds
import app.attendance.base.BaseFragment
import app.storage.UserInfoStore
import app.attendance.ui.mine.MineViewModel
import com.android.attendance.MainActivity
import com.android.attendance.R
import com.android.attendance.model.UserInfo
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {
    /**
     * Comes from the activity's ViewModelStore, so the same instance outlives this fragment's view
     * and is shared with sibling fragments.
     */
    private val mineViewModel by activityViewModels<MineViewModel> {
        requireActivity().defaultViewModelProviderFactory
    }
    private val mainViewModel by activityViewModels<MainViewModel> {
        requireActivity().defaultViewModelProviderFactory
    }
    /**
     * Read once, on first access from the userInfo observer, from the image view's layout params;
     * requireView means it must not be touched before the view is created.
     */
    private val qrCodeHeight by lazy {
        requireView().findViewById<ImageView>(ViewIds.imageViewQRCode).layoutParams.height
    }

    companion object {
        /**
         * Sets the enter, exit and pop animations used by all three menu navigations below.
         */
        fun buildNavOptions(): NavOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.from_right)
            .setExitAnim(R.anim.to_left)
            .setPopEnterAnim(R.anim.from_left)
            .setPopExitAnim(R.anim.to_right)
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fetchViews()
        // Observers are tied to this view's lifecycle, so they are removed with the view and fire
        // only while it exists.
        mineViewModel.userInfo.observe(viewLifecycleOwner, Observer {
            view?.findViewById<TextView>(ViewIds.textViewNumber)?.run {
                text = getString(R.string.mine_number_text, it.userId)
            }
            view?.findViewById<TextView>(ViewIds.textViewUserName)?.run {
                text = getString(R.string.mine_name_text, it.username)
            }
            view?.findViewById<TextView>(ViewIds.textViewDept)?.run {
                text = getString(R.string.mine_dept_text, it.department)
            }
            // Encodes the user id and the name separated by one space, e.g. id 42 and name guest
            // become "42 guest", sized by the image view's height.
            mineViewModel.createQRcode("${it.userId} ${it.username}", qrCodeHeight)
        })
        mineViewModel.qrCodeBitmap.observe(viewLifecycleOwner, Observer {
            view?.findViewById<ImageView>(ViewIds.imageViewQRCode)?.run {
                setImageBitmap(it)
            }
        })
    }

    private fun fetchViews() {
        requireView().findViewById<ConstraintLayout>(ViewIds.updatePasswordLayout).setOnClickListener {
            findNavController().navigate(
                    R.id.action_navigation_notifications_to_updatePwdFragment,
                    null,
                    buildNavOptions()
            )
            mainViewModel.setLoggedIn(false)
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.resetPasswordLayout).setOnClickListener {
            // When no user info has loaded yet, a placeholder UserInfo is checked instead of a
            // null value.
            var userInfo = mineViewModel.userInfo.value
            if (userInfo == null)
                userInfo = UserInfo("", "", "", "", "0", "0")
            // Only groups above 2 may reset passwords
            if (userInfo.groupId.toInt() > 2) {
                findNavController().navigate(
                        R.id.action_navigation_notifications_to_resetPwdFragment,
                        null,
                        buildNavOptions()
                )
            } else {
                requireActivity().alert(getString(R.string.no_permission)).show()
            }
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.aboutUsLayout).setOnClickListener {
            findNavController().navigate(
                    R.id.action_navigation_notifications_to_abountUsFragment,
                    null,
                    buildNavOptions()
            )
            mainViewModel.setLoggedIn(false)
        }
        requireView().findViewById<Button>(ViewIds.buttonLogout).setOnClickListener {
            val context = requireContext()
            // Create the shared store on first use
            if (UserInfoStore.instance == null) {
                UserInfoStore.instance = UserInfoStore(context)
            }
            // The cast holds because the branch above assigns the instance whenever it was null.
            val userInfoStore = UserInfoStore.instance as UserInfoStore
            // Clears the stored user info, then finishes this activity and starts a new
            // MainActivity.
            userInfoStore.clearUserInfo()
            activity?.finish()
            requireActivity().startActivity<MainActivity>()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
