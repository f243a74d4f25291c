package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Answer of a my-list change, also posted on EventBus. status "active" means the item is now in
 * the list; any other value means it was removed.
 */
public class MyListResp implements Serializable {

    private String contentId;
    private String status;

    public String getContentId() {
        return contentId;
    }

    public String getStatus() {
        return status;
    }
}
