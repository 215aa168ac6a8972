package com.ralsarex.nanny.server;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public abstract interface MateAdapter {
	
	public abstract int doMate(String blacklist,String whitelist,HttpServletRequest annoyUser,ServletResponse response);
	
	public abstract boolean isMatching(String input,String blacklist);
}
