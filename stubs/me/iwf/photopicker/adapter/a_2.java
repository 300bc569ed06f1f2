// Stand-in for PhotoPicker's folder list under its obfuscated name.
package me.iwf.photopicker.adapter;

import com.bumptech.glide.RequestManager;

import java.util.List;

import me.iwf.photopicker.entity.PhotoDirectory;

public class a_2 extends PopupDirectoryListAdapter {

    public a_2(RequestManager glide, List<PhotoDirectory> directories) {
        super(glide, directories);
    }
}
