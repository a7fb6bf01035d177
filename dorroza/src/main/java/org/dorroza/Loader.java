/*
 * Reads service entries from an XML config and builds the shared service map, where each service
 * id maps to a map holding its Class under "class" and its public static methods under "methods".
 * Invoker and the script generator read the classes field. One bad class name or parse error
 * aborts loading with a ServletException.
 */
package org.dorroza;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取rpc_config.xml里的配置信息
 *
 */
public class Loader {
	
	private static Loader instance = null;
	
	/**
	 * The first call decides the config path; later calls return the same instance whatever path
	 * they pass.
	 */
	public static synchronized Loader getInstance(String xmlPath) throws ServletException {
		if ( instance== null ) {
			instance = new Loader( xmlPath );
		}
		return instance;
	}

	public Map classes = new HashMap();

	public Loader() throws ServletException {
		loadRPC("rpc_config.xml");
	}
	
	public Loader(String xmlPath) throws ServletException {
		loadRPC( xmlPath );
	}
	
	/**
	 * 读这个文件里的配置信息
	 */
	public void loadRPC( String xmlPath ) throws ServletException {
		// Reset so that a repeated load replaces the previous services instead of merging with
		// them.
		this.classes = new HashMap();
		try {
			// Takes the classpath root and cuts off a trailing "classes/", so
			// ".../WEB-INF/classes/" becomes ".../WEB-INF/" and the config file is resolved there.
			String path = Thread.currentThread().getContextClassLoader().getResource("").toURI().getPath().split("classes/$")[0];
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities in the config file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        Document document = builder.parse(new File( path + xmlPath ));
	        Element rootElement = document.getDocumentElement();
	        NodeList list = rootElement.getElementsByTagName("service");
	        for (Integer i = 0; i < list.getLength(); i++) {
	            Element element = (Element) list.item(i);
	            String id = element.getAttribute("id");
	            String mapping = element.getAttribute("class");
	            try {
					Class c = Class.forName(mapping);
					Map cls = new HashMap();
					cls.put("class", c );
					
					List methods = new ArrayList();
					cls.put("methods", methods );
					
					// getMethods also returns inherited public methods; those declared by Object
					// are dropped, and only static ones are kept because Invoker calls them with
					// no target.
					Method[] ms = c.getMethods();
					for(int k=0;k<ms.length;k++){
						Method m = ms[k];
						if(m.getDeclaringClass() == Object.class ){
							continue;
						}
						int mod = m.getModifiers();
						if( !Modifier.isPublic( mod ) || !Modifier.isStatic( mod ) ){
							continue;
						}
						methods.add(m);
					}
					this.classes.put(id, cls);
				} catch (Exception e) {
					e.printStackTrace();
					throw(new ServletException(e));
				}
	        }
		}
		catch (Exception e) {
			e.printStackTrace();
			throw(new ServletException(e));
		}
	}
	
}
