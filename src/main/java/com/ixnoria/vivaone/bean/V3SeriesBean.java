/*
 * Serializable type with no fields or methods.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;

public class V3SeriesBean implements Serializable {
}
