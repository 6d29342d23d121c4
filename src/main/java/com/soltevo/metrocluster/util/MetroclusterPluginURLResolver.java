package com.soltevo.metrocluster.util;

/**
 * Answers where the MCPV server is, as the plug-in's Spring context sets it.
 */
public class MetroclusterPluginURLResolver {

	/**
	 * Null until the Spring context sets it; the getter returns it unchecked.
	 */
	private String metroclusterAddress;

	/**
	 * @return the MCPV server's "host:port", with no trailing slash
	 */
	public String getMetroclusterAddress() {
		return metroclusterAddress;
	}

	public void setMetroclusterAddress(String metroclusterAddress) {
		this.metroclusterAddress = metroclusterAddress;
	}

}
