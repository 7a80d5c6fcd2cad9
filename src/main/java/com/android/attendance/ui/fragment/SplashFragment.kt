/*
 * Shows the splash layout and, after a delay, sends the user to home or to login depending on
 * whether UserInfoStore holds a user. The delayed task is posted on the shared HandlerHolder
 * handler with this fragment as its token and a 3000 ms delay. That token lets onDestroyView
 * cancel exactly this task. Each route also pops the splash destination off the back stack.
 */
package com.android.attendance.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.HandlerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.attendance.MainViewModel
import app.storage.HandlerHolder
import app.storage.UserInfoStore
import com.android.attendance.R

class SplashFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so other fragments of that activity share this MainViewModel
     * instance.
     */
    private val viewModel by activityViewModels<MainViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the logged-in flag each time the view is created, before the delayed routing
        // decides where to go.
        viewModel.setLoggedIn(false)
        // after a short delay, open home when a user is stored, otherwise the login screen
        HandlerCompat.postDelayed(HandlerHolder.handler, {
            val applicationContext = requireActivity().applicationContext
            if (UserInfoStore.instance == null)
                UserInfoStore.instance = UserInfoStore(applicationContext)
            if ((UserInfoStore.instance as UserInfoStore).getUserInfo() != null)
                // popUpTo splashFragment with inclusive set to true removes the splash itself, so
                // Back from home or login does not return here.
                findNavController().navigate(
                    R.id.action_splashFragment_to_navigation_home,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
                )
            else
                findNavController().navigate(
                    R.id.action_splashFragment_to_loginFragment,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
                )
        }, this, 3000)
    }

    override fun onDestroyView() {
        // Drops the pending delay posted above under this fragment's token, so it never runs on a
        // detached fragment; a recreated view posts its own.
        HandlerHolder.handler.removeCallbacksAndMessages(this)
        super.onDestroyView()
    }
}
