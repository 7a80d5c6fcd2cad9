/*
 * Drives the account screens under Robolectric against a stub HTTP server. It covers the about
 * page and its update check, the date-range attendance query, the mine page with its QR code and
 * links, password change and an administrator's password reset. Before each test, shared state is
 * reset and a fresh StubServer is started; afterwards the server is stopped. Each test stores a
 * user as needed, launches the host activity at one navigation destination, acts on its views,
 * then waits through TestSupport.waitFor for the expected dialog, toast or view state. Server-side
 * effects are checked by logging in through LoginRepository.
 */
package com.android.attendance

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ui.datepicker.QueryViewModel
import app.attendance.ui.mine.MineViewModel
import app.repository.KaoqinApiRepository
import app.repository.LoginRepository
import app.storage.UserInfoStore
import com.android.attendance.model.Activity
import com.android.attendance.model.ActivityDetails
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        TestSupport.resetSingletons()
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun <T : View> AppCompatActivity.view(id: Int): T = findViewById(id)

    private fun AppCompatActivity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    private fun click(v: View) {
        v.performClick()
        TestSupport.waitFor("click") { true }
    }

    /**
     * Only the latest alert dialog is checked, and it must be showing with exactly this message; a
     * dialog that was dismissed or replaced does not end the wait.
     */
    private fun dialogWith(message: String): AlertDialog {
        TestSupport.waitFor("dialog '$message'") {
            ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message == message } == true
        }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /**
     * Compares only the text of the most recent toast, so an earlier toast with the same text no
     * longer counts once another has appeared.
     */
    private fun toast(text: String) = TestSupport.waitFor("toast '$text'") { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Sends a real login to the stub server and returns its success flag, which lets tests check
     * which password the server now holds.
     */
    private fun loginWorks(userId: String, password: String) =
        runBlocking { LoginRepository(TestSupport.app).login(userId, password) }.success

    /**
     * Checks what logout leads to: the next started activity is MainActivity, this one is
     * finishing and no user is stored. nextStartedActivity takes the intent it returns out of
     * Robolectric's queue.
     */
    private fun startedMainActivity(activity: AppCompatActivity) {
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertNull(UserInfoStore.getInstance(TestSupport.app).userInfo)
    }

    private fun NavController.at() = currentDestination!!.id

    // About shows the version; a newer update.gson opens the upgrade dialog whose yes opens the URL.
    @Test
    fun aboutOffersNewerVersion() {
        val (activity, _) = TestSupport.launch(R.id.abountUsFragment)
        val link = activity.view<TextView>(R.id.textViewCheckUpdate)
        assertEquals("当前版本 1.0，检查更新", link.text.toString())
        click(link)
        val dialog = dialogWith("修复已知问题")
        assertEquals("版本升级", shadowOf(dialog).title)
        assertEquals(View.GONE, activity.view<ProgressBar>(R.id.progressBarUpdate).visibility)
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://updates.example/app/attendance-1.1.apk", intent.dataString)
    }

    // Rule: update check with the current version toasts "latest"; with the server unreachable toasts failure and hides the bar.
    @Test
    fun updateCheckCurrentOrUnreachable() {
        val dir = Files.createTempDirectory("upd").toFile()
        File("stubs/server/data.json").copyTo(File(dir, "data.json"))
        // The written version 1.0 equals the version the about page shows, so this server reports
        // no newer version.
        File(dir, "update.gson").writeText("""{"version":"1.0","name":"n","updateinfo":"i","url":"u"}""")
        // Port 0 lets the system choose a free port; updateUrl() gives the address the app is
        // pointed at through the attendance.update.url property.
        val current = StubServer.start(0, dir)
        try {
            System.setProperty("attendance.update.url", current.updateUrl())
            val (activity, _) = TestSupport.launch(R.id.abountUsFragment)
            val link = activity.view<TextView>(R.id.textViewCheckUpdate)
            val bar = activity.view<ProgressBar>(R.id.progressBarUpdate)
            click(link)
            toast("当前已是最新版本")
            assertEquals(View.GONE, bar.visibility)
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
            // Opening a ServerSocket on port 0 and closing it at once through use yields a port
            // nothing listens on, so the next check fails with a refused connection.
            val closed = ServerSocket(0).use { it.localPort }
            System.setProperty("attendance.update.url", "http://127.0.0.1:$closed/app/update.gson")
            // performClick is called directly, without click's wait, so the bar can be seen
            // VISIBLE while the failing request is still pending.
            link.performClick()
            assertEquals(View.VISIBLE, bar.visibility)
            toast("检测升级失败")
            assertEquals(View.GONE, bar.visibility)
        } finally {
            current.stop()
            dir.deleteRecursively()
        }
    }

    // Query by date range lists the user's server rows and sums cv.
    @Test
    fun queryListsRowsAndCvSum() {
        TestSupport.storeUser("s2001", "李明", "1", "0")
        val repo = KaoqinApiRepository(TestSupport.app)
        // Uploads one activity with one details row per time span for user s2001 and returns the
        // server's success flag.
        fun upload(id: Int, name: String, date: String, vararg spans: Pair<String, String>) = runBlocking {
            repo.uploadActivityAsync(Activity(id, name, date, "t1001", "张老师", "讲座", 2, 2, "A101", "", 0,
                spans.map { ActivityDetails(null, "李明", "s2001", it.first, it.second, "s2001", 1, id) }))
        }.success
        // Two uploads fall in March and one in May. The March spans last 2 h (08:00 to 10:00) and
        // 1.5 h (14:00 to 15:30), which match the expected sum 3.5 and the row value 1.5.
        assertTrue(upload(1, "讲座一", "2024-03-05", "2024-03-05 08:00:00" to "2024-03-05 10:00:00"))
        assertTrue(upload(2, "讲座二", "2024-03-20", "2024-03-20 14:00:00" to "2024-03-20 15:30:00"))
        assertTrue(upload(3, "讲座三", "2024-05-01", "2024-05-01 08:00:00" to "2024-05-01 09:00:00"))
        val (activity, nav) = TestSupport.launch(R.id.navigation_dashboard)
        // DatePickerDialog months are zero-based, so month 2 is March and the two picks give
        // 2024-03-01 and 2024-03-31.
        fun pick(id: Int, month: Int, day: Int) {
            click(activity.view(id))
            val picker = ShadowAlertDialog.getLatestAlertDialog() as DatePickerDialog
            picker.updateDate(2024, month, day)
            click(picker.getButton(AlertDialog.BUTTON_POSITIVE))
        }
        pick(R.id.editTextBeginDate, 2, 1)
        pick(R.id.editTextEndDate, 2, 31)
        assertEquals("2024-03-01", activity.view<TextView>(R.id.editTextBeginDate).text.toString())
        assertEquals("2024-03-31", activity.view<TextView>(R.id.editTextEndDate).text.toString())
        click(activity.view(R.id.buttonQuery))
        val cv = activity.view<TextView>(R.id.textViewCV)
        TestSupport.waitFor("cv sum") { cv.text.isNotEmpty() }
        assertEquals("3.5", cv.text.toString())
        val list = activity.view<RecyclerView>(R.id.recyclerViewQuery)
        // Only the two March activities are expected, since the May one lies outside the chosen
        // range.
        TestSupport.waitFor("rows") { list.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, activity.view<TextView>(R.id.textViewNoData).visibility)
        assertTrue(activity.view<Button>(R.id.buttonQuery).isEnabled)
        // Measuring and laying out the list at 480 by 800 makes RecyclerView bind its rows;
        // without that, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("2、 讲座二", row.findViewById<TextView>(R.id.textViewUserName).text.toString())
        assertEquals("1.5", row.findViewById<TextView>(R.id.textViewCV).text.toString())
        assertEquals("已审核", row.findViewById<TextView>(R.id.textViewStatus).text.toString())
        // the screen's observers leave with its view
        nav.navigate(R.id.abountUsFragment)
        TestSupport.waitFor("query observers gone") { !ViewModelProvider(activity).get(QueryViewModel::class.java).attendances.hasObservers() }
    }

    // Mine shows the user and a QR of the layout's size, its links navigate, logout clears the user and restarts.
    @Test
    fun mineShowsUserLinksAndLogout() {
        TestSupport.storeUser("admin", "管理员", "3", "1")
        val (activity, nav) = TestSupport.launch(R.id.navigation_notifications)
        assertEquals("编号：admin", activity.view<TextView>(R.id.textViewNumber).text.toString())
        assertEquals("姓名：管理员", activity.view<TextView>(R.id.textViewUserName).text.toString())
        assertEquals("部门：计算机学院", activity.view<TextView>(R.id.textViewDept).text.toString())
        val qr = activity.view<ImageView>(R.id.imageViewQRCode)
        // The bitmap is encoded off the main thread, so the test waits for the drawable before
        // reading it.
        TestSupport.waitFor("QR bitmap") { qr.drawable is BitmapDrawable }
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        // The QR side must equal the ImageView's layout height and be positive, so the code is
        // drawn square at exactly that size.
        assertTrue(qr.layoutParams.height > 0)
        assertEquals(qr.layoutParams.height, bitmap.width)
        assertEquals(qr.layoutParams.height, bitmap.height)
        // Each link is checked in turn; after popping back, the loop waits until the logout button
        // is found again, so the next click lands on the mine page.
        for ((link, target) in listOf(R.id.updatePasswordLayout to R.id.updatePwdFragment,
                R.id.resetPasswordLayout to R.id.resetPwdFragment, R.id.aboutUsLayout to R.id.abountUsFragment)) {
            click(activity.view(link))
            assertEquals(target, nav.at())
            // mine's observers leave with its view, so they do not pile up on each return
            TestSupport.waitFor("mine observers gone") { !ViewModelProvider(activity).get(MineViewModel::class.java).userInfo.hasObservers() }
            nav.popBackStack()
            TestSupport.waitFor("back on mine") { activity.findViewById<View>(R.id.buttonLogout) != null }
        }
        click(activity.view(R.id.buttonLogout))
        startedMainActivity(activity)
    }

    // Rule: a groupId <= 2 user gets the no-permission alert from the reset link and stays on mine.
    @Test
    fun resetLinkWithoutPermission() {
        TestSupport.storeUser("t1001", "张老师", "2", "1")
        val (activity, nav) = TestSupport.launch(R.id.navigation_notifications)
        click(activity.view(R.id.resetPasswordLayout))
        dialogWith("您没有此操作的权限")
        assertEquals(R.id.navigation_notifications, nav.at())
    }

    // Change password changes it on the server; the success dialog's yes logs out and restarts.
    @Test
    fun changePasswordThenRelogin() {
        TestSupport.storeUser("s2001", "李明", "1", "0")
        val (activity, _) = TestSupport.launch(R.id.updatePwdFragment)
        activity.type(R.id.editTextOldPwd, "s2001pw")
        activity.type(R.id.editTextNewPwd, "newpass1")
        activity.type(R.id.editTextNewConfirmPwd, "newpass1")
        click(activity.view(R.id.buttonSave))
        val dialog = dialogWith("密码修改成功，请重新登录")
        assertEquals("提示", shadowOf(dialog).title)
        // The server is checked before the dialog's button is pressed: the new password now logs
        // in and the old one no longer does.
        assertTrue(loginWorks("s2001", "newpass1"))
        assertFalse(loginWorks("s2001", "s2001pw"))
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        startedMainActivity(activity)
    }

    // Rule: a wrong old password shows the server's message and changes nothing.
    @Test
    fun changePasswordWrongOld() {
        TestSupport.storeUser("s2001", "李明", "1", "0")
        val (activity, _) = TestSupport.launch(R.id.updatePwdFragment)
        activity.type(R.id.editTextOldPwd, "wrongpw")
        activity.type(R.id.editTextNewPwd, "newpass1")
        activity.type(R.id.editTextNewConfirmPwd, "newpass1")
        click(activity.view(R.id.buttonSave))
        dialogWith("原密码错误")
        // After the failed request, the save button must be enabled again and the stored user must
        // still be there.
        assertTrue(activity.view<Button>(R.id.buttonSave).isEnabled)
        assertTrue(loginWorks("s2001", "s2001pw"))
        assertFalse(loginWorks("s2001", "newpass1"))
        assertTrue(UserInfoStore.getInstance(TestSupport.app).userInfo != null)
    }

    // Rule: form checks (empty old, new shorter than 6, mismatch) mark the field and send nothing.
    @Test
    fun changePasswordFormRules() {
        TestSupport.storeUser("s2001", "李明", "1", "0")
        val (activity, _) = TestSupport.launch(R.id.updatePwdFragment)
        val save = activity.view<Button>(R.id.buttonSave)
        val confirm = activity.view<EditText>(R.id.editTextNewConfirmPwd)
        // The checks run in the order this sequence follows. An empty old password is reported
        // first. With the old password filled, new and confirm 12345 have 5 characters and fail
        // the length rule. Then new 123456 passes that rule but differs from confirm 12345.
        activity.type(R.id.editTextNewPwd, "12345")
        confirm.setText("12345")
        click(save)
        assertEquals("请输入旧密码", activity.view<EditText>(R.id.editTextOldPwd).error?.toString())
        activity.type(R.id.editTextOldPwd, "s2001pw")
        click(save)
        assertEquals("新密码长度大于6位", confirm.error?.toString())
        activity.type(R.id.editTextNewPwd, "123456")
        click(save)
        assertEquals("两次输入的密码不一致", confirm.error?.toString())
        assertTrue(save.isEnabled)
        // No alert dialog means no request result was ever shown, and the login check confirms the
        // password is unchanged.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(loginWorks("s2001", "s2001pw"))
    }

    // An admin resets another user's password to the default from mine; "修改成功" shown and back on mine.
    @Test
    fun adminResetsPassword() {
        TestSupport.storeUser("admin", "管理员", "3", "1")
        val (activity, nav) = TestSupport.launch(R.id.navigation_notifications)
        click(activity.view(R.id.resetPasswordLayout))
        assertEquals(R.id.resetPwdFragment, nav.at())
        // After the reset, the stub server must accept the default password 123456 for s2002 and
        // reject its old s2002pw.
        activity.type(R.id.editTextTextNumber, "s2002")
        click(activity.view(R.id.buttonSave))
        dialogWith("修改成功")
        TestSupport.waitFor("back on mine") { nav.at() == R.id.navigation_notifications }
        assertTrue(loginWorks("s2002", "123456"))
        assertFalse(loginWorks("s2002", "s2002pw"))
    }
}
