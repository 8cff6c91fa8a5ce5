/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-android-sdk), a sign-in service that is
 * not rebuilt here: only what FacebookService calls. Everything it does is logged under the tag
 * "Facebook".
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds the link and folds title, description and quote into one text joined by " / ", which
 * toString prints after the URL in ShareDialog's log line.
 */
public final class ShareLinkContent {
    private final Uri contentUrl;
    private final String text;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.text = builder.title + " / " + builder.description + " / " + builder.quote;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    @Override
    public String toString() {
        return contentUrl + " " + text;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String title;
        private String description;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
