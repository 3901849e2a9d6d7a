/*
 * Models one reduce-fat response. Beside the success, code and des fields, its ResultEntity holds
 * int flags editable and newRecord, a date, a RecordEntity and a ChangeEntity. RecordEntity keeps
 * weight, waist, hipline and thigh as strings, together with a date and front and side image URLs.
 * ChangeEntity keeps four float change values named after those measurements. All nested classes
 * are static and Serializable with their own ids, so a ResultEntity serializes together with its
 * record and change.
 */
package com.soldelor.miaodashi.model.JavaBean.UserBean;

import java.io.Serializable;

public class ReduceFatHeadBean implements Serializable {
    /**
     * Each class pins its own serialVersionUID; changing any of them makes stored instances of
     * that class fail to deserialize.
     */
    private static final long serialVersionUID = -2722124963951609929L;

    public static class ResultEntity implements Serializable {

        private static final long serialVersionUID = -15344764624578935L;

        /**
         * Needs to be Serializable itself, since a ResultEntity that holds a RecordEntity can only
         * be serialized if the record can.
         */
        public static class RecordEntity implements Serializable {

            private static final long serialVersionUID = -4167486102242018343L;

            /**
             * Reads 0 until setId runs.
             */
            private int id;
            /**
             * Measurements are strings here, while ReduceFatListBean stores the same kinds of
             * values as floats, so moving values between the two needs a parse.
             */
            private String weight;
            private String waist;
            private String hipline;
            private String thigh;
            private String date;
            /**
             * The image URLs are stored exactly as given, with no checks.
             */
            private String frontImgUrl;
            private String sideImgUrl;

            public void setId(int id) {
                this.id = id;
            }
            public void setWeight(String weight) {
                this.weight = weight;
            }
            public void setWaist(String waist) {
                this.waist = waist;
            }
            public void setHipline(String hipline) {
                this.hipline = hipline;
            }
            public void setThigh(String thigh) {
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
            public int getId() {
                return id;
            }
            public String getWeight() {
                return weight;
            }
            public String getWaist() {
                return waist;
            }
            public String getHipline() {
                return hipline;
            }
            public String getThigh() {
                return thigh;
            }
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
         * Static and Serializable like RecordEntity, so it is written out along with its
         * ResultEntity.
         */
        public static class ChangeEntity implements Serializable {

            private static final long serialVersionUID = -5321241070172104184L;

            /**
             * Floats default to 0.0f, so an unset change reads the same as a real change of zero.
             */
            private float weightChange;
            private float waistChange;
            private float hiplineChange;
            private float thighChange;

            public void setWeightChange(float weightChange) {
                this.weightChange = weightChange;
            }
            public void setWaistChange(float waistChange) {
                this.waistChange = waistChange;
            }
            public void setHiplineChange(float hiplineChange) {
                this.hiplineChange = hiplineChange;
            }
            public void setThighChange(float thighChange) {
                this.thighChange = thighChange;
            }
            public float getWeightChange() {
                return weightChange;
            }
            public float getWaistChange() {
                return waistChange;
            }
            public float getHiplineChange() {
                return hiplineChange;
            }
            public float getThighChange() {
                return thighChange;
            }

        }

        /**
         * Plain ints read 0 when unset; the class gives no meaning to other values.
         */
        private int editable;
        private int newRecord;
        /**
         * Kept apart from the record's own date, and nothing here makes the two agree.
         */
        private String date;
        /**
         * Null until setRecord runs; getRecord returns this same object, so changes made through
         * it alter this result.
         */
        private RecordEntity record;
        /**
         * Null until setChange runs; the two setters are independent and can be called in any
         * order.
         */
        private ChangeEntity change;

        public void setEditable(int editable) {
            this.editable = editable;
        }
        public void setNewRecord(int newRecord) {
            this.newRecord = newRecord;
        }
        public void setDate(String date) {
            this.date = date;
        }
        public void setChange(ChangeEntity change) {
            this.change = change;
        }
        public void setRecord(RecordEntity record) {
            this.record = record;
        }
        public int getEditable() {
            return editable;
        }
        public int getNewRecord() {
            return newRecord;
        }
        public String getDate() {
            return date;
        }
        public ChangeEntity getChange() {
            return change;
        }
        public RecordEntity getRecord() {
            return record;
        }

    }

    /**
     * The success, code, result and des fields follow the same layout as the other response beans,
     * with des typed as Object.
     */
    private String success;
    private int code;
    private ResultEntity result;
    /**
     * Any type can be stored, so callers check its type before using it.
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
