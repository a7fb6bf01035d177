/*
 * Binds the servlet request, response and session to the current thread, so that code which takes
 * no servlet arguments, such as the RPC server, can reach them.
 */
package org.dorroza;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class HttpContext {
	
	// 每个线程放自己正在处理的请求
	public static ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();
	
	public static ThreadLocal<HttpServletResponse> response = new ThreadLocal<HttpServletResponse>();
	
	public static ThreadLocal<HttpSession> session = new ThreadLocal<HttpSession>();
	
	public static void setCurrent(HttpServletRequest request,
			HttpServletResponse response){
		HttpContext.request.set(request);
		HttpContext.response.set(response);
		// getSession() creates a session when the request has none.
		HttpContext.session.set(request.getSession());
	}

}
