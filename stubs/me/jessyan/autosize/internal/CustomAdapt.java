// Stand-in for AndroidAutoSize's per-screen design size (width-based, in dp).
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
