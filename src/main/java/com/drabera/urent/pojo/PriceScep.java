/*
 * Pairs a code with its description text as two public String fields, settable by constructor,
 * setter or direct write; toString prints both values.
 */
package com.drabera.urent.pojo;

import java.io.Serializable;

public class PriceScep implements Serializable {

	public String scepCode;
	public String scepInfo;

	public PriceScep() {

	}

	/**
	 * Takes the code first, then the description.
	 */
	public PriceScep(String scepCode, String scepInfo) {
		this.scepCode = scepCode;
		this.scepInfo = scepInfo;
	}

	public String getScepCode() {
		return scepCode;
	}

	public void setScepCode(String scepCode) {
		this.scepCode = scepCode;
	}

	public String getScepInfo() {
		return scepInfo;
	}

	public void setScepInfo(String scepInfo) {
		this.scepInfo = scepInfo;
	}

	@Override
	public String toString() {
		return "PriceScep [scepCode=" + scepCode + ", scepInfo=" + scepInfo + "]";
	}
	
	

}
