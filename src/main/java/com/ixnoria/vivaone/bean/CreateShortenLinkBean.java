package com.ixnoria.vivaone.bean;

/**
 * Request body of createShortenLink: the share link to shorten.
 */
public class CreateShortenLinkBean {

    private String link;

    public void setLink(String link) {
        this.link = link;
    }
}
