/*
 * Resolves an RPC call to one of a service's registered static methods and runs it. findMethod
 * picks the first method whose name and parameter count match and whose arguments all convert
 * through Convert.toClass, and invoke calls that method with the converted arguments.
 */
package org.dorroza;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Invoker {

	public Loader loader;
	
	public Map classes;
	
	public Invoker(Loader loader){
		this.loader = loader;
		this.classes = loader.classes;
	}
	
	/**
	 * 发起访问
	 * @throws Exception
	 */
	public Object invoke(String className,String methodName,List args) throws Exception{
		Map cls = (Map)classes.get(className);
		if(cls==null){
			// The class is checked here as well as in findMethod, so an unknown service gets its
			// own message rather than "not match method".
			throw(new Exception("not match class:"+className) );
		}
		Map methodMap = findMethod(className, methodName, args );
		if(methodMap==null){
			throw(new Exception("not match method:"+className+"."+methodName) );
		}
		Method method = (Method)methodMap.get("method");
		args = (List)methodMap.get("args");
		// A null target works because Loader registers only static methods.
		return method.invoke(null, args.toArray() );
	}
	
	/**
	 * 根据特定名字,特定参数,查找方法
	 * @return 查找成功在Map中包含Method和合适的Args
	 */
	public Map findMethod(String className,String methodName,List args){
		Map cls = (Map)classes.get(className);
		if(cls==null){
			return null;
		}
		List methods = (List)cls.get("methods");
		int l = methods.size();
		for(int i=0;i<l;i++){
			Method method = (Method)methods.get(i);
			Class[] parameters = method.getParameterTypes();
			// Only name and argument count are compared at this point; types are settled by the
			// conversion below.
			if( method.getName().equals( methodName )
					&& parameters.length==args.size() ){
				//比较和转换参数
				try{
					List newArgs = new ArrayList();
					for(int j=0;j<args.size();j++){
						newArgs.add(  Convert.toClass( args.get(j), parameters[j] ) );
					}
					Map ret = new HashMap();
					ret.put("method", method);
					ret.put("args", newArgs);
					return ret;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
}
