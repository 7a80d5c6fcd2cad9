/*
 * Captures a subclass's type argument at runtime for Gson parsing, e.g. object :
 * ResultCallback<List<Dept>>() resolves type to List<Dept>.
 */
package app.net

import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class ResultCallback<T> {
    val type: Type by lazy {
        val superclass = javaClass.genericSuperclass
        if (superclass is Class<*>) {
            throw RuntimeException("Miss type parameter.")
        } else
            TypeToken.get((superclass as ParameterizedType).actualTypeArguments[0]).type
    }
}
