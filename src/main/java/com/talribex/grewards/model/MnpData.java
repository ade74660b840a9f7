/*
 * Gson model holding a header, a message and a status flag. It is read-only, with no setters.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;

public class MnpData {
	
	@Expose
	private String header;
	@Expose
	private String message;
	/**
	 * A primitive boolean, so it is false when the key is absent.
	 */
	@Expose
	private boolean status;


	public String getHeader() {
		return header;
	}
	
	public String getMessage() {
		return message;
	}
	public boolean getStatus() {
		return status;
	}
	
	
}
