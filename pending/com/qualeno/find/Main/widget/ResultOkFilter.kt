package com.qualeno.find.Main.widget

import io.github.anotherjack.avoidonresult.a_2
import io.reactivex.functions.Predicate

/**
 * Cancelled or failed logins stop here and never reach PageRouteOnResult.
 */
internal object ResultOkFilter : Predicate<a_2>{
    override fun test(t: a_2): Boolean {
        return isResultOk(t)
    }

    fun isResultOk(result : a_2) : Boolean {
        // -1 is Activity.RESULT_OK
        return result.a() == -1
    }
}
