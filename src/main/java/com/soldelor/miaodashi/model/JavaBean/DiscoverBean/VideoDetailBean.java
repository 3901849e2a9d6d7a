/*
 * Reply model for a video or news detail. The result carries url, contentUrl and imgUrl, share
 * title and text, date, title, content and a nested UserInfo block.
 */
package com.soldelor.miaodashi.model.JavaBean.DiscoverBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

/**
 * 视频和新鲜事详情接口的返回数据
 */
public class VideoDetailBean extends BaseBean<VideoDetailBean.ResultEntity> {
    public static class ResultEntity {
        /**
         * Nested user block with face image address, nickname and usrLevel. All three are strings,
         * so any numeric use of usrLevel needs parsing first.
         */
        public static class UserInfo {
            private String userFace;
            private String nickname;
            private String usrLevel;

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

            public String getUsrLevel() {
                return usrLevel;
            }

            public void setUsrLevel(String usrLevel) {
                this.usrLevel = usrLevel;
            }

        }

        private String url;
        private String contentUrl;
        private String imgUrl;
        /**
         * The share title and text are stored separately from title and content, so shared text
         * can differ from the displayed text.
         */
        private String shareTitle;
        private String shareContent;
        /**
         * date stays a plain string, with no format enforced here.
         */
        private String date;
        private String title;
        private String content;
        /**
         * Has no default, so getUserInfo returns null unless the block was set. Callers chaining
         * into it need a null check.
         */
        private UserInfo userInfo;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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

        /**
         * Returns the stored object itself, so edits through it change this bean.
         */
        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

    }
}
