/*
 * Stand-in for UMeng share's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), written from
 * this app's calls: the two WeChat targets it uses.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
