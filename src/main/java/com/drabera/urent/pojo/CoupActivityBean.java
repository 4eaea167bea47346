/*
 * Wraps a code string and one CoupActivityTemp under datas, with plain accessors; both are stored
 * by reference as given, and either may be null.
 */
package com.drabera.urent.pojo;

public class CoupActivityBean {
	
	public String code;
	public CoupActivityTemp datas;

	public CoupActivityBean() {
		super();
	}
	
	public CoupActivityBean(String code, CoupActivityTemp datas) {
		super();
		this.code = code;
		this.datas = datas;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public CoupActivityTemp getDatas() {
		return datas;
	}
	public void setDatas(CoupActivityTemp datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		return "CoupActivityBean [code=" + code + ", datas=" + datas + "]";
	}
	
}
