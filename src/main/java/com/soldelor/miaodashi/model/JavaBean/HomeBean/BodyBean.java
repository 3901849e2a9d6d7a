/*
 * Reply model for the body page, read by BodyDataCallback. The result holds carousels for the
 * banner and columns, each with a title, descr and a list of id and title items.
 */
package com.soldelor.miaodashi.model.JavaBean.HomeBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 身体页面接口的返回数据
 */
public class BodyBean extends BaseBean<BodyBean.ResultEntity> {
    public static class ResultEntity {
        /** 轮播图，与首页的轮播图相同 */
        public static class CarouselsEntity extends HomeBean.ResultEntity.CarouselsEntity {
        }

        /**
         * One column: its title and descr text plus the list of items shown for it.
         */
        public static class ColumnsEntity {
            /**
             * One item inside a column, an int id with a title.
             */
            public static class ColumnItemEntity {
                private int id;
                private String title;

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

            }

            private String title;
            private String descr;
            private List<ColumnItemEntity> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescr() {
                return descr;
            }

            public void setDescr(String descr) {
                this.descr = descr;
            }

            public List<ColumnItemEntity> getList() {
                return list;
            }

            public void setList(List<ColumnItemEntity> list) {
                this.list = list;
            }

        }

        /**
         * BodyDataCallback calls showBanner only when this list is non-null and non-empty.
         */
        private List<CarouselsEntity> carousels;
        /**
         * Handed to the column adapter as is, null included.
         */
        private List<ColumnsEntity> columns;

        public List<CarouselsEntity> getCarousels() {
            return carousels;
        }

        public void setCarousels(List<CarouselsEntity> carousels) {
            this.carousels = carousels;
        }

        public List<ColumnsEntity> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnsEntity> columns) {
            this.columns = columns;
        }

    }
}
