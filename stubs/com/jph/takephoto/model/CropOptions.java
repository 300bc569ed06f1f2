// Stand-in for TakePhoto's crop settings: the aspect ratio to cut the picture to.
package com.jph.takephoto.model;

public class CropOptions {

    private final int aspectX;
    private final int aspectY;
    /**
     * The library's options also carry an output width and height, which this stub lacks.
     */
    private final boolean withOwnCrop;

    private CropOptions(Builder builder) {
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        withOwnCrop = builder.withOwnCrop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    /** 用自带的裁剪而不是系统裁剪 */
    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {

        private int aspectX;
        private int aspectY;
        private boolean withOwnCrop;

        public Builder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}
