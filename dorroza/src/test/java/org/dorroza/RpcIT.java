/*
 * Sends HTTP GETs to the packaged web app in Jetty, on the port from the rpc.port system property,
 * the way a page would. call builds the /rpc query from class, method and JSON params, and each
 * test matches the reply with regexes instead of parsing it.
 */
package org.dorroza;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * 调用Jetty里打包好的web应用, 和页面一样
 */
public class RpcIT {
	
	static String get(String path) throws Exception {
		URL url = new URL("http://127.0.0.1:" + System.getProperty("rpc.port") + path);
		try(InputStream in = url.openStream()){
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
	
	static String call(String clazz, String method, String params) throws Exception {
		// Only params is URL-encoded, and class and method go in as given.
		return get("/rpc?class=" + clazz + "&method=" + method + "&params=" + URLEncoder.encode(params, "UTF-8"));
	}
	
	static void assertFinds(String body, String regex){
		assertTrue(body, Pattern.compile(regex).matcher(body).find());
	}
	
	@Test
	public void callsServiceMethod() throws Exception {
		String body = call("Math", "max", "[3,7]");
		// The trailing [,}] makes 7 the whole value, so 70 or 7.5 would not match.
		assertFinds(body, "\"result\":7[,}]");
		assertFinds(body, "\"error\":0");
		// 2.5不是整数, 跳过int和long的max
		assertFinds(call("Math", "max", "[2.5,1]"), "\"result\":2.5[,}]");
	}
	
	@Test
	public void answersCallsAtOnceEachToItsCaller() throws Exception {
		// Eight threads send 40 calls with params [i,0], so each answer must be i; a reply that
		// went to the wrong concurrent caller fails.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List answers = new ArrayList();
		for(int i=0;i<40;i++){
			String params = "[" + i + ",0]";
			answers.add(pool.submit(() -> call("Math", "max", params)));
		}
		for(int i=0;i<40;i++){
			// The futures are in submission order, so entry i must hold result i.
			assertFinds((String)((Future)answers.get(i)).get(), "\"result\":" + i + "[,}]");
		}
		pool.shutdown();
	}
	
	@Test
	public void answersErrors() throws Exception {
		String body = call("Nothing", "max", "[3,7]");
		assertFinds(body, "\"error\":-1");
		assertFinds(body, "\"message\":\"not match class:Nothing\"");
		// A string fits none of abs's numeric parameter types, so no method matches.
		body = call("Math", "abs", "[\"x\"]");
		assertFinds(body, "\"error\":-1");
		assertFinds(body, "\"message\":\"not match method:Math.abs\"");
	}
	
	@Test
	public void writesClientScript() throws Exception {
		String script = get("/rpc.js");
		// ^ and $ around one trailing newline require the script to be exactly one regService line
		// for Math, with max among its quoted method names.
		assertFinds(script, "^Edo\\.rpc\\.Client\\.regService\\('Math', \\[('\\w+', )*'max'(, '\\w+')*\\]\\);\n$");
	}

}
