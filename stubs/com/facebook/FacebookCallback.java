/* Stand-in for the Facebook SDK's share callback (com.facebook.FacebookCallback, in the unserved
 * facebook-share part of the SDK): the result of a share dialog. */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
