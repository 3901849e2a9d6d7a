package com.soldelor.miaodashi.model.JavaBean.UserBean;

import java.util.List;

/**
 * 饮食提醒接口的返回数据
 */
public class SettingDietTimeBean {
    public static class ResultEntity {
        public static class SeetingsEntity {
            private String title;
            private String time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

        }

        private int open;
        private List<SeetingsEntity> seetings;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public List<SeetingsEntity> getSeetings() {
            return seetings;
        }

        public void setSeetings(List<SeetingsEntity> seetings) {
            this.seetings = seetings;
        }

    }

    private int code;
    private String success;
    private String des;
    private ResultEntity result;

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

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

}
