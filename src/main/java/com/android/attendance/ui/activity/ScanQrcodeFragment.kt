/*
 * Runs a camera QR scanner for one activity and turns each decoded code into a sign-in or sign-out
 * record. The activity id is read from the fragment arguments when the activity is created. The
 * camera starts in onResume and stops in onPause. Each scan result is split into two fields and
 * passed to the shared view model, depending on which radio button is checked. A ResumeScanTask is
 * then posted to a shared handler to restart detection 1.5 seconds later.
 */
package com.android.attendance.ui.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.android.attendance.R
import com.android.attendance.model.ActivityDetails
import app.storage.AppUtils
import app.storage.HandlerHolder
import app.storage.UserInfoStore
import app.attendance.activitydetails.ActivityDetailsViewModel
import kotlinx.coroutines.launch

class ScanQrcodeFragment : Fragment(), QRCodeView.Delegate {

    private val tag = "ScanQrcodeFragment"

    /**
     * Read on first use, after the fragment is attached, because requireContext needs a context;
     * if it yields null, userID stays null on the record.
     */
    private val userInfo by lazy { UserInfoStore.getInstance(requireContext()).getUserInfo() }
    private var activityId: Int? = -1

    /**
     * Scoped to the host activity, so other fragments of that activity see the same view model
     * instance.
     */
    private val viewModel : ActivityDetailsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.scan_qrcode_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers this fragment to receive decode results and camera-open errors from the
        // scanner view.
        requireView().findViewById<QRCodeView>(R.id.zxingview).setDelegate(this)

        // The scan handler later asserts this is non-null with !!.
        this.activityId = arguments?.getInt("activity_id")
        if (activityId == null) {
            Toast.makeText(requireActivity(), "参数异常", Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        // Stops the camera and clears the delegate so the scanner view no longer calls back into
        // this fragment.
        view?.findViewById<QRCodeView>(R.id.zxingview)?.let {
            it.stopCamera()
            it.setDelegate(null)
        }
        super.onDestroyView()
    }

    override fun onScanQRCodeSuccess(result: String) {
        Log.i(tag, "onScanQRCodeSuccess: result  = $result")
        // Gives a 200 ms vibration as feedback, using VibrationEffect on API 26 and above and the
        // older duration call below that.
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        } else {
            vibrator.vibrate(200)
        }

        // Expected content: "<realID> <name>"
        val items = result.split(" ")
        Log.i(tag, "onScanQRCodeSuccess: size  = ${items.size}")
        // Any result that does not split into exactly two parts is rejected with a toast; for
        // example "A B C" yields three parts. The resume task is still posted, so scanning
        // continues either way.
        val resumeRunnable = if (items.size != 2) {
            Toast.makeText(requireActivity(), "无效二维码，请重新确认", Toast.LENGTH_LONG).show()
            ResumeScanTask(0, this)
        } else {
            val activityDetails = ActivityDetails()
            activityDetails.activityId = activityId!!
            activityDetails.realID = items[0].trim()
            activityDetails.name = items[1].trim()
            activityDetails.bTime = AppUtils.currentDateTime()
            activityDetails.roleId = 1
            activityDetails.userID = userInfo?.userId

            val radioButtonSignIn = requireView().findViewById<RadioButton>(R.id.radioButtonSignIn)
            // Sign-in inserts a new record whose bTime is the current time.
            if (radioButtonSignIn.isChecked) {
                lifecycleScope.launch { viewModel.insertDetails(activityDetails) }
            }

            val radioButtonSignOut =
                requireView().findViewById<RadioButton>(R.id.radioButtonSignOut)
            if (radioButtonSignOut.isChecked) {
                // Sign-out stamps eTime with the current time and passes the record to
                // signOutDetails, which sets it on this user's stored sign-in row.
                activityDetails.eTime = AppUtils.currentDateTime()
                lifecycleScope.launch {
                    viewModel.signOutDetails(activityDetails)
                }
            }

            Toast.makeText(
                requireActivity(),
                items[1] + "扫码成功",
                Toast.LENGTH_SHORT
            ).show()

            ResumeScanTask(1, this)
        }
        // The chosen resume task runs 1500 ms later on the shared handler.
        HandlerHolder.handler.postDelayed(resumeRunnable, 1500)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onScanQRCodeOpenCameraError() {
        Toast.makeText(requireActivity(), "打开相机出错", Toast.LENGTH_LONG).show()
    }

    override fun onResume() {
        super.onResume()
        // Looks the view up as ZBarView to reach scanBoxView; startSpot begins decoding once the
        // camera has started.
        val zBarView = requireView().findViewById<ZBarView>(R.id.zxingview)
        zBarView.startCamera()
        zBarView.startSpot()
        zBarView.scanBoxView?.visibility = View.VISIBLE
    }

    override fun onPause() {
        // Releases the camera whenever the fragment leaves the foreground; onResume starts it
        // again.
        view?.findViewById<QRCodeView>(R.id.zxingview)?.stopCamera()
        super.onPause()
    }
}
