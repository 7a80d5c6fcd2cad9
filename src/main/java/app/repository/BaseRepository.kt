package app.repository

import android.content.Context
import app.net.ConnectivityInterceptorImpl
import com.android.attendance.net.ResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 数据仓库基类，各个Repository继承此类
 */
open class BaseRepository(context: Context) {

    val connectivityInterceptor: ConnectivityInterceptorImpl by lazy {
        ConnectivityInterceptorImpl(
            context
        )
    }

    /**
     * Runs the call on the Dispatchers.IO dispatcher. The ResultBean is returned unchanged, and exceptions
     * reach the caller.
     */
    suspend fun <T> request(call: suspend () -> ResultBean<T>) = withContext(Dispatchers.IO) {
        call()
    }
}
