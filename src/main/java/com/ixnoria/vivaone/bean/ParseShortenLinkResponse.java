package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Answer of resolving a share short link: the original link it stands for.
 */
public class ParseShortenLinkResponse implements Serializable {

    private String link;

    public String getLink() {
        return link;
    }
}
