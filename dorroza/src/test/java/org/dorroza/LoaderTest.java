/*
 * Checks that Loader reads its config from the WEB-INF folder one level above the classes folder
 * on the context class loader, and that bad configs throw ServletException. Each test builds that
 * layout in a temporary folder and installs a class loader that sees only the classes folder. The
 * @After method puts back the loader saved when the test instance was created.
 */
package org.dorroza;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.servlet.ServletException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loader在WEB-INF/classes的上一级找配置文件
 */
public class LoaderTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	ClassLoader old = Thread.currentThread().getContextClassLoader();
	
	@After
	public void restore(){
		Thread.currentThread().setContextClassLoader(old);
	}
	
	void webInf(String config) throws Exception {
		// The space in the folder name is escaped in the class loader's URL, so this covers
		// folders whose URL form differs from their path.
		File webInf = new File(tmp.getRoot(), "my classes/WEB-INF");
		File classes = new File(webInf, "classes");
		classes.mkdirs();
		Files.write(new File(webInf, "rpc_config.xml").toPath(), config.getBytes("UTF-8"));
		// A null parent leaves only this folder and the bootstrap classes visible.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[]{ classes.toURI().toURL() }, null));
	}
	
	@Test
	public void readsConfigInAnyFolder() throws Exception {
		webInf("<rpc><service id=\"Math\" class=\"java.lang.Math\"/></rpc>");
		assertTrue(new Loader("rpc_config.xml").classes.containsKey("Math"));
	}
	
	@Test
	public void configErrorsThrow() throws Exception {
		webInf("<rpc><service id=\"Nope\" class=\"org.dorroza.Nope\"/></rpc>");
		// One file names a class that does not exist and the other file is absent, and both must
		// throw.
		for(String config : new String[]{ "rpc_config.xml", "missing.xml" }){
			try{
				new Loader(config);
				fail(config);
			}catch(ServletException e){
			}
		}
	}

}
