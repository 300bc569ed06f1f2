package com.dralerex.drasalor.android.lib_common.test;

/**
 * Process-wide holder of one lazily created SimpleIdlingResource.
 */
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
     * getResource must have been called since the last reset; this method does not create the
     * resource.
     */
    public void markIdle() {
        resource.setIdle(true);
    }


    public SimpleIdlingResource getResource() {
        if (resource == null) {
            resource = new SimpleIdlingResource();
        }
        return resource;
    }

    public void markBusy() {
        resource.setIdle(false);
    }


    /**
     * After reset, getResource builds a new instance. A resource registered earlier is then no
     * longer driven by markIdle or markBusy.
     */
    public void reset() {
        if (resource != null) {
            resource = null;
        }
    }
}
