// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served here: the result handed to the listener.
package com.jph.takephoto.model;

public class TResult {
    private TImage image;

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.image = image;
        return result;
    }

    public TImage getImage() {
        return image;
    }
}
