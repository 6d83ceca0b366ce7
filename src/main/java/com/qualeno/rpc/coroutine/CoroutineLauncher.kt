/*
 * Coroutines started here run on the main thread. They suspend while execute() runs the request's
 * load() on the IO dispatcher, then resume on the main thread with its result.
 */
package com.qualeno.rpc.coroutine

import com.qualeno.rpc.ApiResult
import com.qualeno.rpc.BaseApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines on the main thread whose requests run on the IO pool: `launch { val r = execute(api) ... }`.
 */
object CoroutineLauncher {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others. An uncaught exception
     * is printed instead of crashing the app.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main +
            CoroutineExceptionHandler { _, e -> e.printStackTrace() })

    fun launch(block: suspend CoroutineScope.() -> Unit): Job =
            scope.launch(block = block)

    /** Runs the request off the main thread; a failure gives a result whose data is null. */
    suspend fun <T> execute(api: BaseApi<T>): ApiResult<T> = withContext(Dispatchers.IO) { api.load() }

    suspend fun <T> request(api: BaseApi<T>): ApiResult<T> = execute(api)
}

/**
 * Top-level forms of launch and request, for callers that leave out the object name.
 */
fun launch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineLauncher.launch(block)

suspend fun <T> request(api: BaseApi<T>): ApiResult<T> = CoroutineLauncher.request(api)
