/*
 * Reply model for a diet plan. The result holds an int index and a list of DietPlanItem entries.
 * Each entry has type, value, imgUrl, title, content and remark.
 */
package com.soldelor.miaodashi.model.JavaBean.HomeBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 饮食计划接口的返回数据
 */
public class DietPlanBean extends BaseBean<DietPlanBean.ResultEntity> {
    public static class ResultEntity {
        public static class DietPlanItem {
            /**
             * type and value are bare ints with no named meanings in this class.
             */
            private int type;
            private int value;
            private String imgUrl;
            private String title;
            private String content;
            private String remark;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

        }

        /**
         * index is a plain int. Nothing here ties it to a position in list or checks its range
         * against list's size.
         */
        private int index;
        private List<DietPlanItem> list;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Returns the stored list itself, not a copy, and null if it was never set.
         */
        public List<DietPlanItem> getList() {
            return list;
        }

        public void setList(List<DietPlanItem> list) {
            this.list = list;
        }

    }
}
