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
}
