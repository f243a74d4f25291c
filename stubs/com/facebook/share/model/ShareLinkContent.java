/* Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent (unserved
 * facebook-share): the content to share; the share dialog stand-in can't share, so the link is
 * not kept. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    public static final class Builder {

        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
