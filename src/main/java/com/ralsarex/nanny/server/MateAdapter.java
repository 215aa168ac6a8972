/*
 * Strategy for one check: doMate returns a hit count, where a value above zero blocks the request.
 */
package com.ralsarex.nanny.server;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public interface MateAdapter {
	
	public int doMate(String blacklist,String whitelist,HttpServletRequest annoyUser,ServletResponse response);
	
	public boolean isMatching(String input,String blacklist);
}
