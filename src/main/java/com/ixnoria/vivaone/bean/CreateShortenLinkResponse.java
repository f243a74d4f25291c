package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Response of createShortenLink: the short link that replaces the shared URL.
 */
public class CreateShortenLinkResponse implements Serializable {

    private String shortenLink;

    public String getShortenLink() {
        return shortenLink;
    }
}
