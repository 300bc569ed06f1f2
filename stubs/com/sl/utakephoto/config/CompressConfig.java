// Stand-in for uTakePhoto's compress settings: the largest size of the result picture, in KB.
package com.sl.utakephoto.config;

public class CompressConfig {

    private final int maxSize;

    private CompressConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    /** KB */
    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private int maxSize = 200;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public CompressConfig build() {
            return new CompressConfig(maxSize);
        }
    }
}
