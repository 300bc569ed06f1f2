/*
 * Bridges Retrofit's callback-based Call to coroutines: await enqueues the call, suspends until a
 * callback fires, and resumes with the body or an exception. Cancelling the waiting coroutine also
 * cancels the HTTP call. A non-2xx response becomes a ServerException built from the server's JSON
 * error body, and any failure while building it becomes a retrofit HttpException.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.network

import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.http.ServerException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlin.KotlinNullPointerException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 *
 * 通过 suspendCancellableCoroutine 把 Call 的异步回调转换为挂起函数
 *
 */

suspend fun <T> Call<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Cancels the OkHttp request when the coroutine is cancelled; the later onFailure then
            // resumes a continuation that is already cancelled, and that resume is ignored.
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                // Network errors, timeouts and cancellation arrive here and are thrown from await
                // unchanged.
                continuation.resumeWithException(t)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                try {
                    if (response.isSuccessful) {
                        val body = response.body()
                        // A 2xx response such as 204 or 205 gives a null body, and a null cannot
                        // be returned as non-null T, so it is reported as an exception naming the
                        // interface method.
                        if (body == null) {
                            val invocation = call.request().tag(Invocation::class.java)!!
                            val method = invocation.method()
                            val e = KotlinNullPointerException("Response from " +
                                    method.declaringClass.name +
                                    '.' +
                                    method.name +
                                    " was null but response body type was declared as non-null")
                            continuation.resumeWithException(e)
                        } else {
                            continuation.resume(body)
                        }
                    } else {
                        if (response.errorBody() != null) {
                            // string() reads and closes the error body, so it is read once and
                            // kept in a local.
                            val errorBody = response.errorBody()!!.string()
                            LogUtils.e("errorBody", errorBody)
                            val jsonObject = JSONObject(errorBody)
                            val serverException = ServerException()
                            // The HTTP status is the fallback code, and a "status" field replaces
                            // it. For example, HTTP 500 with {"status":1001,"statusInfo":"bad"}
                            // gives code 1001 and message "bad", while HTTP 500 with {} gives code
                            // 500 and no message.
                            serverException.setCode(response.code())
                            if (jsonObject.has("status")) {
                                val status = jsonObject.getInt("status")
                                serverException.setCode(status)
                            }
                            if (jsonObject.has("statusInfo")) {
                                val statusInfo = jsonObject.getString("statusInfo")
                                serverException.setMsg(statusInfo)
                            }
                            continuation.resumeWithException(serverException)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Reached when the error body is not JSON, when "status" is not an int, or
                    // when reading fails; the caller then gets the HTTP code in an HttpException
                    // instead of the server's message.
                    continuation.resumeWithException(HttpException(response))
                }

            }
        })
    }
}
