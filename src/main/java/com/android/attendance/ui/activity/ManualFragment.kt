/*
 * Lets an operator sign a user in to one activity by hand. The activity id comes from the fragment
 * arguments, and a partial user id typed into the field is looked up through the shared view
 * model. The operator then picks a match from a selector, which builds an attendance record and
 * inserts it. The search button is wired up in onActivityCreated, after onCreateView has inflated
 * the layout the synthetic view references rely on.
 */
package com.android.attendance.ui.activity

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.attendance.R
import com.android.attendance.model.ActivityDetails
import app.storage.AppUtils
import app.storage.UserInfoStore
import android.widget.EditText
import app.attendance.activitydetails.ActivityDetailsViewModel
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.selector

/**
 * A [Fragment] for signing a user in to an activity by hand, looked up by user id.
 */
class ManualFragment : Fragment() {
    /**
     * Holds the activity the sign-ins belong to. It is replaced from the arguments before any
     * click can read it.
     */
    private var activityId: Int? = -1

    private val viewModel: ActivityDetailsViewModel by activityViewModels()
    /**
     * Read from shared preferences on first use, which is inside the selector callback, so the
     * fragment is attached by then.
     */
    private val currentUser by lazy {
        UserInfoStore.getInstance(requireContext()).getUserInfo()
    }

    private val btnSearch: View
        get() = requireView().findViewById(R.id.btnSearch)

    private val editTextTextUserId: EditText
        get() = requireView().findViewById(R.id.editTextTextUserId)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so this is null only when the fragment has no
        // arguments at all.
        activityId = arguments?.getInt("activity_id")
        if (activityId == null) {
            Toast.makeText(requireActivity(), "参数异常", Toast.LENGTH_SHORT).show()
            findNavController().popBackStack()
            return
        }
        btnSearch.onClick {
            val userId = editTextTextUserId
                .text
            if (userId.isEmpty()) {
                Toast.makeText(requireActivity(), "请先输入信息", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            lifecycleScope.launch {
                // Suspends while the typed text is matched as a partial id; a null result means
                // nothing matched.
                val usersInfo = viewModel.getUserByLikeId(userId.toString())

                usersInfo?.let {
                    // Labels join id and name with no separator (id 42, name Li shows "42Li"); the
                    // selector index i maps back to it[i] in the same order.
                    val usersInfoList = it.map { user ->
                        "${user.userId}${user.username}"
                    }
                    // Let the operator pick one of the matching users to sign in
                    requireActivity().selector(
                        "请选择", usersInfoList.toList()
                    ) { _, i ->
                        val selectedUser = it[i]
                        val activityDetails = ActivityDetails()
                        // Non-null here because onActivityCreated returned early on null.
                        activityDetails.activityId = activityId!!
                        activityDetails.realID = selectedUser.userId
                        activityDetails.name = selectedUser.username
                        activityDetails.bTime = AppUtils.currentDateTime()
                        activityDetails.roleId = 1
                        // The logged-in operator is stored apart from realID, the person being
                        // signed in, and is null when no user info is saved.
                        activityDetails.userID = currentUser?.userId
                        // The insert runs in its own coroutine, so the field is cleared and the
                        // toast shown without waiting for it to finish.
                        lifecycleScope.launch {
                            viewModel.insertDetails(activityDetails)
                        }

                        editTextTextUserId.setText(
                            Editable.Factory.getInstance().newEditable(""))
                        Toast.makeText(requireActivity(),
                            "${selectedUser.userId}${selectedUser.username}签到成功",
                            Toast.LENGTH_SHORT).show()
                    }
                }

                // Only a null result shows the alert; a non-null empty list opens an empty
                // selector instead.
                if (usersInfo == null) {
                    requireActivity().alert("未找到$userId").show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.manual_fragment, container, false)
    }
}
