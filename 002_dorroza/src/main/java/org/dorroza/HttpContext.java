package org.dorroza;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class HttpContext {
	
	public static HttpServletRequest request;
	
	public static HttpServletResponse response;
	
	public static HttpSession session;
	
	public static void setCurrent(HttpServletRequest request,
			HttpServletResponse response){
		HttpContext.request = request;
		HttpContext.response = response;
		HttpContext.session = request.getSession();
	}

}
