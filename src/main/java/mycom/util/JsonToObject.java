/*
 * Parses JSON into a tree, takes the child under one top-level key and binds it with Jackson 1.x
 * to the requested generic type.
 */
package mycom.util;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JsonToObject {

	/**
	 * 取JSON中key节点下的数组，转换为type指定的类型
	 */
	public <T> T JsonToArray(String json, String key, TypeReference<T> type) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		// Unknown properties are ignored, so extra fields do not abort binding.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper.readValue(mapper.readTree(json).get(key), type);
	}
}
