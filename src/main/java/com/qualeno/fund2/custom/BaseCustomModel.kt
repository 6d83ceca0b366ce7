/*
 * realRequestData is the entry point. It checks isInterceptApi and the owner's state, builds an
 * apiClass instance by reflection, runs it in a coroutine and hands the data to combineData.
 * combineData then publishes the rows through setValue.
 */
package com.qualeno.fund2.custom

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.qualeno.baseui.custom.CustomModelContract
import com.qualeno.rpc.BaseApi
import com.qualeno.rpc.coroutine.launch
import com.qualeno.rpc.coroutine.request

/**
 * One section of a custom-model page. It loads its data through the request class apiClass
 * (built with getApiBundle()), turns the parsed result into rows in combineData and publishes
 * them as its value. Every published row that is a CustomModelContract is handed this model.
 * Until a value is published the page shows a placeholder row of defaultHeight (pixels,
 * MATCH_PARENT or WRAP_CONTENT).
 */
abstract class BaseCustomModel(val owner: LifecycleOwner?) : MutableLiveData<List<Any?>>(), Parcelable {
    var uniqueIdValue: String? = null

    /**
     * True while the page is refreshing, so the next result replaces the rows instead of adding
     * to them.
     */
    var pullToRefresh: Boolean = false
    var bundle: Bundle? = null
    var apiClass: Class<*>? = null
    var defaultHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * The request parameters: a copy of bundle, so subclasses can add to it.
     */
    open fun getApiBundle(): Bundle = if (bundle == null) Bundle() else Bundle(bundle)

    /**
     * True to skip the request.
     */
    open fun isInterceptApi(): Boolean = false

    /**
     * Turns the request's parsed result (null on failure) into rows and publishes them.
     */
    abstract fun combineData(data: Any?)

    /**
     * Requests the data again, unless the request is intercepted or the owner is gone.
     */
    fun realRequestData() {
        // A null owner passes this check, because its state reads as null rather than DESTROYED.
        if (isInterceptApi() || owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val api = apiClass ?: return
        launch {
            // Only public constructors are searched. One taking exactly a Bundle gets a fresh
            // getApiBundle(); otherwise the public no-argument constructor is used, so apiClass
            // needs one of the two. PurchasedListRequest takes the first path and ThemeListRequest
            // the second.
            val request = api.constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(Bundle::class.java)) }
                ?.newInstance(getApiBundle()) ?: api.getConstructor().newInstance()
            combineData(request(request as BaseApi<*>).data)
        }
    }

    override fun setValue(value: List<Any?>?) {
        // Binding comes before super.setValue, which notifies observers, so rows already know
        // their model when they are first shown.
        value?.forEach { (it as? CustomModelContract)?.bindCustomModel(this) }
        super.setValue(value)
    }
}
