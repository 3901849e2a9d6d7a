/*
 * Thin static wrappers over fastjson that turn JSON into beans, lists or generic types and back,
 * and that render the current time as a JSON date string.
 */
package com.soldelor.miaodashi.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Date;
import java.util.List;

/**
 * JSON 解析：fastJson
 */
public class JsonUtils {

	/**
	 * 描述：JSON转换成一个Bean
	 */
	public static <T> T parseJsonToBean(String jsonData, Class<T> clazz) {
		return JSON.parseObject(jsonData, clazz);
	}

	/**
	 * 描述：将一个Bean转换成JSON
	 */
	public static <T> String parseBeanToJson(T data) {
		return JSON.toJSONString(data);
	}

	/**
	 * 描述：JSON转换成一个List
	 */
	public static <T> List<T> parseJsonToList(String jsonString, Class<T> clazz) {
		return JSON.parseArray(jsonString, clazz);
	}

	/**
	 * 描述：JSON转换成“任意类型的Bean对象”，相当于把不确定的类型转换成确定类型之后再解析
	 */
	public static <T> T parseJsonToAnyTypeBean(String jsonString,
			TypeReference<T> typeRef) {
		// The TypeReference carries the full generic type, such as a List of beans, which a plain
		// Class cannot express.
		return JSON.parseObject(jsonString, typeRef);
	}

	/**
	 * 描述：将当前时间对象按默认日期格式转换成JSON字符串
	 */
	public static String getDateStr() {
		// The output is a JSON string literal, so the formatted date comes wrapped in quotes.
		return JSON.toJSONString(new Date(),
				SerializerFeature.WriteDateUseDateFormat);
	}

	/**
	 * 描述：将当前时间对象转换成“指定格式”的JSON字符串
	 */
	public static String getDateStr(String format) {
		// The pattern given is the date format used in place of fastjson's default.
		return JSON.toJSONStringWithDateFormat(new Date(), format,
				SerializerFeature.WriteDateUseDateFormat);
	}
}
