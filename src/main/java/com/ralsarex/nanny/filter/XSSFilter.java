/*
 * Servlet filter that blocks requests showing script-like text. init fills the shared
 * FilterContext from the filter config. doFilter first counts fixed keywords in the parameters and
 * the URI plus query. It then asks IFilterXSSClient to run each configured checker against the
 * cached keyword table. A hit from either step ends the request with a fixed message. Otherwise
 * the request goes on down the chain.
 */
package com.ralsarex.nanny.filter;

import com.ralsarex.nanny.bean.FilterContext;
import com.ralsarex.nanny.server.impl.IFilterXSSClient;
import com.ralsarex.nanny.util.LogFactory;
import com.ralsarex.nanny.util.StringUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;

public class XSSFilter implements Filter {
	private Logger log = LogFactory.getLog(getClass());
	
	private FilterContext context;
	
	@Override
	public void destroy() {
		log.debug("nanny end!~");
		context.destroy();
		
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain nextfilter)
			throws IOException, ServletException {
		// Only HTTP requests are checked; anything else is passed straight on.
		if (!(request instanceof HttpServletRequest)) {
            log.debug("request is not HttpServletRequest!!");
            nextfilter.doFilter(request, response);
            return;
        }
		IFilterXSSClient client = new IFilterXSSClient(context);
		try{
			int rs = 0;
			// These keywords are fixed in code, separate from the configured blacklists.
			String keys[] ="alert,script,</,/>".toLowerCase().split(",");
			Map paramMap = request.getParameterMap();
			Iterator it = paramMap.keySet().iterator();
			// rs counts every keyword/parameter pair that matches. For example,
			// q="<script>alert(1)" matches "alert" and "script", so rs is 2.
			for(int i=0;i<keys.length;i++){
				it = paramMap.keySet().iterator();
				while(it.hasNext()){
					String mapkey = (String) it.next();
					String str = StringUtil.getStringlist((String[])paramMap.get(mapkey));
					if(str.toLowerCase().contains(keys[i]))
					{
						rs++;
					}
				}
			}
			 HttpServletRequest req = (HttpServletRequest) request;
	    	    //获取servlet 请求路径   
	    	    String url = req.getRequestURI() + req.getQueryString();  
	    	    log.debug("url====================================:"+url);
	    	    // With no query string, getQueryString is null and the text "null" is appended to
	    	    // the URI before matching.
	    	    for(int i =0;i< keys.length;i++){
		    	    if(url.toLowerCase().contains(keys[i])){
		    	    	rs ++;
		    	    }
	    	    }
	    	    if(url.contains("(HOST)")){
	    	    	log.debug("HOST====================================:"+url);
	    	    	rs ++;
	    	    }
			// The configured checkers are consulted only when the fixed checks found nothing,
			// because || stops at the first true. A blocked request writes the message and never
			// reaches the next filter.
			if(rs>0 || client.checkRequest(request, response)){
				response.getWriter().append("is forbidden Requeset!!!");
				return;
			}
		}catch (Exception e) {
			// Any exception during checking lets the request through to the chain.
			log.error(e.toString());
			nextfilter.doFilter(request, response);
			return ;
		}

		
		nextfilter.doFilter(request, response);
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		log.debug("nanny start!~");
		// Config must be set before loadParameters, which needs it to build the cache entry.
		context = FilterContext.getInstance();
		context.setConfig(filterConfig);
		context.loadParameters();
	}

}
