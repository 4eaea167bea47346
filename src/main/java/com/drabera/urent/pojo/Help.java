/*
 * Holds one help entry, a title and a url, as public String fields with accessors; it is
 * Serializable and does no checking of either value.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

public class Help implements Serializable{

	public String helpTitle;//：帮助标题
	public String helpUrl;//：帮助路径
	
	public Help() {
		super();
	}
	public Help(String helpTitle, String helpUrl) {
		super();
		this.helpTitle = helpTitle;
		this.helpUrl = helpUrl;
	}
	public String getHelpTitle() {
		return helpTitle;
	}
	public void setHelpTitle(String helpTitle) {
		this.helpTitle = helpTitle;
	}
	public String getHelpUrl() {
		return helpUrl;
	}
	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}
	@Override
	public String toString() {
		return "Help [helpTitle=" + helpTitle + ", helpUrl=" + helpUrl + "]";
	}
	
}
