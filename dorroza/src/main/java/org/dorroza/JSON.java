/*
 * Encodes objects to JSON and decodes JSON into Gson's generic values, where every number becomes
 * a Double.
 */
package org.dorroza;

import com.google.gson.Gson;

/**
 * JSON编码和解码, 交给Gson
 */
public class JSON {
	
	private static Gson gson = new Gson();
	
	public static String encode(Object o){
		return gson.toJson(o);
	}
	
	public static Object decode(String s){
		return gson.fromJson(s, Object.class);
	}

}
