// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served here: a taken picture.
package com.jph.takephoto.model;

public class TImage {
    private String originalPath;
    private String compressPath;

    public static TImage of(String originalPath) {
        TImage image = new TImage();
        image.originalPath = originalPath;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Null: this stand-in does not compress. */
    public String getCompressPath() {
        return compressPath;
    }
}
