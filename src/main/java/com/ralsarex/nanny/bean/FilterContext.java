/*
 * Holds the filter's shared settings and builds the keyword table that the checks read.
 * getInstance keeps one FilterContext for the JVM and obtains the ehcache CacheManager. After
 * setConfig, loadParameters reads the init parameters and stores one map under
 * "nanny_cache_classes" in SYS_KEYS_CACHE. That map holds the checker class names under
 * "dealClass", each class's blacklist under its own name, and the shared "whitelist". destroy
 * removes the entry, so the next loadParameters builds it again.
 */
package com.ralsarex.nanny.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterConfig;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

public class FilterContext implements Serializable{
	private static FilterContext context;
	private FilterConfig config;
	private static Map privMap;
	private static CacheManager cm;
	private Cache cache;
	
	public Map getPrivMap() {
		return privMap;
	}
	public void setPrivMap(Map privMap) {
		FilterContext.privMap = privMap;
	}
	/**
	 * The constructor is private, so getInstance is the only way to obtain an instance.
	 */
	private FilterContext(){
		privMap = new HashMap();
	}

	/**
	 * The instance is created only on the first call, but CacheManager.create is called on every
	 * call.
	 */
	public static FilterContext getInstance(){
		if(context == null){
			context = new FilterContext();
			privMap = new HashMap();
		}
		try {
			cm = CacheManager.create();
		} catch (CacheException e) {
			e.printStackTrace();
		}
		return context;
	}
	
	/**
	 * Needs getInstance to have set cm. It does nothing when the entry is already cached or no
	 * config is set.
	 */
	public void loadParameters(){
		cache = cm.getCache("SYS_KEYS_CACHE");
		try {
			Element nannyElement = cache.get("nanny_cache_classes");
			if(nannyElement ==null && config !=null){
				String dealClassestr = config.getInitParameter("dealClasses");
				// For example, dealClasses="a.B,c.D" gives two class names, and each name is also
				// the init-parameter key for that class's blacklist.
				String dealClasses[] = dealClassestr.split(",");
				Map forbiddenInfo = new HashMap();
				forbiddenInfo.put("dealClass", dealClasses);
				for(int i =0;i<dealClasses.length;i++){
					
					String forbiddenWord = config.getInitParameter(dealClasses[i]);
					forbiddenInfo.put(dealClasses[i], forbiddenWord);
				}
				forbiddenInfo.put("whitelist", config.getInitParameter("whitelist"));
				// HashMap is Serializable, so the cast succeeds and the map can be stored as an
				// ehcache element value.
				Element newNannyElement = new Element("nanny_cache_classes",(Serializable) forbiddenInfo);
				cache.put(newNannyElement);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (CacheException e) {
			e.printStackTrace();
		}
	}
	
	public void destroy(){
		cache.remove("nanny_cache_classes");
	}
	public FilterConfig getConfig() {
		return config;
	}
	
	public void setConfig(FilterConfig config) {
		this.config = config;
	}

	public Cache getCache() {
		return cache;
	}

	public void setCache(Cache cache) {
		this.cache = cache;
	}
}
