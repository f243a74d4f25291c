package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Answer of saving a continue-watching position. It is posted on EventBus as a "progress changed"
 * signal; no member is read.
 */
public class PostContinueWatchResp implements Serializable {
}
