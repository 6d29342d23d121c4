/*
 * Rebuilds the remote endpoint address from the current user session on each getServiceUrl call of
 * a Spring HTTP invoker proxy factory. The configured service URL acts as a path placed after an
 * https host from the injected resolver, and query parameters then carry the session cookie and
 * server URL. Without a session service or a session, the configured URL is returned as is.
 */
package com.soltevo.metrocluster.util;

import com.vmware.vise.usersession.UserSession;
import com.vmware.vise.usersession.UserSessionService;

import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Builds the service URL from the current user session and registers the https protocol
 * used for the remote calls.
 */
public class SessionHttpInvokerProxyFactoryBean extends
		HttpInvokerProxyFactoryBean {

	private static final Log _logger = LogFactory.getLog(SessionHttpInvokerProxyFactoryBean.class);	

	private UserSessionService userSessionService;
	private MetroclusterPluginURLResolver metroclusterPluginURLResolver;
	
	static {				 
		// Runs once when the class loads; the registration goes into the process-wide
		// commons-httpclient Protocol registry, so it covers every https connection made through
		// that library, not only this proxy.
		Protocol easyhttps = new Protocol("https", new EasySSLProtocolSocketFactory(), 443);
	    Protocol.registerProtocol("https", easyhttps);		
	}

	
	@Override
	public String getServiceUrl() {
		String defaultURL = super.getServiceUrl();
		if(userSessionService == null) {
			return defaultURL;
		}
		UserSession userSession = userSessionService.getUserSession();
		
		if(userSession == null) {
			_logger.error("User session does not exist. probably bootstrapping....");
			return defaultURL;
		}
		
		String sessionId = userSession.serversInfo[0].sessionCookie; 
		sessionId=sessionId.replaceAll("\"", ""); 
		String serviceURL = userSession.serversInfo[0].serviceUrl;		
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://");
		// The resolver must be set whenever a session exists, or this call throws a
		// NullPointerException.
		String metroclusterAddress = metroclusterPluginURLResolver.getMetroclusterAddress();
		_logger.info("MCPV RMI address is " + metroclusterAddress);
		urlBuilder.append(metroclusterAddress);
		urlBuilder.append(defaultURL);
		urlBuilder.append("?sessionId=").append(sessionId).append("&serviceUrl=").append(serviceURL);
		urlBuilder.append("&moref=Folder:group-d1&locale=en_US");

		// the full URL carries the session id, so only its base is logged
		_logger.debug("URL for RMI is: https://" + metroclusterAddress + defaultURL);
		return urlBuilder.toString();
	}
	
	public UserSessionService getUserSessionService() {
		return userSessionService;
	}

	public void setUserSessionService(UserSessionService userSessionService) {
		this.userSessionService = userSessionService;
	}

	public MetroclusterPluginURLResolver getMetroclusterPluginURLResolver() {
		return metroclusterPluginURLResolver;
	}

	public void setMetroclusterPluginURLResolver(MetroclusterPluginURLResolver metroclusterPluginURLResolver) {
		this.metroclusterPluginURLResolver = metroclusterPluginURLResolver;
	}
	
}
