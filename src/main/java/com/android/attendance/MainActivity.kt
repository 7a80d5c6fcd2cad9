/*
 * Hosts the navigation graph with a bottom bar and an action bar, and refuses to start when the
 * installed package's signing certificates don't match a value returned by the native library. A
 * destination listener shows the bottom bar and sets isTopLevel only on the three tab
 * destinations, and hides the action bar on the splash and login screens. The Up arrow and the
 * back key share one path: onSupportNavigateUp closes the keyboard and calls onBackPressed, which
 * finishes the activity on a tab and otherwise pops the back stack.
 */
package com.android.attendance

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.android.attendance.jni.JniTool
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.attendance.MainViewModel
import app.storage.AppUtils

class MainActivity : AppCompatActivity() {
    /**
     * Set only by the destination listener and read by onBackPressed to choose between finishing
     * and popping.
     */
    var isTopLevel = false
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val navController =
            Navigation.findNavController(this, R.id.nav_host_fragment)
        // These three IDs get no Up arrow in the action bar, and they must match the list checked
        // in the destination listener below.
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications
        ).setFallbackOnNavigateUpListener { false }.build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        viewModel.loggedIn.observe(this, Observer<Boolean> { })

        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener{
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                // For example, moving from a tab to a detail screen hides the bottom bar and makes
                // back pop to the tab; returning to the tab makes the next back close the
                // activity.
                when(destination.id){
                    in arrayOf(R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications) -> {
                        navView.visibility = View.VISIBLE
                        isTopLevel = true
                    }
                    else -> {
                        navView.visibility = View.GONE
                        isTopLevel = false
                    }
                }
                when(destination.id){
                    in arrayOf(R.id.splashFragment, R.id.loginFragment) -> supportActionBar?.hide()
                    else -> supportActionBar?.show()
                }
            }

        })
        val appUtils = AppUtils.instance
        val context = applicationContext
        val nativeOwnMyApp = JniTool().getSignature()

        // The signing certificates of the installed package must match the one known to the native library.
        val packageSignature = (if (Build.VERSION.SDK_INT >= 28) {
            val info = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signing = info.signingInfo
            signing.apkContentsSigners
        } else {
            val info = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            info.signatures
        })?.map { it.toCharsString() }?.joinToString("") ?: ""

        // Throwing here aborts onCreate, so the activity never runs with a mismatched signature.
        if (nativeOwnMyApp != packageSignature) {
            throw IllegalStateException(""" nativeOwnMyApp is no own app exit""")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        var view = findViewById<View>(R.id.nav_host_fragment);
        imm.hideSoftInputFromWindow(view.windowToken, 0);
        // Up is handled exactly like back, so the top-level finish rule applies to it too.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        if (isTopLevel) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
