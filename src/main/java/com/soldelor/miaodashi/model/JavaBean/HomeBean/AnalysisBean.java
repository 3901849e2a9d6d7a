/*
 * Carries one analysis response: a success string, an int code, a des value of any type, and a
 * ResultEntity. ResultEntity has twelve String fields, among them a date, body fat with its range,
 * BMI with its range, protein, fat, water, inorganic salt, waist-to-hip, fat control and muscle
 * control. Every measurement is text, so any number must be parsed by the caller.
 */
package com.soldelor.miaodashi.model.JavaBean.HomeBean;

import java.io.Serializable;

public class AnalysisBean implements Serializable {
	private static final long serialVersionUID = -1916621226151420290L;

	public static class ResultEntity implements Serializable {
		private static final long serialVersionUID = -5355005807289771910L;

		/**
		 * A public no-argument constructor lets a ResultEntity be created empty and filled through
		 * its setters; until then every field is null.
		 */
		public ResultEntity() {
			
		}

		private String date;
		private String bodyFat;
		/**
		 * The range strings sit beside their values, and nothing here checks that a value lies
		 * within its range.
		 */
		private String bodyFatRange;
		private String inorganicSalt;
		private String bmiRange;
		private String protein;
		private String fat;
		private String waistToHip;
		private String fatControl;
		private String water;
		private String muscleControl;
		private String bmi;

		public void setDate(String date) {
			this.date = date;
		}
		public void setBodyFat(String bodyFat) {
			this.bodyFat = bodyFat;
		}
		public void setBodyFatRange(String bodyFatRange) {
			this.bodyFatRange = bodyFatRange;
		}
		public void setInorganicSalt(String inorganicSalt) {
			this.inorganicSalt = inorganicSalt;
		}
		public void setBmiRange(String bmiRange) {
			this.bmiRange = bmiRange;
		}
		public void setProtein(String protein) {
			this.protein = protein;
		}
		public void setFat(String fat) {
			this.fat = fat;
		}
		public void setWaistToHip(String waistToHip) {
			this.waistToHip = waistToHip;
		}
		public void setFatControl(String fatControl) {
			this.fatControl = fatControl;
		}
		public void setWater(String water) {
			this.water = water;
		}
		public void setMuscleControl(String muscleControl) {
			this.muscleControl = muscleControl;
		}
		public void setBmi(String bmi) {
			this.bmi = bmi;
		}
		public String getDate() {
			return date;
		}
		public String getBodyFat() {
			return bodyFat;
		}
		public String getBodyFatRange() {
			return bodyFatRange;
		}
		public String getInorganicSalt() {
			return inorganicSalt;
		}
		public String getBmiRange() {
			return bmiRange;
		}
		public String getProtein() {
			return protein;
		}
		public String getFat() {
			return fat;
		}
		public String getWaistToHip() {
			return waistToHip;
		}
		public String getFatControl() {
			return fatControl;
		}
		public String getWater() {
			return water;
		}
		public String getMuscleControl() {
			return muscleControl;
		}
		public String getBmi() {
			return bmi;
		}

	}

	private String success;
	/**
	 * A primitive, so it reads 0 when never set.
	 */
	private int code;
	private ResultEntity result;
	/**
	 * Typed as Object, so it holds whatever was set, including null; callers must check its type
	 * before casting.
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
