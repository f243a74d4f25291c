package com.ixnoria.vivaone.bean;

/**
 * 更新个人信息接口 response
 */
public class UpdateProfileResp {
}
