/*
 * Holds the result of the diet-reminder response as ResultEntity, the type argument given to
 * BaseBean. The entity carries an int `open` plus a list of `SeetingsEntity` rows, and each row
 * pairs a title string with a time string.
 */
package com.soldelor.miaodashi.model.JavaBean.UserBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 饮食提醒接口的返回数据
 */
public class SettingDietTimeBean extends BaseBean<SettingDietTimeBean.ResultEntity> {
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
        /**
         * Stays null until set, so readers must check it before iterating; the holder never
         * replaces it with an empty list.
         */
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
}
