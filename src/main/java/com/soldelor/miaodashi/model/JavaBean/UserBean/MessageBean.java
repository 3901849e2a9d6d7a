/*
 * Reply model for comment messages. The result holds a next counter and a list of ListEntity rows,
 * each with id, coachFaceUrl, coachName, createTime, content and imgUrl.
 */
package com.soldelor.miaodashi.model.JavaBean.UserBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 评论消息接口的返回数据
 */
public class MessageBean extends BaseBean<MessageBean.ResultEntity> {
    public static class ResultEntity {
        public static class ListEntity {
            private int id;
            /**
             * The sender is described by coach fields, not the userFace and nickname that
             * CommentBean uses. Code handling both kinds of row needs separate getters for each.
             */
            private String coachFaceUrl;
            private String coachName;
            /**
             * createTime stays a raw string, with no parsing here.
             */
            private String createTime;
            private String content;
            private String imgUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCoachFaceUrl() {
                return coachFaceUrl;
            }

            public void setCoachFaceUrl(String coachFaceUrl) {
                this.coachFaceUrl = coachFaceUrl;
            }

            public String getCoachName() {
                return coachName;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

        }

        /**
         * next is a plain int taken as given.
         */
        private int next;
        private List<ListEntity> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        /**
         * Returns the stored list itself, not a copy, and null if it was never set.
         */
        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

    }
}
