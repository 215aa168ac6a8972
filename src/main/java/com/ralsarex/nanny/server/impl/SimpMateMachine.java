/*
 * A MateAdapter that counts blacklist words in the request parameter values, then clears the count
 * when any whitelist word appears.
 */
package com.ralsarex.nanny.server.impl;

import com.ralsarex.nanny.server.MateAdapter;
import com.ralsarex.nanny.util.LogFactory;
import com.ralsarex.nanny.util.StringUtil;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;

public class SimpMateMachine implements MateAdapter {

	private Logger log = LogFactory.getLog(getClass());
	@Override
	public int doMate(String blacklist, String whitelist, HttpServletRequest annoyUser,ServletResponse response) {
		// The blacklist is comma-separated and lowercased, and values are lowercased before
		// comparing, so the match ignores case.
		String keys[] = blacklist.toLowerCase().split(",");
		int rs = 0;
		Map paramMap = annoyUser.getParameterMap();
			Iterator it = paramMap.keySet().iterator();
			// One hit is counted per keyword/parameter pair. For example, blacklist "script,alert"
			// and q="<script>alert(1)" give rs=2.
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

			// The whitelist is lowercased but the values are not, so only lowercase text in a
			// value can match it.
			String whitelists[] = whitelist.toLowerCase().split(",");
			for(int i=0;i<whitelists.length;i++){
				it = paramMap.keySet().iterator();
				while(it.hasNext()){
					String mapkey = (String) it.next();
					String str = StringUtil.getStringlist((String[])paramMap.get(mapkey));
					
					// One whitelist match in any parameter resets the whole count to 0, whatever
					// else matched.
					if(str.contains(whitelists[i])){
						rs = 0;
					}
				}
			}
			return rs;
	}

	@Override
	public boolean isMatching(String input, String blacklist) {
		return false;
	}

}
