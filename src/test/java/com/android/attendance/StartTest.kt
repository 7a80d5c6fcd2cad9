package com.android.attendance

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/**
 * Start: launches the manifest's launcher activity as the launcher would, on a device whose
 * package carries a signing certificate, and prints what happens. With the native-lib stand-in the
 * signature check refuses, so MainActivity stops in onCreate: that is the expected result.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherActivityStopsAtTheSignatureCheck() {
        val app = TestSupport.app
        val pm = app.packageManager
        val info: PackageInfo = shadowOf(pm).getInternalMutablePackageInfo(app.packageName)
        info.signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(info.signingInfo).setSignatures(arrayOf(Signature("0a1b2c3d")))

        val launch = pm.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        println("Starting " + launch.component!!.flattenToShortString())
        val outcome = try {
            val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(launch)).setup().get()
            "running: " + activity.title
        } catch (e: IllegalStateException) {
            println("MainActivity stopped in onCreate: " + e.message)
            "refused: " + e.message
        }
        println("Outcome: $outcome")
        assertTrue(outcome, outcome.startsWith("refused:") && outcome.contains("no own app"))
    }
}
