/*
 * Generates JavaScript that registers each configured service id and its callable method names on
 * the client, using the service map a Loader builds from the XML config; getScripts joins the
 * getScript output for every id.
 */
package org.dorroza;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DORROZA_Script {
	
	public Loader loader;

	public DORROZA_Script(Loader loader){
		this.loader = loader;
	}
	/**
	 * If the config fails to load, the error is written as JSON to the response bound to this
	 * thread, so HttpContext.setCurrent must already have run on it.
	 */
	public DORROZA_Script(String rpcPath) {
		Loader loader = null;
		try {
			loader = Loader.getInstance(rpcPath);
		} catch (Exception e) {
			e.printStackTrace();
			Map result = new HashMap();
			result.put("error", -1);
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
	
	/**
	 * 返回整个rpc_config.xml里的所有Javascript
	 */
	public String getScripts(){
		String scripts = "";
		Map<String, Map> kv = this.loader.classes;
		for(Map.Entry<String, Map> entry:kv.entrySet()){
			// HashMap iteration order is used, so the service lines are not in config order.
			scripts += getScript( entry.getKey().toString() );
		}
		return scripts;
	}
	/**
	 * 返回一个服务下的所有Javascript
	 * @param className service's id
	 */
	public String getScript(String className){
		Map cls = (Map)this.loader.classes.get(className);
		// An unknown id gives an empty string, so getScripts skips it without failing.
		if(cls==null){
			return "";
		}
		
		List methods = (List)cls.get("methods");
		List methodNames = new ArrayList();
		int l = methods.size();
		for(int i=0;i<l;i++){
			Method method = (Method)methods.get(i);
			String methodName = method.getName();
			methodNames.add( "'"+ methodName + "'");
		}
		
		// For id "user" with methods login and logout this yields
		// "Edo.rpc.Client.regService('user', ['login', 'logout']);\n"; an overloaded name appears
		// once per overload.
		String scripts = "Edo.rpc.Client.regService('"+className+"', [";
		scripts += StringUtil.join(methodNames, ", ");
		scripts += "]);\n";
		return scripts;
	}

}
