package com.dralerex.drasalor.android.lib_common.utils;

import android.net.Uri;

import java.io.File;

public class UriUtils
{

    public static Uri toUri(String path)
    {
        File file = new File(path);
        // An existing local path becomes a file Uri. Anything else is parsed as a URI string, for
        // example a content URI.
        if (file.exists())
        {
            return Uri.fromFile(new File(path));
        }
        else
        {
            return Uri.parse(path);
        }
    }

    /** Same as {@link #toUri(String)}. */
    public static Uri parseUri(String path)
    {
        return toUri(path);
    }

    /**
     * A local file for the path or URI text: a plain path or file:// URI is used as is; a
     * content:// URI is copied into the app cache (null if it cannot be read).
     */
    public static File toFile(String path)
    {
        if (path == null)
        {
            return null;
        }
        Uri uri = toUri(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme))
        {
            return new File(uri.getPath() != null ? uri.getPath() : path);
        }
        android.content.Context context = AppUtils.getContext();
        File out = new File(context.getCacheDir(), "upload_" + Math.abs(path.hashCode()));
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream os = new java.io.FileOutputStream(out))
        {
            if (in == null)
            {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1)
            {
                os.write(buf, 0, n);
            }
            return out;
        }
        catch (java.io.IOException e)
        {
            return null;
        }
    }
}
