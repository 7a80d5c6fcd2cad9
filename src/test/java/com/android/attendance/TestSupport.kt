package com.android.attendance

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.storage.UserInfoStore
import com.android.attendance.db.AttendanceDatabase
import com.android.attendance.model.UserInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

/** Shared test setup: the stand-in server, fresh singletons, and the app's nav graph in a plain host. */
object TestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    /** Starts the stand-in server on a free port and points both host settings at it. */
    fun startServer(): StubServer {
        val server = StubServer.start(0, File("stubs/server"))
        System.setProperty("attendance.server.url", server.baseUrl())
        System.setProperty("attendance.update.url", server.updateUrl())
        return server
    }

    /** Robolectric gives each test a new application; the app's static singletons must follow it. */
    fun resetSingletons() {
        val field = AttendanceDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        field.set(null, null) // not closed: the last test's Room threads may still be using it
        UserInfoStore.instance = null
        // androidx caches its AndroidViewModelFactory with the first test's application
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    fun storeUser(userId: String, name: String, groupId: String, create: String) =
        UserInfoStore.getInstance(app).saveUserInfo(UserInfo(userId, name, "2", "计算机学院", groupId, create))

    /** Runs the main looper until [cond] holds; background work (Room, OkHttp) runs on real threads. */
    fun waitFor(what: String, cond: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Hosts the app's own navigation graph (res/xml/mobile_navigation) in a plain activity, starting
     * at [destination] with [args]: MainActivity itself stops at its signature check.
     */
    fun launch(destination: Int, args: Bundle? = null): Pair<AppCompatActivity, NavController> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.mobile_navigation)
        graph.startDestination = destination
        host.navController.setGraph(graph, args)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to host.navController
    }

    fun <T> current(activity: AppCompatActivity): T {
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.primaryNavigationFragment as T
    }
}
