/*
 * Stand-in for UMeng share's image media (com.umeng.socialize.media.UMImage), written from this
 * app's calls: an image given by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String imageUrl) {
        this.url = imageUrl;
    }

    public String toUrl() {
        return url;
    }
}
