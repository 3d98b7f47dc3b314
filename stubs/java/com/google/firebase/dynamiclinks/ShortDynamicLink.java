/*
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink: holds the link handed back by
 * DynamicLink.Builder.buildShortDynamicLink (the long link itself; no shortening service here).
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
