/*
 * Parses JSON with Jackson through one lazily created instance that shares a single static
 * ObjectMapper.
 */
package com.caltetra.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

/**
 * Json解析工具类<br/>
 * 主要方法：toList()和toMap()
 */
public class JSONUtil {
	public static ObjectMapper obm = new ObjectMapper();
	private static JSONUtil jsonutil = null;

	private JSONUtil() {
	}

	/**
	 * The instance is created on the first call, and later calls return the same object.
	 */
	public static JSONUtil getInstance() {
		if (jsonutil == null) {
			jsonutil = new JSONUtil();
		}
		return jsonutil;
	}

	// 将json字符串转成List集合，
	public List<?> toList(String json, Class<?> bean) throws Exception {
		// Asking for an ArrayList of bean makes Jackson build bean instances, so "[{\"Id\":1}]"
		// with News yields one News whose Id is 1.
		return obm.readValue(json,
				TypeFactory
						.collectionType(ArrayList.class, bean));
	}

	// json ---> map
	public Map<?, ?> toMap(String json) throws Exception {
		return obm.readValue(json, Map.class);
	}

}
