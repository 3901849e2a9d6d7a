/*
 * Reply model for the home page. The result holds carousels, an int index, string fields bmi,
 * bodyFat, fatType, planPeriod, diet and sport, and a list of habits.
 */
package com.soldelor.miaodashi.model.JavaBean.HomeBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 首页信息接口的返回数据
 */
public class HomeBean extends BaseBean<HomeBean.ResultEntity> {
    public static class ResultEntity {
        /**
         * Banner entry with id, type and imgUrl. BodyBean's carousel class extends it, so changes
         * here also reach the body page model.
         */
        public static class CarouselsEntity {
            private int id;
            private int type;
            private String imgUrl;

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

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

        }

        /**
         * A habit here is only a title. HabitBean's entries also carry an id and img.
         */
        public static class HabitsEntity {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

        private List<CarouselsEntity> carousels;
        /**
         * index is a plain int with no range checks here.
         */
        private int index;
        /**
         * bmi and bodyFat are strings. Code that compares or calculates with them must parse them
         * first and allow for null.
         */
        private String bmi;
        private String bodyFat;
        private String fatType;
        private String planPeriod;
        private String diet;
        private String sport;
        private List<HabitsEntity> habits;

        /**
         * Returns the stored list itself, not a copy, and null if it was never set.
         */
        public List<CarouselsEntity> getCarousels() {
            return carousels;
        }

        public void setCarousels(List<CarouselsEntity> carousels) {
            this.carousels = carousels;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getBmi() {
            return bmi;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public String getBodyFat() {
            return bodyFat;
        }

        public void setBodyFat(String bodyFat) {
            this.bodyFat = bodyFat;
        }

        public String getFatType() {
            return fatType;
        }

        public void setFatType(String fatType) {
            this.fatType = fatType;
        }

        public String getPlanPeriod() {
            return planPeriod;
        }

        public void setPlanPeriod(String planPeriod) {
            this.planPeriod = planPeriod;
        }

        public String getDiet() {
            return diet;
        }

        public void setDiet(String diet) {
            this.diet = diet;
        }

        public String getSport() {
            return sport;
        }

        public void setSport(String sport) {
            this.sport = sport;
        }

        public List<HabitsEntity> getHabits() {
            return habits;
        }

        public void setHabits(List<HabitsEntity> habits) {
            this.habits = habits;
        }

    }
}
