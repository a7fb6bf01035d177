package org.dorroza;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * rpc入口: /rpc 调用服务, /rpc.js 返回客户端的Javascript
 * HttpContext是静态的, 所以一次只处理一个请求
 */
@WebServlet({"/rpc", "/rpc.js"})
public class DORROZA_Servlet extends HttpServlet {
	
	protected synchronized void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		HttpContext.setCurrent(request, response);
		if(request.getServletPath().equals("/rpc.js")){
			response.setContentType("application/javascript;charset=UTF-8");
			response.getWriter().write( new DORROZA_Script("rpc_config.xml").getScripts() );
		}else{
			response.setContentType("application/json;charset=UTF-8");
			new DORROZA_Server("rpc_config.xml").run();
		}
	}

}
