/* Stand-in for the Facebook SDK's com.facebook.share.Sharer (unserved facebook-share): only the
 * result type that share callbacks receive. */
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
