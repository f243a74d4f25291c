/*
 * Empty serializable holder whose nested detail type also declares no fields.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;

public class V3CollectionLayoutBean implements Serializable {

    public static class V3CollectionDetailBean implements Serializable {
    }
}
