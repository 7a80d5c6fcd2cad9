/*
 * Runs the screen for creating or editing an activity record. Activity types and departments come
 * from a view model shared with the host activity. When a list is empty, the screen asks the view
 * model to load it; when a list has entries, it fills a spinner whose entries are in the same
 * order as the cached list. If the arguments carry an activity id, the record is observed from the
 * DAO and copied into the form. Both the record observer and the list observers pick the spinner
 * selection, so the right entries are chosen whichever data arrives first. Save checks the form,
 * copies it into the record, inserts or updates it, and leaves the screen.
 */
package com.android.attendance.ui.attendance

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.attendance.R
import app.attendance.ViewIds
import com.android.attendance.model.Activity
import com.android.attendance.model.ActivityType
import com.android.attendance.model.Dept
import com.android.attendance.model.Pair
import app.repository.ActivityRepository
import app.storage.AppUtils
import app.storage.UserInfoStore
import app.attendance.viewmodel.CreateAttendanceViewModel
import java.util.Calendar
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class CreateAttendanceFragment : Fragment(), AnkoLogger {

    /**
     * Scoped to the host activity, so other fragments of the same activity share the same type and
     * department lists.
     */
    internal val viewModel by activityViewModels<CreateAttendanceViewModel>()

    /**
     * Zero means no date has been picked on this screen yet. The month is 0-based, as Calendar and
     * DatePicker use it.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0
    /**
     * Cached in the same order as the spinner entries, so a spinner position is also an index into
     * this list.
     */
    private var activityTypes: List<ActivityType>? = null
    private var depts: List<Dept>? = null
    // -1 means a new activity is being created
    private var activityId = -1
    /**
     * Holds the record loaded for editing; it stays null while creating, or until the DAO LiveData
     * delivers.
     */
    private var activity: Activity? = null
    /**
     * Lazy because requireContext only works once the fragment is attached. The first access also
     * creates the UserInfoStore singleton if none exists yet.
     */
    private val userInfo by lazy {
        val context = requireContext()
        if (UserInfoStore.instance == null) {
            UserInfoStore.instance = UserInfoStore(context)
        }
        (UserInfoStore.instance as UserInfoStore).getUserInfo()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.create_attendance_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An empty or null list only starts loadTypes in a coroutine; the spinner is built once a
        // non-empty list arrives.
        viewModel.types.observe(viewLifecycleOwner, Observer {
            if (it == null || it.isEmpty()) {
                lifecycleScope.launch { viewModel.loadTypes() }
            } else {
                activityTypes = it
                // Each type becomes a Pair of its id and its name; the save handler later reads
                // the key and value back from the selected item.
                val adapter = it.map { Pair(it.id, it.typeName) }.toMutableList().let {
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item, it
                    )
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                requireView().findViewById<Spinner>(ViewIds.spinnerType).adapter = adapter
                // If the record arrived before this list, its type is selected here; otherwise the
                // record observer does it.
                activity?.let { activity ->
                    activityTypes?.forEachIndexed { index, activityType ->
                        if (activityType.id == activity.typeId) {
                            requireView().findViewById<Spinner>(ViewIds.spinnerType)
                                    .setSelection(index)
                        }
                    }
                }
            }
        })
        viewModel.depts.observe(viewLifecycleOwner, Observer {
            if (it == null || it.isEmpty()) {
                lifecycleScope.launch { viewModel.loadDepts() }
            } else {
                depts = it
                // The name and description are joined with no separator, and a null description
                // adds nothing: "Sales" with a null description shows as "Sales".
                val adapter = it.map { Pair(it.deptId, it.deptName + (it.description ?: "")) }.toMutableList().let {
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item, it
                    )
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                requireView().findViewById<Spinner>(ViewIds.spinnerDept).adapter = adapter
                activity?.let { activity ->
                    depts?.forEachIndexed { index, dept ->
                        if (dept.deptId == activity.deptId) {
                            requireView().findViewById<Spinner>(ViewIds.spinnerDept)
                                    .setSelection(index)
                        }
                    }
                }
            }
        })




        val bundle = arguments
        // A missing key, like an absent bundle, keeps the id at -1.
        activityId = bundle?.getInt("activity_id", -1) ?: -1
        // Edit mode: the record is watched, so the form is filled again whenever that row changes.
        if (activityId != -1) {
            // select * from tb_activity WHERE id = ?
            viewModel.activityRepository.activityDao.getActivityById(activityId).observe(viewLifecycleOwner, Observer {
                activity = it
                info { "activity = $activity" }
                // Each `it!!` needs the DAO to emit a record; a null emission, as for an id with
                // no row, throws.
                requireView().findViewById<EditText>(ViewIds.editTextName).text =
                    Editable.Factory.getInstance().newEditable(it!!.activityName)
                requireView().findViewById<EditText>(ViewIds.editTextAddress).text =
                    Editable.Factory.getInstance().newEditable(it!!.place)
                requireView().findViewById<TextView>(ViewIds.textViewDate).text = it!!.date
                requireView().findViewById<EditText>(ViewIds.editTextRemark).text =
                    Editable.Factory.getInstance().newEditable(it!!.remark)
                // The department is selected here only if the department list was already loaded;
                // otherwise the depts observer does it.
                depts?.let { ds ->
                    ds.forEachIndexed { index, dept ->
                        if (dept.deptId == it.deptId) {
                            requireView().findViewById<Spinner>(ViewIds.spinnerDept)
                                    .setSelection(index)
                        }
                    }
                }
                activityTypes?.let { types ->
                    types.forEachIndexed { index, activityType ->
                        if (activityType.id == it!!.typeId) {
                            requireView().findViewById<Spinner>(ViewIds.spinnerType)
                                    .setSelection(index)
                        }
                    }
                }
            })
        }
        // The "details" mode disables the save button.
        if ("details" == bundle?.getString("op")) {
            requireView().findViewById<Button>(ViewIds.buttonSave).setEnabled(false)
        }
        // Shows the user id and the user name separated by two spaces.
        userInfo?.let {
            requireView().findViewById<TextView>(ViewIds.textViewOwner).text = getString(
                R.string.create_a_owner, "${it.userId}  ${it.username}"
            )
        }
        requireView().findViewById<Spinner>(ViewIds.spinnerType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Works because the adapter was built from activityTypes in the same order, so
                // position indexes that list directly.
                requireView().findViewById<TextView>(ViewIds.textViewTypeDesc).text = activityTypes?.get(position)?.content
                viewModel.selectedPosition.value = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The date text and the icon beside it both open the same picker.
        requireView().findViewById<TextView>(ViewIds.textViewDate).apply {
            setOnClickListener {
                showDatePicker()
            }
        }
        requireView().findViewById<ImageView>(ViewIds.imageView2).apply {
            setOnClickListener {
                showDatePicker()
            }
        }

        requireView().findViewById<Button>(ViewIds.buttonSave).apply {
            setOnClickListener {
                // Editing reuses the loaded object, so its id is kept; creating starts from a
                // blank Activity.
                val activityToSave = activity ?: Activity()
                // Everything below runs only if validateText yields a non-null name; otherwise
                // nothing is saved and the screen stays open.
                AppUtils.validateText(requireView().findViewById<EditText>(ViewIds.editTextName), getString(R.string.create_a_name) + "不能为空")?.let {
                    activityToSave.activityName = it
                    requireView().findViewById<TextView>(ViewIds.textViewDate).let {
                        // A blank date shows a toast and returns from the click listener without
                        // saving.
                        if (it.text.isNullOrBlank()) {
                            Toast.makeText(requireActivity(), getString(R.string.create_a_date) + "不能为空", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    activityToSave.date = requireView().findViewById<TextView>(ViewIds.textViewDate).text.toString()
                    requireView().findViewById<Spinner>(ViewIds.spinnerType).apply {
                        // Position 0 counts as no choice, for types here and for departments
                        // below.
                        if (selectedItemPosition == 0) {
                            Toast.makeText(requireActivity(), "请选择活动类型", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    requireView().findViewById<Spinner>(ViewIds.spinnerDept).apply {
                        if (selectedItemPosition == 0) {
                            Toast.makeText(requireActivity(), "请选择部门", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    // The type stores both its name and its id, but the department stores only its
                    // id.
                    activityToSave.typeName = (requireView().findViewById<Spinner>(ViewIds.spinnerType).selectedItem as Pair).value
                    activityToSave.typeId = (requireView().findViewById<Spinner>(ViewIds.spinnerType).selectedItem as Pair).key
                    activityToSave.deptId = (requireView().findViewById<Spinner>(ViewIds.spinnerDept).selectedItem as Pair).key
                    activityToSave.place = requireView().findViewById<EditText>(ViewIds.editTextAddress).text.toString().trim()
                    activityToSave.remark = requireView().findViewById<EditText>(ViewIds.editTextRemark).text.toString().trim()
                    activityToSave.userId = userInfo?.userId
                    activityToSave.userName = userInfo?.username
                    // The check field is reset to 0 on every save, edits included.
                    activityToSave.check = 0
                    // An id of -1 creates a new row; any other id saves the loaded activity again
                    // through the repository.
                    if (activityId == -1) {
                        // New records are inserted through InsertActivityTask with the DAO. For
                        // edits, `activity` is the same object as activityToSave, so the form
                        // changes are what gets updated.
                        ActivityRepository.InsertActivityTask(viewModel.activityRepository.activityDao).execute(activityToSave)
                    } else {
                        (activity)?.let { viewModel.activityRepository.update(it) }
                    }
                    // Leaves the screen right away, without waiting for the write to finish.
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens on the last picked date, or on today if none has been picked yet.
     */
    private fun showDatePicker() {
        val cal = Calendar.getInstance()
        val year = if (selectedYear == 0) cal.get(Calendar.YEAR) else selectedYear
        // January is month 0, so the year tells whether a date was picked
        val month = if (selectedYear == 0) cal.get(Calendar.MONTH) else selectedMonth
        val day = if (selectedDay == 0) cal.get(Calendar.DAY_OF_MONTH) else selectedDay
        DatePickerDialog(requireContext(), object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
                requireView().findViewById<TextView>(ViewIds.textViewDate).text  =
                    String.format("%d-%02d-%02d", year, month + 1, day)
                selectedYear = year
                selectedMonth = month
                selectedDay = day
            }
        }, year, month, day).show()

    }

}
