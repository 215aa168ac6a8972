/*
 * Runs the configured checker classes against a request. It reads the map that
 * FilterContext.loadParameters cached, instantiates each class named under "dealClass" by
 * reflection, and gives it that class's blacklist and the shared whitelist. The first positive
 * count ends the loop.
 */
package com.ralsarex.nanny.server.impl;

import com.ralsarex.nanny.bean.FilterContext;
import com.ralsarex.nanny.server.FilterXSSClient;
import com.ralsarex.nanny.server.MateAdapter;
import com.ralsarex.nanny.server.Matemachine;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.apache.log4j.Logger;

public class IFilterXSSClient implements FilterXSSClient {
	
	private FilterContext context;
	private Logger log;
	public IFilterXSSClient(FilterContext context){
		this.context = context;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response) throws Exception {
		}

	@Override
	public boolean checkRequest(ServletRequest request, ServletResponse response) throws Exception {
		HttpServletRequest httpRequest =(HttpServletRequest)request;
		Cache cache = context.getCache();
		
		// Relies on loadParameters having stored the entry. After destroy the entry is gone until
		// the next load.
		Element e = cache.get("nanny_cache_classes");
		Map cacheMap = (Map)e.getValue();
		
		Matemachine machine = new Matemachine();
		String dealclasses[] = (String[])cacheMap.get("dealClass");
		for(int i=0;i<dealclasses.length;i++){
			// Each name must be a class with a public no-argument constructor that implements
			// MateAdapter. A new instance is made on every request.
			machine.setAdapter((MateAdapter)Class.forName(dealclasses[i]).newInstance());
			int rs = machine.doMate((String)cacheMap.get(dealclasses[i]),(String)cacheMap.get("whitelist"), httpRequest, response);
			// The classes run in their configured order, and those after the first hit do not run.
			if(rs>0){
				return true;
			}
		}
		
		
		
		return false;
	}

	private String getReqInfo(ServletRequest request){
		String strBuf = "";
		HttpServletRequest httpRequest = (HttpServletRequest)request;
		Map paramMap = httpRequest.getParameterMap();
		Iterator it = paramMap.keySet().iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			strBuf +=paramMap.get(key);
		}
		return strBuf;
	}



}
