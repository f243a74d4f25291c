package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Answer of a sign-up. The screen logs in next and reads nothing from it.
 */
public class RegisterResp implements Serializable {
}
