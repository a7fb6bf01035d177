/*
 * Joins a list of strings with a separator, using String.join.
 */
package org.dorroza;

import java.util.List;

public class StringUtil {
	
	/**
	 * 用分隔符连接List里的字符串
	 */
	public static String join(List list, String separator){
		return String.join(separator, list);
	}

}
