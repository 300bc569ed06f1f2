/*
 * Lazily creates one shared instance on the first getInstance call, then returns that same object.
 */
package com.project.lib_mask;

public class AppSingleton {
    public static final int VERSION_CODE = 117;
    private static AppSingleton instance;

    public static AppSingleton getInstance(){
        if (instance == null) {
            instance = new AppSingleton();
        }
        return instance;
    }
}
