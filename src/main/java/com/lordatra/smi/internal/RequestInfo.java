/*
 * Holds eleven request values, all assigned in one constructor call. Nine of them have public
 * getters, while host and path can be read, and enabled changed, only inside the class.
 */
package com.lordatra.smi.internal;

public final class RequestInfo {
	private String host;
	private String path;
	private String token;
	private String label;
	private long timestamp;
	private String name;
	private String version;
	private int retries;
	private String region;
	/**
	 * These defaults are overwritten by the constructor, the only one declared.
	 */
	private boolean enabled = false;
	private int level = 1;
	
	/**
	 * Parameters go to the fields in declaration order, so s fills label and e fills enabled.
	 */
	public RequestInfo(String h, String p, String t, String s, long ts, String n, String v, int r, String reg, boolean e, int l) {
		host = h;
		path = p;
		token = t;
		label = s;
		timestamp = ts;
		name = n;
		version = v;
		retries = r;
		region = reg;
		enabled = e;
		level = l;
	}
	
	private void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	private String getHost() {
		return host;
	}
	
	private String getPath() {
		return path;
	}
	
	public final String getToken() {
		return token;
	}

	public final String getLabel() {
		return label;
	}
	
	public final long getTimestamp() {
		return timestamp;
	}

	public final String getName() {
		return name;
	}

	public final String getVersion() {
		return version;
	}

	public final int getRetries() {
		return retries;
	}

	public final String getRegion() {
		return region;
	}

	public final boolean isEnabled() {
		return enabled;
	}
	
	public final int getLevel() {
		return level;
	}
	
}
