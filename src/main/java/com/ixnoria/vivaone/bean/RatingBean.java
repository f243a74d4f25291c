package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Answer of posting a rating: the rating now stored for the user.
 */
public class RatingBean implements Serializable {

    private float rating;

    public float getRating() {
        return rating;
    }
}
