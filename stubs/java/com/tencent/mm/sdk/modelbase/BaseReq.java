/*
 * Stand-in for the WeChat SDK (a sign-in service, not rebuilt).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
