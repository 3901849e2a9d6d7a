/*
 * Pairs server response codes with Chinese messages for display.
 */
package com.soldelor.miaodashi.config;

public enum ResponseCode {
    /**
     * 服务器返回数据错误
     */
    CODE_NULL(0,"服务器返回数据错误"),

    /**
     * 200 marks success, and its desc is an empty string.
     */
    CODE_SUCCESS(200,""),

    CODE_VALIDATION_FAILED(140,"帐号信息验证失败"),

    CODE_USER_INFO_ERROR(141,"帐号或者密码错误 "),

    CODE_SERVER_ERROR(500,"服务器发生错误"),

    CODE_RESOURCE_NOT_EXIST(144,"请求的资源不存在或者无法找到该服务"),

    CODE_REQUEST_OUTOF_TIMES(145,"超过请求次数 ");


    /**
     * No int-to-constant lookup is defined here, so callers compare value themselves.
     */
    public int value;
    public String desc;

    private ResponseCode(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }


}
