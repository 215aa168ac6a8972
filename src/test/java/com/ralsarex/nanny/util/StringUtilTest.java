/*
 * Checks that StringUtil.getProperties loads nanny.properties from the classpath, with whitelist
 * set to nanny-ok.
 */
package com.ralsarex.nanny.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {
	@Test
	public void readsPropertiesFromClasspath() throws Exception {
		assertEquals("nanny-ok", StringUtil.getProperties(StringUtilTest.class, "/nanny.properties").getProperty("whitelist"));
	}
}
