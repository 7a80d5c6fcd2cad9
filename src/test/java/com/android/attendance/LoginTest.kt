/*
 * Robolectric tests of the login flow: splash routing, the login fragment and LoginActivity, form
 * validation, failure paths, request signing, the offline check and persistence of the stored
 * user. Before each test, setUp resets the app's static singletons and starts a fresh stub server,
 * whose URL reaches the app through a system property; tearDown stops that server. Screens run in
 * the app's own nav graph inside a plain host activity, and the main looper is paused, so tests
 * advance it by hand. Network and database work runs on real threads, so tests poll with
 * TestSupport.waitFor instead of idling once.
 */
package com.android.attendance

import android.net.ConnectivityManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.error.AppException
import app.repository.LoginRepository
import app.storage.UserInfoStore
import com.android.attendance.model.UserInfo
import com.android.attendance.ui.login.LoginActivity
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Nullable so tearDown can skip stop() when startServer threw in setUp.
     */
    private var server: StubServer? = null
    private val app get() = TestSupport.app

    @Before
    fun setUp() {
        // Must run before anything launches, so the database, user store and ViewModel factory
        // bind to this test's application and not to a previous one.
        TestSupport.resetSingletons()
        server = TestSupport.startServer()
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Gives the host activity, its NavController and the root view of the fragment now shown,
     * which is read from the host's child primaryNavigationFragment.
     */
    private fun loginScreen(): Triple<AppCompatActivity, NavController, View> {
        val (activity, nav) = TestSupport.launch(R.id.loginFragment)
        return Triple(activity, nav, TestSupport.current<Fragment>(activity).requireView())
    }

    /**
     * Setting the fields fires validation, so login is enabled before the click; the spinner index
     * picks the server, and index 1 is stored as "dpkaoqin2/" (see
     * loginFragmentStoresUserAndOpensHome).
     */
    private fun View.submit(user: String, password: String, server: Int) {
        findViewById<EditText>(R.id.username).setText(user)
        findViewById<EditText>(R.id.password).setText(password)
        findViewById<Spinner>(R.id.spinner).setSelection(server)
        findViewById<Button>(R.id.login).performClick()
    }

    // After 3 s the splash opens login without a stored user, home with one.
    @Test
    fun splashRoutesByStoredUser() {
        val (_, toLogin) = TestSupport.launch(R.id.splashFragment)
        // 2900 ms keeps the splash up; the next 200 ms crosses the 3 s delay, so the navigation
        // fires between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(R.id.splashFragment, toLogin.currentDestination!!.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(R.id.loginFragment, toLogin.currentDestination!!.id)

        TestSupport.storeUser("t1001", "张老师", "2", "1")
        val (_, toHome) = TestSupport.launch(R.id.splashFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(R.id.navigation_home, toHome.currentDestination!!.id)
        // False means the splash is no longer on the back stack, so Back from home cannot return
        // to it.
        assertFalse(toHome.popBackStack(R.id.splashFragment, false))

        // Leaving the splash within the delay drops its pending navigation, which must not crash.
        val (left, _) = TestSupport.launch(R.id.splashFragment)
        // Removes the NavHostFragment before the delay runs out; the test passes as long as the
        // later idleFor throws nothing.
        left.supportFragmentManager.run { beginTransaction().remove(primaryNavigationFragment!!).commitNow() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    // A good login on the login screen stores the user and the chosen server, then opens home.
    @Test
    fun loginFragmentStoresUserAndOpensHome() {
        val (_, nav, view) = loginScreen()
        view.submit("t1001", "t1001pw", 1)
        // Polls up to 400 times with 25 ms sleeps, about 10 s, because the login request runs off
        // the main thread.
        TestSupport.waitFor("home") { nav.currentDestination?.id == R.id.navigation_home }
        // The fields beyond the user ID and name come from the server's user record, returned
        // without the password.
        assertEquals(UserInfo("t1001", "张老师", "2", "计算机学院", "2", "1"), UserInfoStore(app).getUserInfo())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("dpkaoqin2/", prefs.getString("serverName", null))
        assertEquals(1, prefs.getInt("SERVER_INDEX", 0))
    }

    // A good login in LoginActivity stores the user, finishes and starts MainActivity.
    @Test
    fun loginActivityStartsMainActivity() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The decor view is used as the root so that submit finds the activity's own fields; index
        // 0 selects the first server.
        activity.window.decorView.submit("admin", "admin123", 0)
        TestSupport.waitFor("finish") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("管理员", UserInfoStore(app).getUserInfo()!!.username)
    }

    // Rotating LoginActivity while its login runs keeps the request; the new screen gets the result.
    @Test
    fun loginActivityKeepsLoginAcrossRotation() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        controller.get().window.decorView.submit("admin", "admin123", 0)
        // Idles only long enough for the click handler to start the request, so recreate() happens
        // while the login is still in flight.
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the first instance; the assertions run on the new instance, so the
        // result must reach it.
        val activity = controller.recreate().get()
        TestSupport.waitFor("finish") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // LoginActivity with a stored user leaves at once for MainActivity.
    @Test
    fun loginActivitySkipsWhenUserStored() {
        TestSupport.storeUser("s2001", "李明", "1", "0")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The activity finishes during setup with no click at all.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // Rule: form validation shows the form state's errors on the fields and enables login only when valid.
    @Test
    fun validationErrorsAndButtonState() {
        val (_, _, view) = loginScreen()
        val name = view.findViewById<EditText>(R.id.username)
        val pwd = view.findViewById<EditText>(R.id.password)
        val login = view.findViewById<Button>(R.id.login)
        pwd.setText("secret1")
        // Input made only of spaces is rejected; the password is valid first, so the disabled
        // button is due to the name alone.
        name.setText("   ")
        assertEquals("用户名无效", name.error?.toString())
        assertFalse(login.isEnabled)
        // The error is cleared by hand so the next assertion cannot pass on the previous error.
        name.error = null
        name.setText("a@b")
        assertEquals("用户名无效", name.error?.toString())
        name.error = null
        name.setText("s2001@school.edu")
        assertNull(name.error)
        assertTrue(login.isEnabled)
        pwd.setText("")
        assertEquals("密码不能为空", pwd.error?.toString())
        assertFalse(login.isEnabled)
        // Five characters fail the six-character minimum; six characters pass at "abcdef".
        pwd.setText("abcde")
        assertEquals("密码至少需要6位", pwd.error?.toString())
        assertFalse(login.isEnabled)
        name.setText("s2001")
        pwd.setText("abcdef")
        assertTrue(login.isEnabled)
    }

    // Rule: a wrong password shows the server's message, stores nothing and stays on login.
    @Test
    fun wrongPasswordShowsMessage() {
        val (_, nav, view) = loginScreen()
        view.submit("admin", "wrong-pw", 0)
        TestSupport.waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
        assertNull(UserInfoStore(app).getUserInfo())
        // After a failure the spinner is hidden and the button is re-enabled so the user can
        // retry.
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading).visibility)
        assertTrue(view.findViewById<Button>(R.id.login).isEnabled)
    }

    // Rule: the login request carries apikey=token, timestamp and signature = nonce + md5(nonce+timestamp+apiKey)[4:].
    @Test
    fun loginRequestIsSignedAndSentToChosenServer() {
        val seen = mutableListOf<Map<String, String?>>()
        // A separate server on a free port records the raw headers and body; its success:false
        // reply makes the app show a toast, which is what waitFor watches for.
        val capture = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        capture.createContext("/") { ex ->
            synchronized(seen) {
                seen += mapOf("route" to ex.requestMethod + " " + ex.requestURI.path,
                    "body" to String(ex.requestBody.readBytes()),
                    "apikey" to ex.requestHeaders.getFirst("apikey"),
                    "timestamp" to ex.requestHeaders.getFirst("timestamp"),
                    "signature" to ex.requestHeaders.getFirst("signature"))
            }
            val reply = """{"message":"no","success":false,"status":"400","timestamp":0}""".toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        capture.start()
        try {
            // This replaces the URL set in setUp, so the stub server still runs but gets no
            // request.
            System.setProperty("attendance.server.url", "http://127.0.0.1:${capture.address.port}/")
            // Times are taken in whole seconds before and after the request, so any timestamp sent
            // during the call passes.
            val before = System.currentTimeMillis() / 1000
            val (_, _, view) = loginScreen()
            view.submit("s2001", "s2001pw", 1)
            TestSupport.waitFor("request") { ShadowToast.getTextOfLatestToast() != null }
            val after = System.currentTimeMillis() / 1000
            // single() fails if the app sent no request or more than one.
            val request = synchronized(seen) { seen.single() }
            assertEquals("POST /dpkaoqin2/api/user/login", request["route"])
            val body = JsonParser.parseString(request["body"]).asJsonObject
            assertEquals("s2001", body["userId"].asString)
            assertEquals("s2001pw", body["password"].asString)
            // The test expects these fixed literals: "test-token" as the apikey header and
            // "test-api-key" as the secret inside the signature.
            assertEquals("test-token", request["apikey"])
            val timestamp = request["timestamp"]!!.toLong()
            assertTrue(timestamp in before..after)
            val signature = request["signature"]!!
            val nonce = signature.take(4)
            assertTrue(nonce, nonce.matches(Regex("[A-Za-z0-9]{4}")))
            val md5 = MessageDigest.getInstance("MD5").digest("${nonce}${timestamp}test-api-key".toByteArray())
            // %032x pads with leading zeros, so the hex is always 32 characters; dropping 4 and
            // prefixing the 4-character nonce gives a 32-character signature.
            val hex = String.format("%032x", BigInteger(1, md5))
            assertEquals(nonce + hex.substring(4), signature)
        } finally {
            capture.stop(0)
        }
    }

    // Rule: with no network the connectivity check fails the request (AppException) and the user sees "network error".
    @Test
    fun noNetworkFailsBeforeSending() {
        // A null active network makes the connectivity check treat the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val (_, nav, view) = loginScreen()
        view.submit("admin", "admin123", 0)
        TestSupport.waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("network error", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, nav.currentDestination!!.id)
        // Calls the repository directly to show that the failure is an AppException thrown before
        // sending; runBlocking is needed because login suspends.
        assertThrows(AppException::class.java) { runBlocking { LoginRepository(app).login("admin", "admin123") } }
    }

    // Rule: the stored user survives a new UserInfoStore (encrypted, not plain JSON) and clearing removes it.
    @Test
    fun userInfoStoreRoundTrip() {
        val user = UserInfo("s2002", "王芳", "3", "外国语学院", "1", "0")
        UserInfoStore(app).saveUserInfo(user)
        // The default "s2002" also makes this fail when nothing is stored, so it proves the entry
        // exists and does not hold the ID in plain text.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getString("userinfo", "s2002")!!.contains("s2002"))
        // A fresh instance must read the value back, so the data comes from preferences and not
        // from memory.
        assertEquals(user, UserInfoStore(app).getUserInfo())
        UserInfoStore(app).clearUserInfo()
        assertNull(UserInfoStore(app).getUserInfo())
    }
}
