/*
 * Handles one RPC call for the current thread's request. It reads the class, method and params
 * parameters, decodes params as a JSON array, dispatches through Invoker and writes one JSON
 * object back. Success gives error 0 with the return value under "result"; any exception gives
 * error -1 with its message.
 */
package org.dorroza;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * rpc服务器
 *
 */
public class DORROZA_Server {
	
	public Loader loader;
	
	public DORROZA_Server(Loader loader){
		this.loader = loader;
	}
	/**
	 * Config errors are reported as JSON on the thread's bound response, so HttpContext.setCurrent
	 * must run before this constructor.
	 */
	public DORROZA_Server(String rpcPath){
		Loader loader = null;
		try{
			loader = Loader.getInstance(rpcPath);
		}catch(Exception e){
			e.printStackTrace();
			Map result = new HashMap();
			result.put("error", -1 );
			result.put("message", "rpc config file error");
			result.put("description", e.getMessage());
			try {
				HttpContext.response.get().getWriter().write( JSON.encode(result) );
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		this.loader = loader;
	}
	
	public void run() {
		// These come from HttpContext, so setCurrent must have been called on this thread for this
		// request.
		HttpServletRequest request = HttpContext.request.get();
		HttpServletResponse response = HttpContext.response.get();
		
		String clazz = request.getParameter("class");
		String method = request.getParameter("method");
		String paramsString = request.getParameter("params");
		
		Map result = new HashMap();
		try{
			// params must decode to a JSON array; any other value fails this cast and is reported
			// through the error branch.
			List params = (List)JSON.decode( paramsString );
			Invoker invoker = new Invoker( this.loader );
			Object o = invoker.invoke( clazz, method, params );
			result.put("error", 0 );
			result.put("result", o);
		}catch(Exception e){
			e.printStackTrace();
			result.put("error", -1 );
			result.put("message", e.getMessage());
			result.put("description", e.getMessage());
		}
		
		
		try {
			response.getWriter().write( JSON.encode(result) );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
