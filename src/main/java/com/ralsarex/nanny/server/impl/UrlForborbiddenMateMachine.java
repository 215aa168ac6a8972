/*
 * A MateAdapter that counts how many blacklist words appear in the lowercased URI plus query
 * string.
 */
package com.ralsarex.nanny.server.impl;

import com.ralsarex.nanny.server.MateAdapter;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class UrlForborbiddenMateMachine implements MateAdapter {

	@Override
	public int doMate(String blacklist, String whitelist, HttpServletRequest annoyUser, ServletResponse response) {
		 // Without a query string, the text "null" is appended. For example, "/a" becomes
		 // "/anull".
		 String url = annoyUser.getRequestURI() + annoyUser.getQueryString();  
	     //判断是否包含非法信息  
		 String keys[] = blacklist.toLowerCase().split(",");
	     int rs = 0;
		 for(int i =0;i<keys.length;i++){
	    	 if(url.toLowerCase().contains(keys[i])){
	    		 rs++;
	    	 }
	     }
		return rs;
	}
	@Override
	public boolean isMatching(String input, String blacklist) {
		return false;
	}
}
