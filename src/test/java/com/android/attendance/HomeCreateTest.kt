/*
 * Tests the home list of activities, the create/edit form it leads to and the database opening
 * path, in Robolectric with the main looper idled by hand. Tests seed tb_activity with raw SQL and
 * launch the home destination. They long-press list rows and pass context menu items in directly,
 * then check the navigation back stack, dialogs, toasts and the rows read back in id order. Form
 * tests wait until the type and dept spinners each hold four entries before touching them.
 * resetSingletons runs before each test; only some tests start the server, and tearDown stops it
 * only if one was started.
 */
package com.android.attendance

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.db.AttendanceDbOpenHelper
import app.repository.ActivityRepository
import com.android.attendance.TestSupport.app
import com.android.attendance.TestSupport.waitFor
import com.android.attendance.db.AttendanceDatabase
import com.android.attendance.db.AttendanceDatabase_Impl
import com.android.attendance.ui.attendance.CreateAttendanceFragment
import com.android.attendance.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeCreateTest {
    /**
     * Null when a test runs without the stub server.
     */
    private var server: StubServer? = null

    @Before
    fun setUp() {
        TestSupport.resetSingletons()
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Fetched on each call so it follows the database instance in use after resetSingletons.
     */
    private fun sql() = AttendanceDatabase.getInstance(app).openHelper.writableDatabase

    /**
     * The date is built from the id, so id 1 gives 2024-05-01 and id 3 gives 2024-05-03; this only
     * works for single-digit ids. Every seeded row belongs to t1001.
     */
    private fun addActivity(id: Int, name: String, check: Int, typeId: Int = 1, deptId: Int = 1) = sql().execSQL(
        "INSERT INTO tb_activity (id, activityName, date, userId, userName, typeName, typeId, deptId, place, remark, `check`) " +
            "VALUES ($id, '$name', '2024-05-0$id', 't1001', '张老师', 't', $typeId, $deptId, '操场', '', $check)"
    )

    /**
     * Reads every column as a string so rows compare with plain string lists, e.g. check 0 comes
     * back as "0"; ORDER BY id keeps the order stable.
     */
    private fun rows(): List<List<String?>> = sql().query(
        "SELECT id, activityName, date, typeId, typeName, deptId, userId, userName, place, `check` FROM tb_activity ORDER BY id"
    ).use { c -> List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) } } }

    /**
     * Each poll first advances the main looper by 20 ms so posted UI work and LiveData updates
     * run, then checks the condition.
     */
    private fun settle(cond: () -> Boolean) = waitFor("the screen") {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); cond()
    }

    private fun home(activity: AppCompatActivity): Pair<HomeFragment, RecyclerView> {
        val fragment = TestSupport.current<HomeFragment>(activity)
        return fragment to fragment.requireView().findViewById(R.id.recyclerViewHome)
    }

    /**
     * Waits for the row's view holder to be bound, long-presses it so the fragment knows the
     * target row, then passes the menu item straight to onContextItemSelected; the final idle runs
     * any navigation or dialog the item posted.
     */
    private fun longPressAndChoose(activity: AppCompatActivity, position: Int, itemId: Int) {
        val (fragment, list) = home(activity)
        settle { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        fragment.onContextItemSelected(RoboMenuItem(itemId))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun createView(activity: AppCompatActivity): View {
        settle { TestSupport.current<Any>(activity) is CreateAttendanceFragment }
        return TestSupport.current<CreateAttendanceFragment>(activity).requireView()
    }

    /**
     * Four entries means the placeholder at position 0 plus three loaded items.
     */
    private fun waitForSpinners(view: View) = settle {
        view.findViewById<Spinner>(R.id.spinnerType).count == 4 && view.findViewById<Spinner>(R.id.spinnerDept).count == 4
    }

    /**
     * DatePickerDialog months are zero-based, so month 8 shows as 09 in the date text; the idle
     * lets the date callback update the view.
     */
    private fun pickDate(view: View, year: Int, month: Int, day: Int) {
        view.findViewById<TextView>(R.id.textViewDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the arguments the current destination was navigated with.
     */
    private fun startedWith(nav: NavController): Bundle? = nav.currentBackStackEntry!!.arguments

    // The home list shows tb_activity newest first; context menu details, edit, and delete with confirm.
    @Test
    fun homeListShowsActivitiesNewestFirstWithItsContextMenu() {
        server = TestSupport.startServer()
        TestSupport.storeUser("t1001", "张老师", "2", "1")
        addActivity(1, "晨读", 0)
        addActivity(2, "讲座签到", 1)
        val (activity, nav) = TestSupport.launch(R.id.navigation_home)
        val list = home(activity).second
        // Waiting for position 1 means both seeded rows are bound.
        settle { list.findViewHolderForAdapterPosition(1) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Newest first: id 2 (2024-05-02, check 1) sits at position 0 and shows the uploaded
        // status, while id 1 with check 0 shows not uploaded.
        assertEquals(listOf("讲座签到", "创建人：t1001", "日期：2024-05-02", "已上传"),
            listOf(R.id.textViewUserName, R.id.textViewUserId, R.id.textViewDate, R.id.textViewStatus).map { first.text(it) })
        assertEquals(listOf("晨读", "未上传"),
            list.findViewHolderForAdapterPosition(1)!!.itemView.let { listOf(it.text(R.id.textViewUserName), it.text(R.id.textViewStatus)) })

        // Details opens the form for id 1 with op details, which loads the values but disables
        // Save; edit opens the same form with no op and Save enabled.
        longPressAndChoose(activity, 1, R.id.list_context_detail)
        assertEquals(R.id.createAttendanceFragment, nav.currentDestination!!.id)
        assertEquals(1, startedWith(nav)!!.getInt("activity_id"))
        assertEquals("details", startedWith(nav)!!.getString("op"))
        val details = createView(activity)
        settle { details.text(R.id.editTextName) == "晨读" }
        assertFalse(details.findViewById<Button>(R.id.buttonSave).isEnabled)
        // Popping back and idling returns to the home list before the next long press.
        nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        longPressAndChoose(activity, 1, R.id.list_context_edit)
        assertEquals(R.id.createAttendanceFragment, nav.currentDestination!!.id)
        assertEquals(1, startedWith(nav)!!.getInt("activity_id"))
        assertNull(startedWith(nav)!!.getString("op"))
        assertTrue(createView(activity).findViewById<Button>(R.id.buttonSave).isEnabled)
        nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        // Delete asks for confirmation naming the activity; after the positive button, one row
        // remains and only id 1 is left in the table.
        longPressAndChoose(activity, 0, R.id.list_context_delete)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("确定删除活动“讲座签到”吗？", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { home(activity).second.adapter!!.itemCount == 1 }
        assertEquals(listOf("1"), rows().map { it[0] })
    }

    // Rule: a user whose create permission is 0 gets the no-permission dialog from the FAB and stays home.
    @Test
    fun createButtonWithoutPermissionShowsDialog() {
        // The last argument is 0 here, against 1 in the other tests; the FAB checks this value
        // before opening the form.
        TestSupport.storeUser("s2001", "学生", "1", "0")
        val (activity, nav) = TestSupport.launch(R.id.navigation_home)
        home(activity).first.requireView().findViewById<View>(R.id.floatingActionButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("您没有此操作的权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // Still on home, because the dialog is shown instead of navigating.
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
    }

    // Rule: an uploaded activity (check 1) is not opened for editing; the user gets a toast.
    @Test
    fun uploadedActivityIsNotEditable() {
        TestSupport.storeUser("t1001", "张老师", "2", "1")
        // check 1 marks the activity uploaded, so edit is refused with a toast and no navigation;
        // no server is needed.
        addActivity(1, "讲座签到", 1)
        val (activity, nav) = TestSupport.launch(R.id.navigation_home)
        longPressAndChoose(activity, 0, R.id.list_context_edit)
        assertEquals("已上传的活动不允许修改", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
    }

    // FAB opens the form; spinners load from the server on an empty DB; Save stores the row and pops back.
    @Test
    fun createActivityFromServerListsAndSave() {
        server = TestSupport.startServer()
        TestSupport.storeUser("t1001", "张老师", "2", "1")
        val (activity, nav) = TestSupport.launch(R.id.navigation_home)
        home(activity).first.requireView().findViewById<View>(R.id.floatingActionButton).performClick()
        val view = createView(activity)
        // The owner label comes from the stored user, with two spaces between id and name.
        assertEquals("创建人：t1001  张老师", view.text(R.id.textViewOwner))
        waitForSpinners(view)
        val type = view.findViewById<Spinner>(R.id.spinnerType)
        val dept = view.findViewById<Spinner>(R.id.spinnerDept)
        // Position 0 of each spinner is a prompt, and the form refuses a save that leaves it
        // selected.
        assertEquals(listOf("请选择活动类型", "志愿服务", "讲座", "社会实践"), List(4) { type.getItemAtPosition(it).toString() })
        assertEquals("请选择部门", dept.getItemAtPosition(0).toString())
        assertEquals("外国语学院外语教学", dept.getItemAtPosition(3).toString())

        view.findViewById<EditText>(R.id.editTextName).setText("迎新志愿")
        pickDate(view, 2024, 8, 1)
        assertEquals("2024-09-01", view.text(R.id.textViewDate))
        // Type position 2 is the lecture type, whose description appears below the spinner once
        // the main looper idles.
        type.setSelection(2)
        dept.setSelection(3)
        // The padding is deliberate: the saved place comes back trimmed as 南门.
        view.findViewById<EditText>(R.id.editTextAddress).setText(" 南门 ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("学术讲座与报告", view.text(R.id.textViewTypeDesc))
        view.findViewById<Button>(R.id.buttonSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Save pops back to home at once while the insert finishes asynchronously, so rows are
        // polled.
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
        settle { rows().isNotEmpty() }
        // On an empty table the new row gets id 1, with typeId 2 and typeName from the chosen
        // spinner item, deptId 3, the stored user as owner, and check 0.
        assertEquals(listOf(listOf("1", "迎新志愿", "2024-09-01", "2", "讲座", "3", "t1001", "张老师", "南门", "0")), rows())
        settle { home(activity).second.adapter?.itemCount == 1 }
    }

    // Editing an existing activity shows its values and updates the same row.
    @Test
    fun editActivityUpdatesRowInPlace() {
        server = TestSupport.startServer()
        TestSupport.storeUser("t1001", "张老师", "2", "1")
        // typeId 1 and deptId 2 should preselect spinner positions 1 and 2, since position 0 holds
        // the prompt.
        addActivity(3, "晨读", 0, typeId = 1, deptId = 2)
        val (activity, nav) = TestSupport.launch(R.id.navigation_home)
        longPressAndChoose(activity, 0, R.id.list_context_edit)
        val view = createView(activity)
        waitForSpinners(view)
        // The fields fill after the spinners load, so the name is polled.
        settle { view.text(R.id.editTextName) == "晨读" }
        assertEquals("2024-05-03", view.text(R.id.textViewDate))
        assertEquals(1, view.findViewById<Spinner>(R.id.spinnerType).selectedItemPosition)
        assertEquals(2, view.findViewById<Spinner>(R.id.spinnerDept).selectedItemPosition)

        view.findViewById<EditText>(R.id.editTextName).setText("晨读打卡")
        // Position 3 maps to typeId 3 and its typeName, which replaces the seeded t.
        view.findViewById<Spinner>(R.id.spinnerType).setSelection(3)
        view.findViewById<Button>(R.id.buttonSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
        settle { rows().firstOrNull()?.get(1) == "晨读打卡" }
        // Same id 3, with date and place kept and only name and type changed, so the update
        // reached the existing row.
        assertEquals(listOf(listOf("3", "晨读打卡", "2024-05-03", "3", "社会实践", "2", "t1001", "张老师", "操场", "0")), rows())
    }

    // Rule: the create form refuses an empty name, an empty date and unselected spinners, and saves nothing.
    @Test
    fun createFormRefusesMissingFields() {
        server = TestSupport.startServer()
        TestSupport.storeUser("t1001", "张老师", "2", "1")
        val (activity, nav) = TestSupport.launch(R.id.navigation_home)
        // Navigates directly instead of through the FAB.
        nav.navigate(R.id.action_navigation_home_to_createAttendanceFragment)
        val view = createView(activity)
        waitForSpinners(view)
        val save = view.findViewById<Button>(R.id.buttonSave)
        // Each click reports only the first missing field; filling them in turn moves the message
        // from the name error to the date, type and dept toasts.
        save.performClick()
        assertEquals("活动名称不能为空", view.findViewById<EditText>(R.id.editTextName).error.toString())
        view.findViewById<EditText>(R.id.editTextName).setText("迎新志愿")
        save.performClick()
        assertEquals("活动日期不能为空", ShadowToast.getTextOfLatestToast())
        pickDate(view, 2024, 8, 1)
        save.performClick()
        assertEquals("请选择活动类型", ShadowToast.getTextOfLatestToast())
        view.findViewById<Spinner>(R.id.spinnerType).setSelection(1)
        save.performClick()
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast())
        // Idling longer lets any delayed navigation run, showing that the form stayed open and
        // nothing was inserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(R.id.createAttendanceFragment, nav.currentDestination!!.id)
        assertTrue(rows().isEmpty())
    }

    // Rule: on a fresh install the repository opens the database with all tables; the schema validates and it reopens.
    @Test
    fun databaseOpensOnFreshInstallAndAgainOnNextLaunch() {
        // Creating the repository and observing its LiveData makes the database open and create
        // its tables on an empty install.
        val first = ActivityRepository(app)
        var seen: List<*>? = null
        first.activities.observeForever { seen = it }
        settle { seen != null }
        val tables = sql().query("SELECT name FROM sqlite_master WHERE type = 'table'")
            .use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
        assertTrue(tables.toString(), tables.containsAll(listOf("tb_activity", "tb_activity_details", "tb_role", "tb_type", "tb_dept")))
        val database = AttendanceDatabase.getInstance(app) as AttendanceDatabase_Impl
        // Runs the Room open helper's schema validation against the live database;
        // expectedFoundMsg explains any mismatch.
        val check = AttendanceDbOpenHelper(database, 1).onValidateSchema(sql())
        assertTrue(check.expectedFoundMsg, check.isValid)
        addActivity(1, "晨读", 0)

        // Resetting singletons and building a new repository reopens the existing database, which
        // must still hold the seeded row.
        TestSupport.resetSingletons()
        seen = null
        ActivityRepository(app).activities.observeForever { seen = it }
        settle { seen != null }
        assertEquals(1, seen!!.size)
    }
}
