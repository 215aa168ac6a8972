/*
 * Contract for a request checker: checkRequest returns true when the request should be refused.
 */
package com.ralsarex.nanny.server;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public interface FilterXSSClient{
	
	public void doFilter(ServletRequest request, ServletResponse response) throws Exception; 

	/**
	 * 检查黑名单与白名单
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public boolean checkRequest(ServletRequest request, ServletResponse response) throws Exception;
	
}
