/*
 * Models a list of reduce-fat entries. Beside the success, code and des fields, its ResultEntity
 * holds int values next and newRecord and a list of ReduceFatItem. Each item stores weight, waist,
 * hipline and thigh as floats, along with a date, front and side image URLs and an int id. The
 * getters return the stored list and objects themselves rather than copies.
 */
package com.soldelor.miaodashi.model.JavaBean.UserBean;

import java.io.Serializable;
import java.util.List;

public class ReduceFatListBean implements Serializable {
    private static final long serialVersionUID = 3494381942661517572L;

    public static class ResultEntity implements Serializable {

        private static final long serialVersionUID = -9008559893581761202L;

        public static class ReduceFatItem implements Serializable {

            /**
             * Fixed so that serialized items stay readable only while this id is unchanged.
             */
            private static final long serialVersionUID = -8918543755107280317L;

            /**
             * Stored as float but returned as double by the getters, so the float's rounding
             * shows: setWeight(65.3f) then getWeight() gives 65.30000305175781, not 65.3.
             */
            private float weight;
            private float waist;
            private float hipline;
            private float thigh;
            private String date;
            private String frontImgUrl;
            private String sideImgUrl;
            /**
             * Reads 0 until setId runs.
             */
            private int id;
            
            public int getId() {
                return id;
            }
            public void setId(int id) {
                this.id = id;
            }
            public void setWeight(float weight) {
                this.weight = weight;
            }
            public void setWaist(float waist) {
                this.waist = waist;
            }
            public void setHipline(float hipline) {
                this.hipline = hipline;
            }
            public void setThigh(float thigh) {
                this.thigh = thigh;
            }
            public void setDate(String date) {
                this.date = date;
            }
            public void setFrontImgUrl(String frontImgUrl) {
                this.frontImgUrl = frontImgUrl;
            }
            public void setSideImgUrl(String sideImgUrl) {
                this.sideImgUrl = sideImgUrl;
            }
            /**
             * The float widens to double exactly, so comparing the result with a double literal
             * such as 65.3 fails.
             */
            public double getWeight() {
                return weight;
            }
            public double getWaist() {
                return waist;
            }
            public double getHipline() {
                return hipline;
            }
            public double getThigh() {
                return thigh;
            }
            /**
             * Dates are kept as text, unlike the measurements.
             */
            public String getDate() {
                return date;
            }
            public String getFrontImgUrl() {
                return frontImgUrl;
            }
            public String getSideImgUrl() {
                return sideImgUrl;
            }

        }

        /**
         * Both ints read 0 when never set.
         */
        private int next;
        private int newRecord;
        /**
         * Null until setList runs; getList returns this same list, so callers that edit it change
         * the bean.
         */
        private List<ReduceFatItem> list;

        public void setNext(int next) {
            this.next = next;
        }
        public void setNewRecord(int newRecord) {
            this.newRecord = newRecord;
        }
        public void setList(List<ReduceFatItem> list) {
            this.list = list;
        }
        public int getNext() {
            return next;
        }
        public int getNewRecord() {
            return newRecord;
        }
        public List<ReduceFatItem> getList() {
            return list;
        }

    }

    private String success;
    private int code;
    private ResultEntity result;
    /**
     * Typed as Object, so callers must check its type before casting.
     */
    private Object des;

    public void setSuccess(String success) {
        this.success = success;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setResult(ResultEntity result) {
        this.result = result;
    }
    public void setDes(Object des) {
        this.des = des;
    }
    public String getSuccess() {
        return success;
    }
    public int getCode() {
        return code;
    }
    public ResultEntity getResult() {
        return result;
    }
    public Object getDes() {
        return des;
    }

}
