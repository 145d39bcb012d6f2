/*
 * Round-trips between JSON text and objects. Property names come from the getter and setter pairs,
 * so renaming a pair changes its JSON key, and text cached before the rename loses that field when
 * it is parsed again.
 */
package com.edu.best.Enerty;

import java.util.List;

/**
 * Login reply: the session token, the user's profile and the bound patients. It is cached as
 * fastjson text under "loginstr", so every class here keeps public getters, setters and a
 * no-arg constructor.
 */
public class LoginEnerty {
    /**
     * Null when the parsed text has no authCode, so a reader must check it before using it as the
     * session token.
     */
    private String authCode;
    private UserBean user;
    private List<ListBean> list;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every profile field is a String, sex and birthday included, so their format is whatever the
     * text carried.
     */
    public static class UserBean {
        private String name;
        private String loginName;
        private String avatar;
        private String sex;
        private String birthday;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }

    /**
     * A bound patient.
     */
    public static class ListBean {
        private String id;
        private String name;
        private String idCard;
        /**
         * This flag is written into the cached text along with the rest, so a selection made
         * before saving comes back when the text is parsed again.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        /**
         * The boolean getter isCheck maps to the key check, the same key that setCheck fills.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
