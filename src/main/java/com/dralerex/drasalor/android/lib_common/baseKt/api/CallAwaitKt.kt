/*
 * Adapts a Retrofit Call to a suspend function. The call is enqueued and the coroutine resumes
 * with the body, or with an exception for a null body, an error response or a transport failure.
 * Cancelling the coroutine cancels the call, and await(call) forwards to the same extension.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.api

import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.http.ServerException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Call<T>.await(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation {
        // Runs when the waiting coroutine is cancelled, so the HTTP request stops once its caller
        // is gone.
        cancel()
    }

    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            try {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        // The Invocation tag names the service interface method that built this
                        // request, and is used only to make the error message point at that
                        // method.
                        val method = call.request().tag(Invocation::class.java)!!.method()
                        continuation.resumeWithException(KotlinNullPointerException("Response from "
                                + method.declaringClass.name
                                + '.' + method.name
                                + " was null but response body type was declared as non-null"))
                    } else {
                        continuation.resume(body)
                    }
                } else if (response.errorBody() != null) {
                    // 处理错误
                    val responseBody = response.errorBody()!!.string()
                    LogUtils.e("errorBody", responseBody)
                    // The error body is parsed as JSON. The HTTP status is the default code,
                    // replaced by a "status" field when present: for example, HTTP 400 with
                    // {"status":1002} gives code 1002.
                    val jsonObject = JSONObject(responseBody)
                    val serverException = ServerException()
                    serverException.setCode(response.code())
                    if (jsonObject.has("status")) {
                        serverException.setCode(jsonObject.getInt("status"))
                    }
                    if (jsonObject.has("statusInfo")) {
                        serverException.setMsg(jsonObject.getString("statusInfo"))
                    }
                    continuation.resumeWithException(serverException)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception in this handler, such as an error body that is not JSON, is
                // reported as an HttpException built from the response.
                continuation.resumeWithException(HttpException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    })
}

/**
 * Same as [Call.await], for callers that write await(call).
 */
@JvmName("awaitCall")
suspend fun <T> await(call: Call<T>): T = call.await()
