/*
 * Reply model for a comment list. BaseBean's result is a ResultEntity holding a page of
 * CommentItem rows and two counters, next and total.
 */
package com.soldelor.miaodashi.model.JavaBean.DiscoverBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 评论列表接口的返回数据
 */
public class CommentBean extends BaseBean<CommentBean.ResultEntity> {
    public static class ResultEntity {
        /**
         * One comment: an int id, the author's nickname and userFace image address, the text, the
         * replyName it answers and createTime.
         */
        public static class CommentItem {
            private int id;
            private String nickname;
            private String userFace;
            private String content;
            private String replyName;
            /**
             * createTime is kept as the raw string. Nothing here parses or checks its format.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUserFace() {
                return userFace;
            }

            public void setUserFace(String userFace) {
                this.userFace = userFace;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReplyName() {
                return replyName;
            }

            public void setReplyName(String replyName) {
                this.replyName = replyName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

        }

        /**
         * next and total are raw ints. This class neither checks nor derives them, so total need
         * not match the size of list.
         */
        private int next;
        private int total;
        private List<CommentItem> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made by callers change the
         * bean. It is null unless something set it.
         */
        public List<CommentItem> getList() {
            return list;
        }

        public void setList(List<CommentItem> list) {
            this.list = list;
        }

    }
}
