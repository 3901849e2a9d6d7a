/*
 * Reply model for group activity. The result holds a next counter and a list of GroupItem entries.
 * Each entry has author face and nickname, recordTime, title, content, imgUrl, an int type and one
 * optional embedded CommentEntity.
 */
package com.soldelor.miaodashi.model.JavaBean.GroupBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 群组动态接口的返回数据
 */
public class GroupBean extends BaseBean<GroupBean.ResultEntity> {
    public static class ResultEntity {
        public static class GroupItem {
            private int id;
            /**
             * type is a bare int, and this class gives no named values for it.
             */
            private int type;
            private String userFace;
            private String nickname;
            /**
             * recordTime is stored as the raw string, with no parsing here.
             */
            private String recordTime;
            private String title;
            private String content;
            private String imgUrl;
            /**
             * Each item holds at most one comment, not a list. getComment returns null unless one
             * was set.
             */
            private CommentEntity comment;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUserFace() {
                return userFace;
            }

            public void setUserFace(String userFace) {
                this.userFace = userFace;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getRecordTime() {
                return recordTime;
            }

            public void setRecordTime(String recordTime) {
                this.recordTime = recordTime;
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

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public CommentEntity getComment() {
                return comment;
            }

            public void setComment(CommentEntity comment) {
                this.comment = comment;
            }

        }

        /**
         * A reduced comment shape: only userFace, nickname and content, with no id, replyName or
         * time as in CommentBean's CommentItem.
         */
        public static class CommentEntity {
            private String userFace;
            private String nickname;
            private String content;

            public String getUserFace() {
                return userFace;
            }

            public void setUserFace(String userFace) {
                this.userFace = userFace;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

        }

        /**
         * next is a plain int taken as given, with no range checks.
         */
        private int next;
        private List<GroupItem> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        /**
         * Returns the stored list itself, not a copy, and null if it was never set.
         */
        public List<GroupItem> getList() {
            return list;
        }

        public void setList(List<GroupItem> list) {
            this.list = list;
        }

    }
}
