package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Answer of removing a device; nothing is read from it.
 */
public class RemoveDeviceBean implements Serializable {
}
