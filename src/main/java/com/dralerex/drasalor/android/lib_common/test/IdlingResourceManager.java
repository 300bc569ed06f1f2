/*
 * Keeps one process-wide SimpleIdlingResource that app code flips busy or idle for Espresso. Every
 * marker and accessor goes through getResource, which builds the resource on first use, so
 * markBusy works even before anyone asks for it; reset drops the resource and the next call builds
 * a fresh one, starting idle.
 */
package com.dralerex.drasalor.android.lib_common.test;

public class IdlingResourceManager {

    private static final IdlingResourceManager INSTANCE = new IdlingResourceManager();
    private static final String GLOBAL_NAME = "GLOBAL";

    private SimpleIdlingResource resource;

    private IdlingResourceManager() {

    }

    public static IdlingResourceManager getInstance() {
        return INSTANCE;
    }


    /**
     * Creates the resource when needed, like getResource.
     */
    public void markIdle() {
        getResource().setIdle(true);
    }


    public SimpleIdlingResource getResource() {
        if (resource == null) {
            resource = new SimpleIdlingResource();
        }
        return resource;
    }

    /** 同 {@link #getResource()}（测量页用这个名字）。 */
    public SimpleIdlingResource getState() {
        return getResource();
    }

    public void markBusy() {
        getResource().setIdle(false);
    }


    /**
     * Any caller still holding the old instance keeps its last state, and later marks reach only
     * the new one.
     */
    public void reset() {
        if (resource != null) {
            resource = null;
        }
    }
}
