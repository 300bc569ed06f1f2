/*
 * Downloads a zip of native logging libraries, extracts the pair built for the device's ABI into
 * an app-private directory, and loads them with System.load. initXlog picks the ABI through
 * detectAbi and AbiType.getAbi, resolves the private "libs" directory, and hands both to
 * downloadSo. If both libraries are already there, downloadSo loads them at once. Otherwise it
 * fetches the zip asynchronously with OkHttp, saves it in the cache directory, unzips it, copies
 * the two files across, and loads them on the OkHttp callback thread. On both paths the stlport
 * library is loaded before the xlog library.
 */
package com.dralerex.drasalor.android.lib_common.loadso;

import android.content.Context;
import android.os.Build;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoadXlogUtils {
    private static final String TAG = "LoadXlogUtils";
    private static final String XLOG_SO_NAME = "libmarsxlog.so";
    private static final String STLPORT_SO_NAME = "libstlport_shared.so";
    /** The zip of the xlog libraries, served with the app's other files from the configured server. */
    private static String xlogZipUrl() {
        return com.dralerex.drasalor.android.lib_common.base.InitHelper.SERVER_ROOT + "files/androidLibTest/xlog.zip";
    }


    /**
     * abiName selects the subdirectory inside the unzipped archive, and soPath is where the
     * libraries are kept between runs. When a download is needed, enqueue returns immediately, so
     * the libraries are not loaded yet when this method returns. Failures are only logged and
     * never retried.
     */
    private static void downloadSo(final String abiName,String soPath) {
        Request request = new Request.Builder().url(xlogZipUrl()).build();
        OkHttpClient client = new OkHttpClient();
        File soDir = new File(soPath);
        if (!soDir.exists()) {
            soDir.mkdirs();
        }
        final File xlogSoFile = new File(soPath, XLOG_SO_NAME);
        final File stlportSoFile = new File(soPath, STLPORT_SO_NAME);
        // 已下载过则直接加载
        if (xlogSoFile.exists() && stlportSoFile.exists()) {
            LogUtils.d(TAG, "downloadSo: so已存在，直接加载");
            // Same order as the download path below: stlport first, then xlog.
            loadSo(stlportSoFile);
            loadSo(xlogSoFile);
            return;
        }
        client.newCall(request).enqueue(new Callback() {//异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "download onFailure: error=" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();

                    File cacheDir = AppUtils.getApp().getCacheDir();
                    // Fixed file name in the cache directory, so each download overwrites the
                    // previous zip.
                    File zipFile = new File(cacheDir,"xlog.zip");
                    fos = new FileOutputStream(zipFile);
                    // Streams the body in 2048-byte chunks until read returns -1 at the end of the
                    // stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // 下载完成
                    LogUtils.d(TAG, "download ZIPFile success: " + "save path:"+zipFile.getAbsolutePath());
                    // Extracts into the cache directory itself. The lookups below expect one
                    // folder per ABI name, e.g. cacheDir/armeabi-v7a/libmarsxlog.so.
                    ZipUtils.unzip(zipFile.getAbsolutePath(),cacheDir.getAbsolutePath());

                    File xlogSoTemp = new File(cacheDir.getAbsolutePath()+"/"+abiName, XLOG_SO_NAME);
                    File stlportSoTemp = new File(cacheDir.getAbsolutePath()+"/"+abiName, STLPORT_SO_NAME);

                    LogUtils.d(TAG, "拷贝到："+xlogSoFile+"size "+xlogSoTemp.length());
                    LogUtils.d(TAG, "拷贝到："+stlportSoFile+"size "+stlportSoTemp.length());

                    // Each library is loaded only if its own copy succeeded, and stlport comes
                    // before xlog. A failed copy of one does not stop the other.
                    if(FileUtils.copyFile(stlportSoTemp,stlportSoFile)){
                        loadSo(stlportSoFile);
                    }
                    if(FileUtils.copyFile(xlogSoTemp,xlogSoFile)){
                        loadSo(xlogSoFile);
                    }
                } catch (Exception e) {
                    // Any exception here is only logged, including a missing body or a failed
                    // unzip, and no library is loaded in that case.
                    LogUtils.d(TAG, "download onFailure: error=" + e.getMessage());
                } finally {
                    // Both streams are closed whether or not the download succeeded. A close
                    // failure is printed and not rethrown.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Build.CPU_ABI gives the primary ABI string. The result is null when getAbi does not
     * recognise it.
     */
    public static AbiType detectAbi() {
        return AbiType.getAbi(Build.CPU_ABI);
    }

    public static void initXlog(Context context) {
        LogUtils.d(TAG, "init:");
        AbiType abiName = detectAbi();
        if (abiName == null) {
            LogUtils.d(TAG, "init: error: no abi found");
            return;
        }
        LogUtils.d(TAG, "init: abi=" + abiName.getAbiName());
        LogUtils.d(TAG, "init: abi path:" + System.getProperty("java.library.path"));
        LogUtils.d(TAG, "init: " + context.getApplicationInfo().nativeLibraryDir);
        // Context.getDir creates the directory if it is absent, so downloadSo's mkdirs is normally
        // a no-op on this path.
        String soPath = context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
        downloadSo(abiName.getAbiName(),soPath);
    }

    private static void loadSo(File soFile){
        // System.load needs an absolute path, unlike System.loadLibrary, which searches the app's
        // native library directory.
        System.load(soFile.getAbsolutePath());
    }

    public static enum AbiType {
        ARMEABI("armeabi"),
        ARMEABI_V7A("armeabi-v7a"),
        ARM64_V8A("arm64-v8a"),
        X86("x86"),
        X86_64("x86_64");

        private String abiName;

        AbiType(final String name) {
            this.abiName = name;
        }

        /**
         * Compares the lowercased input against each constant's name. Both 64-bit ABIs are mapped
         * to their 32-bit counterparts: "arm64-v8a" returns ARMEABI_V7A and "X86_64" returns X86.
         * As a result, only "armeabi", "armeabi-v7a" or "x86" ever reach the download. Null or
         * unknown strings return null.
         */
        public static AbiType getAbi(final String displayString) {
            if (displayString == null) {
                return null;
            }
            for (AbiType abi : values()) {
                if (abi.getAbiName().equals(displayString.toLowerCase())) {
                    if (ARM64_V8A.abiName.equals(abi.getAbiName())) {
                        return ARMEABI_V7A;
                    } else if (X86_64.abiName.equals(abi.getAbiName())) {
                        return X86;
                    } else {
                        return abi;
                    }

                }
            }
            return null;
        }

        public String getAbiName() {
            return abiName;
        }

        /**
         * Changes a shared enum constant for the whole process, and so changes what later getAbi
         * calls match and return.
         */
        public void setAbiName(String abiName) {
            this.abiName = abiName;
        }
    }
}
