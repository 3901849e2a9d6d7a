/*
 * Generic envelope for the reply models here. It holds an int code, success and des strings, and a
 * result whose type each subclass fixes. Its getters and setters hold values as set, with no
 * checks.
 */
package com.soldelor.miaodashi.model.JavaBean;

import java.io.Serializable;

/**
 * 接口返回数据的外层：code为200表示成功，result是各接口自己的数据
 */
public class BaseBean<T> implements Serializable {
    /**
     * A fixed id keeps Java serialization treating this class as the same version when its code
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private int code;
    private String success;
    private String des;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
