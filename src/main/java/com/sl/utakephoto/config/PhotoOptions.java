/*
 * Holds options for a photo request: a target Uri, a focusAlpha flag and a least compress size
 * that defaults to 100. The constructor is private, so instances come only from
 * PhotoOptionsBuilder. Its with methods set fields on one instance and return the builder for
 * chaining.
 */
package com.sl.utakephoto.config;

import android.net.Uri;

public class PhotoOptions {
    private Uri uri;

    private boolean focusAlpha;

    private int leastCompressSize = 100;

    public int getLeastCompressSize() {
        return leastCompressSize;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isFocusAlpha() {
        return focusAlpha;
    }

    public void setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
    }

    public void setLeastCompressSize(int leastCompressSize) {
        this.leastCompressSize = leastCompressSize;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private PhotoOptions() {}

    public static class PhotoOptionsBuilder {
        /**
         * build returns this same instance on each call, so later with calls also change options
         * already returned.
         */
        private PhotoOptions builderPhotoOptions = new PhotoOptions();


        public PhotoOptions build() {
            return builderPhotoOptions;
        }


        public PhotoOptionsBuilder withFocusAlpha(boolean focusAlpha) {
            builderPhotoOptions.setFocusAlpha(focusAlpha);
            return this;
        }


        public PhotoOptionsBuilder withLeastCompressSize(int leastCompressSize) {
            builderPhotoOptions.setLeastCompressSize(leastCompressSize);
            return this;
        }

        public PhotoOptionsBuilder withUri(Uri uri) {
            builderPhotoOptions.setUri(uri);
            return this;
        }

    }
}
