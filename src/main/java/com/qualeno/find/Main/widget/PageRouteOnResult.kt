/*
 * Consumes results from the login-for-result stream. Each result it receives opens the user
 * package page using the context of the view it was built with, and the result's contents are
 * never read.
 */
package com.qualeno.find.Main.widget

import android.view.View
import com.qualeno.helper.utils.router.RouterUtils
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.reactivex.functions.Consumer

internal class PageRouteOnResult(private val view: View) : Consumer<ActivityResultInfo> {

    override fun accept(t: ActivityResultInfo) {
        onResult(t)
    }

    fun onResult(result : ActivityResultInfo){
        RouterUtils.open("app://news.example/user/package/page/router",view.context)
    }
}
