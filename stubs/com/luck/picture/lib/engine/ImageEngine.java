// Stand-in for PictureSelector's image loading engine; the stand-in picker shows no thumbnails, so it asks nothing of it.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
