/*
 * Builds a multipart upload. Each add method turns a file, stream or byte array into a form-data
 * part and appends it to parts, optionally wrapping it in ProgressBody to report write progress.
 * createObservable appends collected query params to url and adds requestParams as text parts
 * after the file parts. It then posts all parts through apiService.uploadFiles, parsing and
 * unwrapping the reply as the other requests do. A null key, file, stream, byte array or name
 * makes an add call do nothing.
 */
package com.norvonor.netexpand.request;

import androidx.annotation.NonNull;

import com.norvonor.netexpand.transform.ApiResultParser;
import com.dralerex.drasalor.android.lib_common.http.body.ProgressBody;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ProgressCallback;
import com.dralerex.drasalor.android.lib_common.base.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.core.SubscriptionManager;
import com.dralerex.drasalor.android.lib_common.http.mode.CacheResult;
import com.dralerex.drasalor.android.lib_common.http.mode.MediaTypes;
import com.dralerex.drasalor.android.lib_common.http.subscriber.CallbackSubscriber;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadRequest extends BaseRequest<UploadRequest> {

    /**
     * Parts kept in the order added; every add method and createObservable append here.
     */
    protected List<MultipartBody.Part> parts = new ArrayList<>();
    protected StringBuilder queryBuilder = new StringBuilder();

    public UploadRequest(String suffixUrl) {
        super(suffixUrl);
    }

    /**
     * This callback goes to the inherited progressCallback field; per-part callbacks are passed to
     * the add methods instead.
     */
    public UploadRequest(String suffixUrl, ProgressCallback callback) {
        super(suffixUrl);
        progressCallback = callback;
    }

    @Override
    protected <T> Observable<T> createObservable(Type type) {
        // The query is appended to the url field itself.
        if (queryBuilder.length() > 0) {
            url = url + queryBuilder.toString();
        }
        // Each requestParams entry becomes a text form-data part, placed after all parts added so
        // far.
        if (null != requestParams && requestParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = requestParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry != null) {
                    parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
                }
            }
        }
        return apiService.uploadFiles(url, parts)
                .map(new ApiResultParser<T>(type))
                .compose(transformResult());
    }

    @Override
    protected <T> void execute(ResultCallback<T> callback) {
        CallbackSubscriber tSubscriber = new CallbackSubscriber<>(callback);
        if (tag != null) {
            SubscriptionManager.getInstance().add(tag, tSubscriber);
        }
        // Unlike GetRequest and PostRequest, cacheEnabled is not checked, so the plain network
        // stream is always used.
        createObservable(getType(callback)).subscribe(tSubscriber);
    }

    @Override
    protected <T> Observable<CacheResult<T>> createCacheObservable(Type type) {
        // execute here never calls this, so uploads have no cached stream.
        return null;
    }

    /**
     * Same query building as PostRequest: the first pair starts with ?, later ones with &, and
     * values are not encoded.
     */
    public UploadRequest addQueryParam(String key, String value) {
        if (key != null && value != null) {
            if (queryBuilder.length() == 0) {
                queryBuilder.append("?");
            } else {
                queryBuilder.append("&");
            }
            queryBuilder.append(key).append("=").append(value);
        }
        return this;
    }


    public UploadRequest addFile(String key, File file) {
        return addFileWithCallback(key, file, null);
    }

    /**
     * Sends the file as MediaTypes.STREAM under the fixed name image.jpg, whatever its real name;
     * addNamedFile keeps the name. A non-null callback wraps the body in ProgressBody.
     */
    public UploadRequest addFileWithCallback(String key, File file, ProgressCallback callback) {
        if (key != null && file != null) {
            RequestBody requestBody = RequestBody.create(MediaTypes.STREAM, file);
            if (callback != null) {
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, "image.jpg",
                        new ProgressBody(requestBody, callback));
                parts.add(part);
            } else {
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, "image.jpg", requestBody);
                parts.add(part);
            }
        }
        return this;
    }

    public UploadRequest addNamedFile(String key, File file) {
        return addNamedFileWithCallback(key, file, null);
    }

    /**
     * Uses MediaTypes.FILE and the file's own name, so the server receives the real file name.
     */
    public UploadRequest addNamedFileWithCallback(String key, File file, ProgressCallback callback) {

        if (key != null && file != null) {
            RequestBody requestBody = RequestBody.create(MediaTypes.FILE, file);
            if (callback != null) {
                ProgressBody progressBody = new ProgressBody(requestBody, callback);
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), progressBody);
                parts.add(part);
            } else {
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), requestBody);
                parts.add(part);
            }
        }
        return this;
    }

    /**
     * Goes through addFile, so every entry is sent as image.jpg; entries with a null key or file
     * are skipped by addFile's checks.
     */
    public UploadRequest addFiles(Map<String, File> params) {
        if (params == null) {
            return this;
        }
        Iterator<Map.Entry<String, File>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, File> entry = iterator.next();
            addFile(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public UploadRequest addStream(String key, InputStream stream, String name) {
        return addStreamWithCallback(key, stream, name, null);
    }

    /**
     * The stream is not read here; createStreamBody reads it when the body is written.
     */
    public UploadRequest addStreamWithCallback(String key, InputStream stream, String name, ProgressCallback callback) {
        if (key != null && stream != null && name != null) {
            RequestBody requestBody = createStreamBody(MediaTypes.STREAM, stream);
            if (callback != null) {
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, name,
                        new ProgressBody(requestBody, callback));
                parts.add(part);
            } else {
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, name, requestBody);
                parts.add(part);
            }
        }
        return this;
    }

    public UploadRequest addBytes(String key, byte[] bytes, String name) {
        return addBytesWithCallback(key, bytes, name, null);
    }

    /**
     * The byte array is wrapped as a STREAM body under the given name.
     */
    public UploadRequest addBytesWithCallback(String key, byte[] bytes, String name, ProgressCallback callback) {
        if (key != null && bytes != null && name != null) {
            RequestBody requestBody = RequestBody.create(MediaTypes.STREAM, bytes);
            if (callback != null) {
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, name,
                        new ProgressBody(requestBody, callback));
                parts.add(part);
            } else {
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, name, requestBody);
                parts.add(part);
            }
        }
        return this;
    }

    /**
     * Wraps an InputStream as a body that copies the stream into the sink on write.
     */
    protected RequestBody createStreamBody(final MediaType mediaType, final InputStream inputStream) {
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                // The source is closed in finally even if copying fails. Closing an Okio source
                // over a stream also closes that stream, so this body can be written only once.
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }

            @Override
            public long contentLength() {
                // The full size of the stream is not known before it is read, so the length is
                // reported as unknown.
                return -1;
            }
        };
        return requestBody;
    }

}
