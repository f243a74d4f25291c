package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * One deferred deep link (a link opened before the app was installed).
 */
public class DeferredLinkResponse implements Serializable {

    private String link;
}
