/*
 * Lets the user pick a begin and an end date, query attendance records for that range, and list
 * the results with their summed cv. Tapping a date field opens a DatePickerDialog prefilled from
 * the field's current text, and the picked date goes to DateSetListener. The query button checks
 * both fields, shows the progress bar, disables itself and launches queryAttendance in
 * lifecycleScope. The attendances observer then fills the adapter, updates the total and restores
 * the button and the progress bar, while beginDate and endDate from the activity-scoped
 * QueryViewModel are mirrored into the two fields.
 */
package com.android.attendance.ui.query

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ViewIds
import app.adapter.AttendanceAdapter
import app.ui.datepicker.DateSetListener
import app.attendance.ui.datepicker.QueryViewModel
import com.android.attendance.R
import com.android.attendance.widget.EmptyRecyclerView
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class QueryFragment : Fragment() {
    private val queryViewModel by activityViewModels<QueryViewModel> {
        requireActivity().defaultViewModelProviderFactory
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_query, container, false)
    }

    /**
     * Looks a view up in this fragment's view; DateSetListener writes the picked date through it.
     */
    fun findView(id: Int): View = requireView().findViewById(id)

    /**
     * Tells the fields apart by comparing the clicked view with each field looked up from the
     * view; 0 selects the begin field and 1 the end field, matching the which argument of
     * showDatePicker.
     */
    private val dateClickListener = object : View.OnClickListener{
        override fun onClick(view: View) {
            when(view) {
                requireView().findViewById<TextView>(ViewIds.editTextBeginDate) ->
                    showDatePicker(this@QueryFragment, 0)
                requireView().findViewById<TextView>(ViewIds.editTextEndDate) ->
                    showDatePicker(this@QueryFragment, 1)
            }
        }
    }

    companion object {
        /**
         * Gives the query button's listener its route to the view model through the companion.
         */
        private fun viewModelOf(fragment: QueryFragment) = fragment.queryViewModel

        private fun showDatePicker(fragment: QueryFragment, which: Int) {
            // Starts at the current date; it is replaced only when the chosen field holds a
            // parseable date.
            val calendar = Calendar.getInstance()
            var dateString = ""
            if (which == 0 && "" != fragment.requireView().findViewById<TextView>(ViewIds.editTextBeginDate)
                    .text.toString()
            ) {
                dateString = fragment.requireView().findViewById<TextView>(ViewIds.editTextBeginDate).text.toString()
            } else if (which == 1 && "" != fragment.requireView().findViewById<TextView>(ViewIds.editTextEndDate)
                    .text.toString()
            ) {
                dateString = fragment.requireView().findViewById<TextView>(ViewIds.editTextEndDate).text.toString()
            }
            // An empty field leaves the dialog on today.
            if ("" != dateString) {
                try {
                    // Text not in yyyy-MM-dd form throws ParseException, which is printed and
                    // leaves the calendar on today.
                    val date = SimpleDateFormat("yyyy-MM-dd").parse(dateString)
                    calendar.time = date
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, e.g. 0 for January, which is the form DatePickerDialog
            // takes, so it is passed unchanged.
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val dialog = DatePickerDialog(
                fragment.requireContext(), DateSetListener(fragment, which), year,
                month, day
            )
            dialog.show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        queryViewModel.beginDate.observe(viewLifecycleOwner, Observer {
            view?.findViewById<TextView>(ViewIds.editTextBeginDate)?.run {
                text = it
            }
        })
        queryViewModel.endDate.observe(viewLifecycleOwner, Observer {
            view?.findViewById<TextView>(ViewIds.editTextEndDate)?.run {
                text = it
            }
        })
        // The adapter is created in onActivityCreated, so a new one is built each time the view is
        // recreated.
        val attendanceAdapter = AttendanceAdapter(requireContext())
        // The same view is looked up as EmptyRecyclerView for the adapter and the empty view, and
        // as RecyclerView for the layout manager and the divider.
        requireView().findViewById<EmptyRecyclerView>(ViewIds.recyclerViewQuery).adapter = attendanceAdapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewQuery).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewQuery).addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        queryViewModel.attendances.observe(viewLifecycleOwner, Observer {
            // A null list leaves the adapter and the total untouched, but the button and the
            // progress bar are still reset below.
            if (it != null) {
                attendanceAdapter.setItems(it)
                val cvList = it.map { attendance ->
                    attendance.cv
                }
                // For example, two records with cv 2 and 3 sum to 5.
                val sumCV = cvList.sum()
                view?.findViewById<TextView>(ViewIds.textViewCV)?.run {
                    text = sumCV.toString()
                }
            }
            // Undoes the state set by the query button; the button stays disabled until
            // attendances emits again.
            view?.findViewById<Button>(ViewIds.buttonQuery)?.run {
                isEnabled = true
            }
            view?.findViewById<ProgressBar>(ViewIds.progressBar)?.run {
                visibility = View.GONE
            }
        })
        requireView().findViewById<TextView>(ViewIds.editTextBeginDate)
            .setOnClickListener(dateClickListener)
        requireView().findViewById<TextView>(ViewIds.editTextEndDate)
            .setOnClickListener(dateClickListener)
        requireView().findViewById<Button>(ViewIds.buttonQuery)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val beginDate = requireView().findViewById<TextView>(ViewIds.editTextBeginDate).text
                    val endDate = requireView().findViewById<TextView>(ViewIds.editTextEndDate).text
                    // The blank check also rejects whitespace-only text, and the handler returns
                    // after the toast, so no query starts.
                    if (beginDate.isNullOrBlank() || endDate.isNullOrBlank()) {
                        Toast.makeText(requireActivity(), "请输入开始日期和结束日期", Toast.LENGTH_LONG).apply {
                            show()
                        }
                        return
                    }
                    requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
                    requireView().findViewById<Button>(ViewIds.buttonQuery).isEnabled = false
                    // Launched in the fragment's lifecycleScope, so the coroutine is cancelled
                    // when the fragment is destroyed.
                    lifecycleScope.launch {
                        viewModelOf(this@QueryFragment).queryAttendance(
                            beginDate.toString(), endDate.toString()
                        )
                    }
                }
            })
        // Registers textViewNoData as the list's empty view.
        requireView().findViewById<EmptyRecyclerView>(ViewIds.recyclerViewQuery).setEmptyView(requireView().findViewById<TextView>(ViewIds.textViewNoData))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
