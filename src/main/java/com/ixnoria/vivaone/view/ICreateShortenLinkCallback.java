/*
 * Single callback that receives the CreateShortenLinkResponse when link creation succeeds.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.CreateShortenLinkResponse;

public interface ICreateShortenLinkCallback {
    void onCreateShortenLinkSuccess(CreateShortenLinkResponse response);
}
