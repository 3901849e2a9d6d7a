/*
 * Request data for completing the user's profile. Six strings are set once in the constructor.
 * There are no getters or setters, so only reflection, such as a serializer, can read the values.
 */
package com.soldelor.miaodashi.model.JavaBean;

/**
 * 完善用户信息的请求数据：昵称、性别、生日、身高、体重、习惯
 */
public class TestBean {
    private String nickname;
    private String gender;
    private String birthday;
    /**
     * Height and weight are strings, not numbers.
     */
    private String height;
    private String nowWeight;
    private String habits;

    public TestBean(String nickname, String gender, String birthday, String height, String nowWeight, String habits) {
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.height = height;
        this.nowWeight = nowWeight;
        this.habits = habits;
    }
}
