/*
 * Carries the version-update result as ResultEntity, the type argument given to BaseBean, and
 * makes the entity Serializable so it can travel with the bean.
 */
package com.soldelor.miaodashi.model.JavaBean.UserBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.io.Serializable;

/**
 * 版本更新接口的返回数据，经 Bundle 传递，所以可序列化
 */
public class VersionUpdateBean extends BaseBean<VersionUpdateBean.ResultEntity> {
    /**
     * A fixed serialVersionUID keeps data written by one build readable by another while the class
     * stays compatible; changing it makes earlier serialized forms fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field added here must be a primitive or Serializable, otherwise writing the entity
     * throws NotSerializableException.
     */
    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        private int code;
        private int isForce;
        private String v;
        private String content;
        private String url;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
