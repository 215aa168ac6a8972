/*
 * Runs XSSFilter inside an embedded Jetty server that is reached through an in-memory
 * LocalConnector. Behind the filter sits a servlet that prints "passed", so a response shows
 * whether the filter let the request through. Each test calls start with a list of checker classes
 * and a blacklist, sends raw GET requests through get, and looks for the refusal text or "passed"
 * in the reply. start must run before get, because both use the shared server and connector
 * fields, and stop tears the server down after every test.
 */
package com.ralsarex.nanny.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Test;

public class XSSFilterTest {
	private static final String FORBIDDEN = "is forbidden Requeset!!!";
	private static final String SIMP = "com.ralsarex.nanny.server.impl.SimpMateMachine";
	private static final String URL = "com.ralsarex.nanny.server.impl.UrlForborbiddenMateMachine";
	/**
	 * Comma-separated class names, passed as the dealClasses init parameter.
	 */
	private static final String ALL = "com.ralsarex.nanny.server.impl.CookieSetSecure," + SIMP + "," + URL;

	private Server server;
	private LocalConnector connector;

	private void start(String dealClasses, String blacklist) throws Exception {
		server = new Server();
		connector = new LocalConnector(server);
		server.addConnector(connector);
		ServletContextHandler handler = new ServletContextHandler();
		FilterHolder filter = handler.addFilter(XSSFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		filter.setInitParameter("dealClasses", dealClasses);
		// The blacklist goes under an init parameter keyed by the SIMP class name, while the URL
		// checker gets etc/passwd, which the test for /etc/passwd expects to be refused.
		filter.setInitParameter(SIMP, blacklist);
		filter.setInitParameter(URL, "etc/passwd");
		// A request containing nanny-ok is expected to pass even when it also holds a blacklisted
		// word.
		filter.setInitParameter("whitelist", "nanny-ok");
		handler.addServlet(new ServletHolder(new HttpServlet() {
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				resp.getWriter().print("passed");
			}
		}), "/*");
		server.setHandler(handler);
		server.start();
	}

	private String get(String path, String headers) throws Exception {
		// The headers argument must be empty or made of lines that each end in \r\n, because it is
		// placed between Host and Connection.
		return connector.getResponse("GET " + path + " HTTP/1.1\r\nHost: test\r\n" + headers + "Connection: close\r\n\r\n");
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void refusesBuiltInKeywords() throws Exception {
		start(ALL, "drop");
		assertTrue(get("/?q=%3Cscript%3E", "").contains(FORBIDDEN));
		// This path is refused even though the configured blacklist holds only drop.
		assertTrue(get("/(HOST)", "").contains(FORBIDDEN));
		assertTrue(get("/?q=hello", "").contains("passed"));
	}

	@Test
	public void refusesConfiguredBlacklistsUnlessWhitelisted() throws Exception {
		start(ALL, "select,drop,union");
		assertTrue(get("/?q=drop+table", "").contains(FORBIDDEN));
		assertTrue(get("/?q=drop+table&t=nanny-ok", "").contains("passed"));
		assertTrue(get("/etc/passwd", "").contains(FORBIDDEN));
	}

	@Test
	public void sendsCookieBackSecure() throws Exception {
		start(ALL, "drop");
		String rs = get("/", "Cookie: a=1\r\n");
		// Passing rs as the message prints the whole response if the assertion fails.
		assertTrue(rs, rs.contains("Set-Cookie: a=1;") && rs.contains("Max-Age=3600") && rs.contains("Secure"));
		// A request without a Cookie header must get no Set-Cookie back.
		assertFalse(get("/", "").contains("Set-Cookie"));
	}

	@Test
	public void restartTakesNewBlacklist() throws Exception {
		start(ALL, "drop");
		// The first server is stopped here because start overwrites the server field, and the
		// @After method stops only the latest one.
		server.stop();
		start(ALL, "union");
		assertTrue(get("/?q=union", "").contains(FORBIDDEN));
		assertTrue(get("/?q=drop", "").contains("passed"));
	}

	@Test
	public void unknownCheckerPassesRequestOn() throws Exception {
		// The first class cannot be loaded, yet the test expects a request containing drop to pass
		// even though SIMP is listed with drop.
		start("com.ralsarex.nanny.server.impl.Missing," + SIMP, "drop");
		assertTrue(get("/?q=drop", "").contains("passed"));
	}
}
