/*
 * Routes both mapped paths: /rpc.js writes the client script built from rpc_config.xml, and /rpc
 * runs a call with a JSON response. The request and response are stored as the current context
 * before either object is built or run.
 */
package org.dorroza;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * rpc入口: /rpc 调用服务, /rpc.js 返回客户端的Javascript
 * 配置出错时, 构造函数已经写了错误
 */
@WebServlet({"/rpc", "/rpc.js"})
public class DORROZA_Servlet extends HttpServlet {
	
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		HttpContext.setCurrent(request, response);
		if(request.getServletPath().equals("/rpc.js")){
			response.setContentType("application/javascript;charset=UTF-8");
			DORROZA_Script script = new DORROZA_Script("rpc_config.xml");
			// A null loader means loading failed, and nothing more is written here.
			if(script.loader != null){
				response.getWriter().write( script.getScripts() );
			}
		}else{
			response.setContentType("application/json;charset=UTF-8");
			DORROZA_Server server = new DORROZA_Server("rpc_config.xml");
			if(server.loader != null){
				server.run();
			}
		}
	}

}
