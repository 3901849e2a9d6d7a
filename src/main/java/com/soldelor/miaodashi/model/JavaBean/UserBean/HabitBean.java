/*
 * Reply model for the habit list. Its result is a List directly, each entry with an int id, a
 * title and an img string. HomeBean's habits carry only a title.
 */
package com.soldelor.miaodashi.model.JavaBean.UserBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 习惯列表接口的返回数据
 */
public class HabitBean extends BaseBean<List<HabitBean.ResultEntity>> {
    public static class ResultEntity {
        private int id;
        private String title;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * img is kept as a string as given, with no check on its content.
         */
        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

    }
}
