package com.soldelor.miaodashi.model.JavaBean.UserBean;

import java.util.List;

/**
 * 评论消息接口的返回数据
 */
public class MessageBean {
    public static class ResultEntity {
        public static class ListEntity {
            private int id;
            private String coachFaceUrl;
            private String coachName;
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

        private int next;
        private List<ListEntity> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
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
