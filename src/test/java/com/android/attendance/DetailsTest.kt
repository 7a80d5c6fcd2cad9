/*
 * Exercises the activity-details screen in Robolectric against a stub HTTP server and the app's
 * SQLite database. Each test seeds activity 7 and its sign-in rows with raw SQL, then opens the
 * details fragment with a Parcelable Activity argument. It drives the screen through context
 * menus, options items, dialogs and child screens, and polls until the UI and the
 * tb_activity_details rows agree. setUp must run before any helper: it starts the server, resets
 * singletons and stores the signed-in user. The row seeded for activity 8 checks that everything
 * stays scoped to activity 7.
 */
package com.android.attendance

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.attendance.activitydetails.ActivityDetailsViewModel
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.android.attendance.db.AttendanceDatabase
import com.android.attendance.model.Activity
import com.android.attendance.ui.activity.ActivityDetailsFragment
import com.android.attendance.ui.activity.ManualFragment
import com.android.attendance.ui.activity.ScanQrcodeFragment
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own stub server.
     */
    private lateinit var server: StubServer
    /**
     * A getter rather than a stored value, so each access calls getInstance again and reaches the
     * database in use after resetSingletons.
     */
    private val db get() = AttendanceDatabase.getInstance(TestSupport.app).openHelper.writableDatabase

    @Before fun setUp() {
        server = TestSupport.startServer()
        TestSupport.resetSingletons()
        TestSupport.storeUser("admin", "管理员", "3", "1")
        // These positional inserts follow the table's column order; activity 7 starts with check 0
        // and remark r0, which the upload test expects prefilled.
        db.execSQL("insert into tb_activity values (7, '迎新讲座', '2024-05-01 08:00:00', 'admin', '管理员', '讲座', 2, 2, '礼堂', 'r0', 0)")
        // Uses the same realID s2001 but activity 8, so tests that count activity 7's rows show
        // the screen keeps activities apart.
        db.execSQL("insert into tb_activity_details values (90, '李明', 's2001', '2024-05-02 08:00:00', null, 'admin', 1, 8)")
    }

    @After fun tearDown() = server.stop()

    /**
     * Inserts a signed-in row for activity 7 with no eTime and roleId 1. The id is spliced into
     * the minutes, so id 1 gives 2024-05-01 08:01:00, which the list shows as the sign-in time;
     * only single-digit ids give a valid timestamp.
     */
    private fun signIn(id: Int, realId: String, name: String) =
        db.execSQL("insert into tb_activity_details values ($id, '$name', '$realId', '2024-05-01 08:0$id:00', null, 'admin', 1, 7)")

    /**
     * Reads only activity 7's rows as (realID, eTime, roleId); generateSequence ends at the first
     * null, which comes when the cursor runs out, and use then closes the cursor.
     */
    private fun rows(): List<Triple<String, String?, Int>> = db.query("select realID, eTime, roleId from tb_activity_details where activityId = 7").use { c ->
        generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getString(1), c.getInt(2)) else null }.toList()
    }
    /**
     * singleOrNull gives null both when the realID is absent and when it appears more than once,
     * so comparisons against a Triple also catch duplicate rows.
     */
    private fun row(realId: String) = rows().singleOrNull { it.first == realId }

    /**
     * Builds the same activity 7 that setUp inserted, varying only check, and launches the details
     * destination with it under the ACTIVITY key plus a title; returns the host for ViewModel
     * lookup and the shown fragment.
     */
    private fun details(check: Int = 0): Pair<AppCompatActivity, ActivityDetailsFragment> {
        val act = Activity(7, "迎新讲座", "2024-05-01 08:00:00", "admin", "管理员", "讲座", 2, 2, "礼堂", "r0", check)
        val (host, _) = TestSupport.launch(R.id.activityDetailsFragment2, Bundle().apply { putParcelable("ACTIVITY", act); putString("title", "迎新讲座") })
        return host to TestSupport.current(host)
    }

    private fun ActivityDetailsFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    /**
     * Throws if position i has no bound view holder, so callers first wait for the total label,
     * which shows that the list has loaded.
     */
    private fun ActivityDetailsFragment.row(i: Int) = requireView().findViewById<RecyclerView>(R.id.recyclerViewDetail).findViewHolderForAdapterPosition(i)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The long click lets the fragment record which row was pressed, and only then is the fake
     * menu item passed straight to onContextItemSelected; Robolectric shows no real context menu.
     */
    private fun ActivityDetailsFragment.menu(row: Int, item: Int) { row(row).performLongClick(); onContextItemSelected(RoboMenuItem(item)) }
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    /**
     * Depth-first search for the first EditText in a view tree, used to find the remark field
     * inside a dialog's custom layout; returns null while none exists.
     */
    private fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }

    // List and total, row menu sign out / change role / delete, options sign out all.
    @Test fun detailsRowMenuAndSignOutAll() {
        signIn(1, "s2001", "李明"); signIn(2, "s2002", "王芳"); signIn(3, "t1001", "张老师")
        val (host, f) = details()
        // The total label signals that the rows have loaded; three sign-ins give 共 3 人.
        TestSupport.waitFor("rows") { f.text(R.id.textViewTotal) == "共 3 人" }
        assertEquals("s2001", f.row(0).text(R.id.textViewNumber))
        assertEquals("李明", f.row(0).text(R.id.textViewUserName))
        assertEquals("签到：2024-05-01 08:01:00", f.row(0).text(R.id.textViewBeginTime))
        f.menu(0, R.id.menu_sign_out)
        // eTime is written at sign-out, so the test reads it back from the database and expects
        // the row to show that same value after the sign-out prefix.
        TestSupport.waitFor("signed out") { row("s2001")?.second != null && f.row(0).text(R.id.textViewEndTime) == "签退：" + row("s2001")!!.second }
        val vm = ViewModelProvider(host).get(ActivityDetailsViewModel::class.java)
        // The role dialog lists the ViewModel's roles, so the test waits for the two roles fetched
        // from the stub server before opening it.
        TestSupport.waitFor("roles from the server") { vm.roleListLiveData.value?.size == 2 }
        f.menu(1, R.id.menu_edit_role)
        assertEquals(listOf("参与者", "负责人"), shadowOf(dialog()).items.map { it.toString() })
        // Item 1 is the second role, stored as roleId 2 for s2002.
        shadowOf(dialog()).clickOnItem(1)
        TestSupport.waitFor("role changed") { row("s2002")?.third == 2 && f.row(1).text(R.id.textViewRole) == "负责人" }
        f.menu(2, R.id.menu_delete)
        TestSupport.waitFor("deleted") { f.text(R.id.textViewTotal) == "共 2 人" }
        // Deleting position 2 removed t1001, the third sign-in; the remaining rows keep their
        // insertion order.
        assertEquals(listOf("s2001", "s2002"), rows().map { it.first })
        f.onOptionsItemSelected(RoboMenuItem(R.id.allExitMenu))
        // Sign-out-all fills eTime on every remaining row of activity 7.
        TestSupport.waitFor("all signed out") { rows().all { it.second != null } }
    }

    // An uploaded activity (check 1) refuses the row menu and sign-out-all.
    @Test fun uploadedActivityRefusesEdits() {
        signIn(1, "s2001", "李明")
        val (_, f) = details(check = 1)
        TestSupport.waitFor("rows") { f.text(R.id.textViewTotal) == "共 1 人" }
        f.menu(0, R.id.menu_delete)
        // With check 1 the delete is refused with this toast.
        assertEquals("已上传的活动不允许修改", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        f.onOptionsItemSelected(RoboMenuItem(R.id.allExitMenu))
        assertEquals("已上传的活动不允许修改", ShadowToast.getTextOfLatestToast())
        // The row is untouched: eTime is still null and roleId is still 1.
        assertEquals(listOf(Triple("s2001", null, 1)), rows())
    }

    // Upload menu, yes, remark prefilled, OK: the server has the activity for both signed-in users; check = 1, new remark.
    @Test fun uploadWithRemark() {
        signIn(1, "s2001", "李明"); signIn(2, "s2002", "王芳")
        val (_, f) = details()
        TestSupport.waitFor("rows") { f.text(R.id.textViewTotal) == "共 2 人" }
        f.onOptionsItemSelected(RoboMenuItem(R.id.uploadMenu))
        assertEquals("上传人：admin 管理员，确定上传该活动吗？", shadowOf(dialog()).message)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The remark dialog follows the confirmation, so the test polls for an EditText in it.
        TestSupport.waitFor("remark dialog") { edit(dialog().window!!.decorView) != null }
        val remark = edit(dialog().window!!.decorView)!!
        // The field is prefilled with the activity's current remark, r0.
        assertEquals("r0", remark.text.toString())
        remark.setText("已完成")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("server message") { ShadowToast.getTextOfLatestToast() == "上传成功" }
        // Queries the stub server directly as a separate client for each realID within the
        // activity's date; one activity named 迎新讲座 for each user shows that the upload sent both.
        for (realId in listOf("s2001", "s2002")) {
            val asked = """{"realID":"$realId","bTime":"2024-05-01","eTime":"2024-05-01"}"""
            val answer = (URL(server.baseUrl() + "kaoqin2/api/ad/myActivity").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"; doOutput = true
                outputStream.use { it.write(asked.toByteArray()) }
                inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
            }
            assertEquals("迎新讲座", answer.getAsJsonArray("list").single().asJsonObject.get("activityName").asString)
        }
        // After the server confirms, the local row is marked check 1 with the new remark; check
        // needs backquotes in SQL.
        TestSupport.waitFor("check = 1") { db.query("select `check`, remark from tb_activity where id = 7").use { it.moveToFirst() && it.getInt(0) == 1 && it.getString(1) == "已完成" } }
    }

    // Manual menu, partial id, selector of server matches, pick one: row added; no match: the not-found alert.
    @Test fun manualSignIn() {
        val (host, f) = details()
        f.onOptionsItemSelected(RoboMenuItem(R.id.manualMenu))
        TestSupport.waitFor("manual screen") { TestSupport.current<Any>(host) is ManualFragment }
        val manual = TestSupport.current<ManualFragment>(host).requireView()
        fun search(text: String) {
            // Resetting first keeps getLatestAlertDialog from returning the previous search's
            // dialog, so a non-null dialog means this search was answered.
            ShadowAlertDialog.reset()
            manual.findViewById<EditText>(R.id.editTextTextUserId).setText(text)
            manual.findViewById<View>(R.id.btnSearch).performClick()
            TestSupport.waitFor("answer to $text") { ShadowAlertDialog.getLatestAlertDialog() != null }
        }
        search("s200")
        // The partial id s200 matches both students; each item joins the realID and the name.
        assertEquals(listOf("s2001李明", "s2002王芳"), shadowOf(dialog()).items.map { it.toString() })
        shadowOf(dialog()).clickOnItem(0)
        // Picking an item signs that user in with roleId 1 and no eTime.
        assertEquals("s2001李明签到成功", ShadowToast.getTextOfLatestToast())
        TestSupport.waitFor("row") { row("s2001") == Triple("s2001", null, 1) }
        search("x9")
        // With no match, the not-found message names the searched text and no row is added.
        assertEquals("未找到x9", shadowOf(dialog()).message)
        assertEquals(1, rows().size)
    }

    // FAB to scan, sign in "s2001 李明" twice (one row; his row in activity 8 is no duplicate), then sign out: eTime set.
    @Test fun scanSignInAndSignOut() {
        val (host, f) = details()
        // Camera permission is granted before the FAB click, so the scan screen opens without
        // asking for it.
        shadowOf(TestSupport.app).grantPermissions(Manifest.permission.CAMERA)
        f.requireView().findViewById<View>(R.id.floatingActionButtonScan).performClick()
        TestSupport.waitFor("scan screen") { TestSupport.current<Any>(host) is ScanQrcodeFragment }
        val scan = TestSupport.current<ScanQrcodeFragment>(host).requireView()
        val zbar = scan.findViewById<QRCodeView>(R.id.zxingview)
        // Reads the private mDelegate field by reflection to get the scanner's result callback;
        // calling it feeds in a decoded string as if the camera had read a QR code.
        val camera = QRCodeView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(zbar) as QRCodeView.Delegate
        repeat(2) {
            // The payload is realID, a space, then the name; the toast uses the name.
            camera.onScanQRCodeSuccess("s2001 李明")
            assertEquals("李明扫码成功", ShadowToast.getTextOfLatestToast())
            // The second scan still toasts success but leaves a single row, and the activity 8 row
            // for s2001 is not counted.
            TestSupport.waitFor("signed in") { row("s2001") == Triple("s2001", null, 1) }
        }
        // With the sign-out radio checked, the same scan sets eTime on the existing row instead of
        // adding one.
        scan.findViewById<RadioButton>(R.id.radioButtonSignOut).isChecked = true
        camera.onScanQRCodeSuccess("s2001 李明")
        TestSupport.waitFor("signed out") { row("s2001")?.second != null }
        assertEquals(1, rows().size)
    }
}
