/*
 * Turns a value decoded from JSON into the Java type a parameter needs, and throws when it does
 * not fit.
 */
package org.dorroza;

/**
 * 把JSON解码出来的值转换成参数的类型, 不合适就抛出异常
 */
public class Convert {
	
	public static Object toClass(Object value, Class type) throws Exception{
		if(value instanceof Number){
			Number n = (Number)value;
			double d = n.doubleValue();
			if(type==double.class || type==Double.class){
				return d;
			}
			if(type==float.class || type==Float.class){
				return n.floatValue();
			}
			//整数类型只接受整数
			if((type==long.class || type==Long.class) && d==n.longValue()){
				return n.longValue();
			}
			if((type==int.class || type==Integer.class) && d==n.intValue()){
				return n.intValue();
			}
			if((type==short.class || type==Short.class) && d==n.shortValue()){
				return n.shortValue();
			}
			if((type==byte.class || type==Byte.class) && d==n.byteValue()){
				return n.byteValue();
			}
		}
		// isInstance is false for every primitive class, so primitive boolean needs its own check.
		if(type==boolean.class && value instanceof Boolean){
			return value;
		}
		if(value==null ? !type.isPrimitive() : type.isInstance(value)){
			return value;
		}
		throw(new Exception("can not convert "+value+" to "+type.getName()) );
	}

}
