/*
 * Holds one MateAdapter and forwards doMate to it. setAdapter must be called first.
 */
package com.ralsarex.nanny.server;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class Matemachine {
	private MateAdapter adapter;

	public MateAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MateAdapter adapter) {
		this.adapter = adapter;
	}
	
	public int doMate(String blacklist,String whitelist,HttpServletRequest annoyUser,ServletResponse response){
		
		// The result is the adapter's count, returned unchanged.
		return adapter.doMate(blacklist, whitelist, annoyUser,response);
		
	}
	
}
