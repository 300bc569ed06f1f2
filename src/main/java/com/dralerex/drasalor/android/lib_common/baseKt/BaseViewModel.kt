/*
 * Provides a shared ViewModel base that runs network calls in viewModelScope and reports their
 * progress and failures through LiveData. A subclass passes a suspend block, usually calling the
 * lazily built api, to launch or launchWithLoading. With loading requested, loading turns true
 * before the coroutine starts and false after the block returns. Any throwable goes to
 * handleError, which maps it to a ServerException on the chosen failure LiveData and clears
 * loading. parseResponseBody throws ServerException for an unexpected status, so it feeds the same
 * error path, and the remaining helpers build multipart parts and request bodies from local or
 * remote URIs for uploads.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.api.HealthApi
import com.dralerex.drasalor.android.lib_common.baseKt.network.InputStreamBodies
import com.dralerex.drasalor.android.lib_common.baseKt.api.RetrofitClient
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.FileNotFoundException
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseViewModel : ViewModel() {

    /**
     * Built on first access, not at construction, so the base URL is read from InitHelper at that
     * moment; subclasses may override it with another service.
     */
    open val api: HealthApi by lazy {
        val baseUrl = InitHelper.getBaseUrl(AppUtils.getContext())

        RetrofitClient.createService(
            HealthApi::class.java,
            false,
            baseUrl
        )
    }

    private val messageLiveData = MutableLiveData<String>()
    val message: MutableLiveData<String>
        get() {
            return messageLiveData
        }
    /**
     * Default error sink for launch(block, isShowProcess); the three-argument launch lets a caller
     * route errors to its own LiveData instead.
     */
    var failure = MutableLiveData<ServerException>()

    /**
     * Set true just before a loading-enabled coroutine starts, and false when the block returns or
     * when handleError runs.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()//是否正在加载
    val loading: MutableLiveData<Boolean>
        get() {
            return loadingLiveData
        }

    open fun launch(block: suspend () -> Unit) {
        launch(block, false)
    }

    open fun launchWithLoading(block: suspend () -> Unit) {
        launch(block, true)
    }


    /**
     * loading is set on the calling thread before the coroutine is launched, so observers see it
     * before any work begins; viewModelScope runs on the main dispatcher, so the later LiveData
     * writes here and in handleError also happen on the main thread.
     */
    open fun launch(block: suspend () -> Unit, isShowProcess: Boolean = false) {
        if (isShowProcess) {
            loading.value = true
        }

        viewModelScope.launch {
            try {
                block() //执行接口调用
                // Reached only if block returns normally; on an exception handleError clears
                // loading instead.
                if (isShowProcess) {
                    loading.value = false
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                handleError(e, failure)

            }
        }
    }


    /**
     * Same as the launch overload above: failures go to the caller's exceptionLiveData.
     */
    open fun launchWithFailure(
        block: suspend () -> Unit,
        isShowProcess: Boolean = false,
        exceptionLiveData: MutableLiveData<ServerException>
    ) {
        launch(block, isShowProcess, exceptionLiveData)
    }

    /**
     * Same flow as the two-argument launch, but errors are posted to the given LiveData so
     * separate requests can report to separate observers.
     */
    open fun launch(
        block: suspend () -> Unit,
        isShowProcess: Boolean = false,
        failure: MutableLiveData<ServerException>
    ) {
        if (isShowProcess) {
            loading.value = true
        }

        viewModelScope.launch {
            try {
                block() //执行接口调用
                if (isShowProcess) {
                    loading.value = false
                }
            } catch (e: Throwable) {
                handleError(e, failure)
            }
        }
    }


    /**
     * 转换成统一的数据对象，状态码与 successStatus 不符时抛出 ServerException
     */
    inline fun <reified T> parseResponseBody(
        responseBody: ResponseBody,
        showToast: Boolean = false,
        successStatus: Int = 1000
    ): T {


        try {
            // string() consumes the body, which cannot be read again, so the same text is reused
            // for the status check and for Gson.
            val body = responseBody.string()
            val json = JSONObject(body)
            // getInt throws JSONException when status is missing or not numeric; that exception
            // reaches the caller just as a ServerException would.
            val status = json.getInt("status")
            // With the default successStatus of 1000, a body whose status is 1005 throws
            // ServerException(1005, ...) with the status and statusInfo in its message, which
            // handleError then treats as an expired login.
            if (status != successStatus) {
                LogUtils.e("parseResponseBody", json.getString("statusInfo"))
                val e = ServerException(status, "错误代号${status}:${json.getString("statusInfo")}")
                throw e
            }
            val gson = Gson()
            // Gson maps the whole JSON, status included, onto T; reified T lets getTypeToken keep
            // generic arguments such as a List element type.
            return gson.fromJson<T>(body, getTypeToken<T>())
        } catch (e: Exception) {
            throw e
        }
    }


    /**
     * 将响应体解析为 JSONObject，不校验状态码
     */
    inline fun <T> ResponseBodyJson(
        responseBody: ResponseBody,
        showToast: Boolean = false,
        successStatus: Int = 1000
    ): JSONObject {
        try {
            val body = responseBody.string()
            val json = JSONObject(body)
            // Only checks that status exists and is numeric; any value is accepted and the parsed
            // object is returned unchanged.
            json.getInt("status")
            return json
        } catch (e: Exception) {
            throw e
        }
    }


    /**
     * The anonymous TypeToken subclass captures T's full generic type at the inlined call site,
     * which T::class.java would lose for parameterized types.
     */
    inline fun <reified T> getTypeToken(): Type {
        return object : TypeToken<T>() {}.type
    }


    protected fun createFormPart(keyStr: String, value: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(keyStr, value)
    }



    /**
     * Connectivity is checked before the exception itself: offline always gives code -3, and
     * connected but unusable gives -2, even when the exception came from the server.
     */
    open fun handleError(
        e: Throwable?,
        failure: MutableLiveData<ServerException>
    ) {
        e?.printStackTrace()

        if (NetworkUtils.isNetworkConnected()) {
            if (NetworkUtils.isNetworkAvailable()) {
                if (e is ServerException) {
                    // Code 1005 also raises a global re-login event, but only when the shared
                    // value is not already 1005, so repeated failures do not re-notify its
                    // observers.
                    if (e.code == 1005) {
                        val loginInfo = LoginInfoLiveData.getInstance().value
                        if (loginInfo == null || loginInfo != 1005) {
                            //登录信息失效响应，发送全局事件
                            LoginInfoLiveData.getInstance().value = 1005
                            LogUtils.d("需要重新登录")
                        }
                    }
                    failure.value = e
                } else {
                    // Any other throwable, for example a JSON or IO error, is wrapped with code 0
                    // and its own message.
                    failure.value = ServerException(0, e?.message)
                }
            } else {
                failure.value = ServerException(-2, "网络异常")
            }
        } else {
            failure.value = ServerException(-3, "网络已断开")
        }
        // Cleared for every error, including calls launched without loading.
        loading.value = false

    }


    /**
     * Returns null for a null uri, for an http(s) uri when isDownloadUrl is false, when the
     * resolver returns no stream, or when the file is not found.
     */
    protected fun addUriPart(
        uri: Uri?,
        name: String = "files; filename=image.jpg",
        isDownloadUrl: Boolean = false
    ): MultipartBody.Part? {
        var part: MultipartBody.Part? = null
        if (uri == null) {
            return null
        }
        val context = AppUtils.getContext()
        try {
            val url = uri.toString()
            // Any string starting with http, https included, is treated as remote.
            if (url.startsWith("http")) {
                if (isDownloadUrl) {
                    LogUtils.d("addUriPart", "网络图片需要先下载")
                    val target = Glide.with(context).download(uri).submit()
                    // get() blocks the calling thread until Glide has downloaded the image to a
                    // cache file, which is then read through a file Uri.
                    val file = target.get()
                    val inputStream = context.contentResolver
                        .openInputStream(Uri.fromFile(file))
                    inputStream?.let { inputS ->
                        val requestBody = InputStreamBodies.create(
                            MediaType.parse("multipart/form-data"),
                            inputS
                        )
                        // The uploaded file name is the current time in yyyyMMdd-HHmmss form plus
                        // .png, whatever the real image type, so parts made within the same second
                        // share a name.
                        part = MultipartBody.Part.createFormData(
                            name, SimpleDateFormat(
                                "yyyyMMdd-HHmmss",
                                Locale.CHINA
                            ).format(Date()) + ".png", requestBody
                        )
                    }
                }
            } else {
                LogUtils.d("addUriPart", "本地图片不需要下载")

                val inputStream = context.contentResolver
                    .openInputStream(uri)
                inputStream?.let { inputS ->
                    val requestBody = InputStreamBodies.create(
                        MediaType.parse("multipart/form-data"),
                        inputS
                    )

                    part = MultipartBody.Part.createFormData(
                        name, SimpleDateFormat(
                            "yyyyMMdd-HHmmss",
                            Locale.CHINA
                        ).format(Date()) + ".png", requestBody
                    )
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return part
    }

    /**
     * Appends one part per readable URI to parts; unlike the single-URI helpers, remote URIs are
     * downloaded by default, and with isDownloadUrl false they are skipped.
     */
    protected fun addUriParts(
        fileUri: List<Uri>,
        parts: MutableList<MultipartBody.Part>,
        name: String,
        isDownloadUrl: Boolean = true
    ) {
        val context = AppUtils.getContext()
        for (i in fileUri.indices) {
            try {
                val url = fileUri[i].toString()
                if (url.startsWith("http")) {
                    if (isDownloadUrl) {
                        LogUtils.d("addUriParts", "网络图片需要先下载")
                        val target = Glide.with(context).download(url).submit()
                        val file = target.get()
                        val inputStream = context.contentResolver
                            .openInputStream(Uri.fromFile(file))
                        inputStream?.let { inputS ->
                            val requestBody = InputStreamBodies.create(
                                MediaType.parse("multipart/form-data"),
                                inputS
                            )
                            val part = MultipartBody.Part.createFormData(
                                name, SimpleDateFormat(
                                    "yyyyMMdd-HHmmss",
                                    Locale.CHINA
                                ).format(Date()) + ".png", requestBody
                            )
                            parts.add(part)
                        }
                    }
                } else {
                    LogUtils.d("addUriParts", "本地图片不需要下载")
                    val inputStream = context.contentResolver
                        .openInputStream(fileUri[i])
                    inputStream?.let { inputS ->
                        val requestBody = InputStreamBodies.create(
                            MediaType.parse("multipart/form-data"),
                            inputS
                        )
                        val part = MultipartBody.Part.createFormData(
                            name, SimpleDateFormat(
                                "yyyyMMdd-HHmmss",
                                Locale.CHINA
                            ).format(Date()) + ".png", requestBody
                        )
                        parts.add(part)
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Text fields come first, in the map's iteration order and sent as each value's toString(),
     * followed by the file parts under fileName.
     */
    protected fun getListParts(
        hashMap: HashMap<String, Any>,
        fileUri: List<Uri>,
        fileName: String = "files\"; filename=\"image.jpg",
        isDownloadUrl: Boolean = false
    ): MutableList<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()
        for (key in hashMap.keys) {
            parts.add(createFormPart(key, hashMap[key].toString()))
        }
        addUriParts(fileUri, parts, fileName, isDownloadUrl)
        return parts
    }

    /**
     * Follows the same remote/local rules as addUriPart but returns the bare body, or null in the
     * same cases.
     */
    protected fun uriToRequestBody(
        uri: Uri?,
        isDownloadUrl: Boolean = false
    ): RequestBody? {
        if (uri == null) {
            return null
        }
        val context = AppUtils.getContext()
        try {
            val url = uri.toString()
            if (url.startsWith("http")) {
                if (isDownloadUrl) {
                    LogUtils.d("addUriPart", "网络图片需要先下载")
                    val target = Glide.with(context).download(uri).submit()
                    val file = target.get()
                    val inputStream = context.contentResolver
                        .openInputStream(Uri.fromFile(file))
                    // The return inside let exits uriToRequestBody itself, so the final return
                    // null is reached only when no stream was opened.
                    inputStream?.let { inputS ->
                        return InputStreamBodies.create(
                            MediaType.parse("multipart/form-data"),
                            inputS
                        )
                    }
                }
            } else {
                LogUtils.d("addUriPart", "本地图片不需要下载")

                val inputStream = context.contentResolver
                    .openInputStream(uri)
                inputStream?.let { inputS ->
                    return InputStreamBodies.create(
                        MediaType.parse("multipart/form-data"),
                        inputS
                    )
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return null
    }


}
