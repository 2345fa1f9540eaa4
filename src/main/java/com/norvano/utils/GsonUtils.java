/*
 * Parses a JSON object into a HashMap of Strings; the TypeToken keeps the generic type for Gson.
 */
package com.norvano.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class GsonUtils {

	public static HashMap<String, String> createObj(String json) {
		return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
		}.getType());
	}
}
