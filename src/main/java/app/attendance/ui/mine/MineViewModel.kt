package app.attendance.ui.mine

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.storage.UserInfoStore
import app.ui.mine.QrCodeEncodeCoroutine
import com.android.attendance.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The stored user, read once when this view model is created. Without one it holds no value.
     */
    val userInfo: LiveData<UserInfo> =
        UserInfoStore.getInstance(application.getApplicationContext()).userInfo
            ?.let { MutableLiveData<UserInfo>(it) } ?: MutableLiveData<UserInfo>()

    /**
     * The user's QR code; QrCodeEncodeCoroutine posts each bitmap it builds here.
     */
    val qrCodeBitmap = MutableLiveData<Bitmap>()

    /**
     * Encodes content as a size x size QR code off the main thread.
     */
    fun createQRcode(content: String, size: Int) {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(
            Dispatchers.Default,
            block = QrCodeEncodeCoroutine(this, content, size, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
