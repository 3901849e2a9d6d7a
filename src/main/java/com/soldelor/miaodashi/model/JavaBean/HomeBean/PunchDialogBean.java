/*
 * Reply model for today's punch status. Like HabitBean, its result is a List directly rather than
 * a wrapper object. Each entry has a label, an int value and an int type.
 */
package com.soldelor.miaodashi.model.JavaBean.HomeBean;

import com.soldelor.miaodashi.model.JavaBean.BaseBean;

import java.util.List;

/**
 * 当天打卡状态接口的返回数据
 */
public class PunchDialogBean extends BaseBean<List<PunchDialogBean.ResultEntity>> {
    public static class ResultEntity {
        private String label;
        private int value;
        private int type;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }
}
