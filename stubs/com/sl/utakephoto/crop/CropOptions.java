// Stand-in for uTakePhoto's crop settings: cut to cropWidth:cropHeight and scale to that size.
package com.sl.utakephoto.crop;

public class CropOptions {

    private final boolean withOwnCrop;
    private final int cropWidth;
    private final int cropHeight;

    private CropOptions(Builder builder) {
        withOwnCrop = builder.withOwnCrop;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
    }

    /** 用自带的裁剪而不是系统裁剪 */
    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public static class Builder {

        private boolean withOwnCrop;
        private int cropWidth;
        private int cropHeight;

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public Builder setCropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder setCropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public CropOptions build() {
            return new CropOptions(this);
        }
    }
}
