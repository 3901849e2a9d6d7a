/*
 * Holds the result of the login and user-information responses as ResultEntity, the type argument
 * given to BaseBean. The entity is a plain mutable holder with no validation, so each getter
 * returns exactly what its matching setter stored.
 */
package com.soldelor.miaodashi.model.JavaBean.UserBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

/**
 * 登录和用户信息接口的返回数据
 */
public class UserBean extends BaseBean<UserBean.ResultEntity> {
    public static class ResultEntity {
        /**
         * Unset int fields such as id, sex and baseInfo read as 0, and unset strings read as null,
         * so 0 cannot be told apart from a missing value.
         */
        private int id;
        private String nickname;
        private String userFace;
        private int sex;
        private int baseInfo;
        private String usrLevel;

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(int baseInfo) {
            this.baseInfo = baseInfo;
        }

        public String getUsrLevel() {
            return usrLevel;
        }

        public void setUsrLevel(String usrLevel) {
            this.usrLevel = usrLevel;
        }

    }
}
