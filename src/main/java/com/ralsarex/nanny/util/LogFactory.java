/*
 * Hands out SLF4J loggers named after the given class, through LoggerFactory.
 */
package com.ralsarex.nanny.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {
	public static Logger getLog(Class c){
		return LoggerFactory.getLogger(c);
	}
}
