// Stand-in for PhotoPicker's tap on a grid photo; position counts the camera cell when shown.
package me.iwf.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {

    void onClick(View view, int position, boolean showCamera);
}
