/*
 * A MateAdapter that never blocks. Its blacklist and whitelist are ignored, and it only rewrites
 * cookies on the response.
 */
package com.ralsarex.nanny.server.impl;

import com.ralsarex.nanny.server.MateAdapter;

import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieSetSecure implements MateAdapter {

	@Override
	public int doMate(String blacklist, String whitelist, HttpServletRequest annoyUser, ServletResponse response) {
		annoyUser.getParameterMap();
		
		HttpServletResponse resp = (HttpServletResponse) response;
		
		//重新设置cookie的属性值
		Cookie[] cookies = annoyUser.getCookies();
		if(cookies !=null)    
		{
			// Each request cookie is sent back with a one-hour max age and the secure flag, which
			// replaces the browser's copy.
			for (Cookie cookie : cookies)
			if (cookie != null) {
				cookie.setMaxAge(3600);   // 1小时有效期
				cookie.setSecure(true);   //只在https下生效
				resp.addCookie(cookie);   
			}
		}
		// Always 0, so IFilterXSSClient moves on to the next configured class.
		return 0;
	}

	@Override
	public boolean isMatching(String input, String blacklist) {
		return false;
	}

}
