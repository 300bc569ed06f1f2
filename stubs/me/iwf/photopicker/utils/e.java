// Stand-in for PhotoPicker's permission checks under their obfuscated name.
package me.iwf.photopicker.utils;

public final class e extends PermissionsUtils {

    private e() {
    }
}
