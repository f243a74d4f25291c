/*
 * Single callback that receives a list of DeferredLinkResponse entries on success.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.DeferredLinkResponse;

import java.util.List;

public interface IDeferredLinkCallback {
    void onDeferredLinkSuccess(List<DeferredLinkResponse> response);
}
