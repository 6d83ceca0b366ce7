/*
 * RxJava predicate that lets an activity result through only when its result code equals
 * Activity.RESULT_OK, so later steps run only after a successful login.
 */
package com.qualeno.find.Main.widget

import android.app.Activity
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.reactivex.functions.Predicate

internal object ResultOkFilter : Predicate<ActivityResultInfo>{
    override fun test(t: ActivityResultInfo): Boolean {
        return isResultOk(t)
    }

    fun isResultOk(result : ActivityResultInfo) : Boolean {
        return result.resultCode == Activity.RESULT_OK
    }
}
