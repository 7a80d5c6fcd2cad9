/*
 * Shows the attendance rows of one activity in a list and lets the user sign people out, change a
 * row's role, delete rows, add rows by hand, scan a QR code or upload the activity.
 * onActivityCreated reads the activity from the ACTIVITY argument and pushes it into the
 * ViewModel's selectedActivity. It then keeps the activity field in step with that LiveData. Rows
 * come from the DAO's LiveData for the activity id and feed both the adapter and the total count.
 * Context-menu, options-menu and scan actions all refuse with a toast when activity.check is 1.
 */
package com.android.attendance.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.attendance.R
import app.adapter.AttendanceDetailsAdapter
import com.android.attendance.model.Activity
import com.android.attendance.model.Role
import com.android.attendance.model.UserInfo
import app.repository.ActivityDetailsRepository
import app.storage.AppUtils
import app.storage.UserInfoStore
import app.attendance.activitydetails.ActivityDetailsViewModel
import app.attendance.activitydetails.ActivityRemarkDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.alert
import org.jetbrains.anko.longToast
import org.jetbrains.anko.noButton
import org.jetbrains.anko.selector
import org.jetbrains.anko.yesButton

class ActivityDetailsFragment : Fragment(), AnkoLogger {
    private val TAG: String = "ActivityDetailsFragment"
    /**
     * Created in onActivityCreated; the context-menu handler reads its selectedPosition and
     * currentList to find the row being acted on.
     */
    private lateinit var adapter: AttendanceDetailsAdapter
    /**
     * The store and factory both come from the host activity, so this ViewModel is scoped to that
     * activity and is shared with any fragment that resolves it the same way.
     */
    private val viewModel: ActivityDetailsViewModel by createViewModelLazy(
        ActivityDetailsViewModel::class,
        ViewModelStoreSupplier(this),
        ViewModelFactorySupplier(this)
    )
    /**
     * Assigned only when the roles LiveData emits a non-empty list; the edit-role branch reads it,
     * so roles must have loaded before that menu item is used.
     */
    private lateinit var listRole: List<Role>
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult to tell the
     * camera result apart from other requests.
     */
    private val cameraRequestCode = 101

    /**
     * A public field, not a property, so it does not clash with Fragment.getActivity(); the remark
     * dialog's builder and confirm listener read and update it.
     */
    @JvmField
    var activity: Activity? = null

    /**
     * Lazy because requireContext works only once the fragment is attached; it is first read by
     * the upload menu.
     */
    private val userInfo: UserInfo? by lazy {
        val context = requireContext()
        UserInfoStore.getInstance(context).getUserInfo()
    }

    init {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_details_fragment, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment must be opened with an ACTIVITY argument that carries an id; the !! below
        // throws otherwise.
        activity = arguments?.getParcelable("ACTIVITY")
        Log.i(TAG, "onActivityCreated: $activity")

        activity?.also {
            viewModel.selectedActivity.value = it
        }

        // The adapter gets the ViewModel as well as the context.
        adapter = AttendanceDetailsAdapter(requireContext(), viewModel)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewDetail).also {
            it.adapter = adapter
            it.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            it.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            // Long-pressing the list then calls this fragment's onCreateContextMenu and
            // onContextItemSelected.
            it.setOnCreateContextMenuListener(this)
        }

        val detailsLiveData = viewModel.detailsRepository.activityDetailsDao
            .getActivityDetailsByActivityId(activity?.id!!)
        // The LiveData is stored on the ViewModel too, so other code holding the ViewModel can
        // reach the same row stream.
        viewModel.activityDetailsLiveData = detailsLiveData
        detailsLiveData
            .observe(viewLifecycleOwner, Observer {
                adapter.submitList(it)
                requireView().findViewById<TextView>(R.id.textViewTotal)
                    ?.text = getString(R.string.activity_d_total, it.size)
                Log.i(TAG, "onActivityCreated: initActivityDetails $it")
            })

        viewModel.roleListLiveData.observe(viewLifecycleOwner, Observer {
            // A null or empty list triggers initRoles in a coroutine and leaves listRole unset;
            // only a non-empty emission fills listRole.
            if (it.isNullOrEmpty()) {
                lifecycleScope.launch {
                    viewModel.initRoles()
                }
            } else {
                listRole = it
            }
        })

        // Anything that changes selectedActivity later also replaces this fragment's activity
        // field, and the check guards read that field.
        viewModel.selectedActivity.observe(viewLifecycleOwner, Observer {
            activity = it
        })

        requireView().findViewById<FloatingActionButton>(R.id.floatingActionButtonScan)
            .setOnClickListener {
                // When the permission is already granted, the scanner opens at once; otherwise the
                // answer arrives in onRequestPermissionsResult, which calls openScanner on a
                // grant.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // 已授权，继续扫码操作
                    openScanner()
                } else {
                    // 未授权，申请相机权限
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
                }

            }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // A checked activity (check == 1) refuses every context action, including delete.
        if (activity?.check == 1) {
            requireActivity().longToast(getString(R.string.activity_not_be_modify))
            return false
        }

        // The row index is taken from the adapter's selectedPosition rather than from the menuInfo
        // of the menu event.
        val position = adapter.selectedPosition
        val activityDetails = adapter.currentList[position]
        Log.i(TAG, "onContextItemSelected: $activityDetails")

        activityDetails?.also {
            when (item.itemId) {
                R.id.menu_sign_out -> {
                    // The end time is set on the existing row object; the DAO write runs in the
                    // coroutine, and the row is then redrawn by hand.
                    activityDetails.eTime = AppUtils.currentDateTime()
                    lifecycleScope.launch {
                        viewModel.updateDetails(activityDetails)
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                }

                R.id.menu_delete -> {
                    // Only the task is started here; the list is not refreshed by this branch.
                    ActivityDetailsRepository.DeleteDetailsTask(viewModel.detailsRepository.activityDetailsDao)
                        .execute(activityDetails)
                }

                R.id.menu_edit_role -> {
                    requireActivity().selector(
                        "选择角色",
                        listRole.map { role -> role.roleName }.filterNotNull()) { dialogInterface, which ->
                        activityDetails.roleId = listRole[which].id
                        lifecycleScope.launch {
                            viewModel.updateDetails(activityDetails)
                            // The row object was changed in place, so the list diff sees no
                            // change; redraw it like the sign-out branch does.
                            adapter.notifyItemChanged(adapter.selectedPosition)
                        }
                    }
                }
                else -> {}
            }
        }
        // Returning false does not consume the event, so other handlers can still process the
        // item.
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.ad_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // As in the context menu, a checked activity blocks every options item, even manual entry
        // and upload.
        if (activity?.check == 1) {
            requireActivity().longToast(getString(R.string.activity_not_be_modify))
            return false
        }

        when (item.itemId) {
            R.id.allExitMenu -> {
                lifecycleScope.launch {
                    val detailsRepository = viewModel.detailsRepository
                    // The id is read before the switch to Dispatchers.IO, and signOutAll runs on
                    // that dispatcher so the DAO call stays off the main thread.
                    val activityId = activity?.id!!
                    withContext(Dispatchers.IO) {
                        detailsRepository.activityDetailsDao.signOutAll(activityId)
                    }
                }
            }
            R.id.manualMenu -> {
                val bundle = Bundle()
                // The manual-entry screen receives only the activity id, under the key
                // activity_id.
                bundle.putInt("activity_id", activity?.id!!)
                findNavController().navigate(
                    R.id.action_activityDetailsFragment2_to_manualFragment,
                    bundle
                )
            }
            R.id.uploadMenu -> {
                // The confirmation title shows the stored user id and name; with no stored user,
                // both show as null.
                val title = getString(R.string.attendance_dialog_msg2, "${userInfo?.userId} ${userInfo?.username}")
                requireActivity().alert(title, null) {
                    yesButton {
                        // Asks for the remark; its OK uploads the activity.
                        requireActivity().alert("备注", null, ActivityRemarkDialogBuilder(this@ActivityDetailsFragment)).show()
                    }
                    noButton { }
                }.show()
            }
            else -> {}
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == cameraRequestCode) {
            // An empty result array is treated the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，执行需要权限的操作，从这里调入摄像头扫码
                openScanner()
            } else {
                // 权限被拒绝，向用户提示权限被拒绝的消息，比如弹个Toast
                requireActivity().longToast(getString(R.string.camera_permission_deny))
            }
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // Menu items are inflated only for the details list; the call is then forwarded to the
        // host activity so it can add its own items.
        if (v == requireView().findViewById<RecyclerView>(R.id.recyclerViewDetail)) {
            requireActivity().menuInflater.inflate(R.menu.ad_context_menu, menu)
        }
        requireActivity().onCreateContextMenu(menu, v, menuInfo)
    }

    /**
     * Called from both the scan button and the permission result, so it repeats the check guard
     * itself before navigating with activity_id.
     */
    private fun openScanner() {
        if (activity?.check == 1) {
            requireActivity().longToast(getString(R.string.activity_not_be_modify))
        } else {
            val bundle = Bundle()
            bundle.putInt("activity_id", activity?.id!!)
            findNavController().navigate(
                R.id.action_activityDetailsFragment2_to_scanQrcodeFragment,
                bundle
            )
        }
    }
}
