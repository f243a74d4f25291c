/*
 * Single callback that receives the ParseShortenLinkResponse when parsing a shortened link
 * succeeds.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.ParseShortenLinkResponse;

public interface IParseShortenLinkCallback {
    void onParseShortenLinkSuccess(ParseShortenLinkResponse response);
}
