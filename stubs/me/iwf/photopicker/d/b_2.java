// Stand-in for PhotoPicker's grid photo tap under its obfuscated name (a = onClick).
package me.iwf.photopicker.d;

import android.view.View;

import me.iwf.photopicker.event.OnPhotoClickListener;

public interface b_2 extends OnPhotoClickListener {

    void a(View view, int position, boolean showCamera);

    @Override
    default void onClick(View view, int position, boolean showCamera) {
        a(view, position, showCamera);
    }
}
