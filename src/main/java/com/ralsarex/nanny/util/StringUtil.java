/*
 * String and resource helpers used by the request checks.
 */
package com.ralsarex.nanny.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class StringUtil {
	public static Properties getProperties(Class c,String fileName) throws IOException{
	    	Properties prop = new Properties();
	    	// The file name is resolved relative to the class c given, through
	    	// getResourceAsStream.
	    	InputStream is = c.getResourceAsStream(fileName);
	        //读取属性文件
	        prop.load(is);
	        if(is!=null){
				is.close();
			}
	        return prop;
	}
	/**
	 * Joins values with no separator, and null gives "". For example, ["scr","ipt"] becomes
	 * "script", so a keyword can match across two values.
	 */
	public static String getStringlist(String[] strs){
		String str ="";
		if(strs!=null){
			for(int i =0;i<strs.length;i++){
				str +=strs[i];
			}
			return str;
		}

		return str;
	}
	
	
}
