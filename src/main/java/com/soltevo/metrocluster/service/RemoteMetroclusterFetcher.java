/*
 * Reads metrocluster data for a vSphere object by turning its opaque reference into a "type:value"
 * string and handing that string to the injected MetroclusterApiService. getInventoryItemResult
 * also passes the current session's user name, while the other reads pass only the string (plus a
 * site for the two-argument getInventoryItem). getExportServiceUrl works differently: it builds an
 * https link to the export-logs endpoint from the session's first server entry and the resolved
 * plugin address. All four collaborators are injected through setters and must be set before any
 * call, since each method dereferences them directly.
 */
package com.soltevo.metrocluster.service;

import com.soltevo.mcpv.data.InventoryItem;
import com.soltevo.mcpv.data.InventoryItemResult;
import com.soltevo.mcpv.data.MetroclusterApiService;
import com.soltevo.mcpv.data.SiteHostAssignmentResult;
import com.soltevo.mcpv.exception.McpvApiException;
import com.soltevo.metrocluster.util.MetroclusterPluginURLResolver;
import com.vmware.vise.usersession.UserSession;
import com.vmware.vise.usersession.UserSessionService;
import com.vmware.vise.vim.data.VimObjectReferenceService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MetroclusterFetcherService implementation backed by MetroclusterApiService.
 *
 */
public class RemoteMetroclusterFetcher implements MetroclusterFetcherService {

    private static final Log _logger = LogFactory.getLog(RemoteMetroclusterFetcher.class);

    /**
     * Does every remote lookup; each read method only prepares the moref string and delegates
     * here.
     */
    private MetroclusterApiService metroclusterApiService;
    
    /**
     * Splits the opaque uid given to each read method into its resource type and value, the two
     * halves of the moref string.
     */
    private VimObjectReferenceService objRefService;

    private UserSessionService userSessionService;

    /**
     * Supplies the plugin address; only getExportServiceUrl uses it.
     */
    private MetroclusterPluginURLResolver metroclusterPluginURLResolver;

    /**
     * Appended after the address and "/mcpv", so the path of the export link ends in
     * /mcpv/export-logs.
     */
    private static final String EXPORT_PATH_URL = "/export-logs";
    

    @Override
    public InventoryItemResult getInventoryItemResult(Object uid) throws McpvApiException {

        _logger.info("Executing getInventoryItemResult");

        // The moref is type and value joined by a colon, so type VirtualMachine with value vm-42
        // gives "VirtualMachine:vm-42".
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);

        _logger.info("targetMoref value" + targetMoref);

        // The user name of the current session goes to the API together with the moref, unlike the
        // other read methods.
        UserSession userSession = userSessionService.getUserSession();
        _logger.info("username: " + userSession.userName);

        return metroclusterApiService.getInventoryItemResult(targetMoref, userSession.userName);
    }
    
    @Override
    public SiteHostAssignmentResult getAvailableHosts(Object uid) throws McpvApiException {
        SiteHostAssignmentResult siteHostAssignmentResult;
        _logger.info("Executing getAvailableHosts");
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("targetMoref value" + targetMoref);
        siteHostAssignmentResult = metroclusterApiService.getAvailableHosts(targetMoref);
        _logger.info("SiteHostAssignmentResult is " + siteHostAssignmentResult);
        return siteHostAssignmentResult;
    }
    
    @Override
    public InventoryItem getInventoryItem(Object uid) throws McpvApiException {
        InventoryItem inventoryItem;

        _logger.info("Executing getInventoryItem");
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("targetMoref value" + targetMoref);
        inventoryItem = metroclusterApiService.getInventoryItem(targetMoref);
        // The result must not be null: toTree is evaluated to build the log message whether or not
        // debug logging is enabled.
        _logger.debug("inventoryItem is " + inventoryItem.toTree(""));
        return inventoryItem;
    }
       
    public MetroclusterApiService getMetroclusterApiService() {
        return metroclusterApiService;
    }

    public void setMetroclusterApiService(MetroclusterApiService metroclusterApiService) {
        this.metroclusterApiService = metroclusterApiService;
    }

    public VimObjectReferenceService getObjRefService() {
        return objRefService;
    }

    public void setObjRefService(VimObjectReferenceService objRefService) {
        this.objRefService = objRefService;
    }

    @Override
    public String getExportServiceUrl() {
        _logger.info("Executing getExportServiceUrl");

        UserSession userSession = userSessionService.getUserSession();
        // Only the first server entry of the session is used; double quotes are stripped from its
        // cookie so the value can sit in the query string as plain text.
        String sessionCookie = userSession.serversInfo[0].sessionCookie;
        sessionCookie = sessionCookie.replaceAll("\"","");
        String serviceUrl = userSession.serversInfo[0].serviceUrl;

        String mcpvAddress = metroclusterPluginURLResolver.getMetroclusterAddress();
        _logger.debug("MCPV Address is as follows: "+ mcpvAddress);
        mcpvAddress = mcpvAddress + "/mcpv";

        // Scheme, moref and locale are fixed; the cookie and service URL are inserted as given,
        // since String.format does no URL encoding.
        String exportServiceUrl = String.format("%s://%s%s?sessionId=%s&serviceUrl=%s&moref=Folder:group-d1&locale=en_US",
                "https",
                mcpvAddress,
                EXPORT_PATH_URL,
                sessionCookie,
                serviceUrl
        );
        // the full URL carries the session id, so only its base is logged
        _logger.debug("URL for export is: "+ mcpvAddress + EXPORT_PATH_URL);

        return exportServiceUrl;
    }

    public UserSessionService getUserSessionService() {
        return userSessionService;
    }

    public void setUserSessionService(UserSessionService userSessionService) {
        this.userSessionService = userSessionService;
    }

    public MetroclusterPluginURLResolver
    getMetroclusterPluginURLResolver() {
        return metroclusterPluginURLResolver;
    }

    public void setMetroclusterPluginURLResolver(MetroclusterPluginURLResolver
            metroclusterPluginURLResolver) {
        this.metroclusterPluginURLResolver = metroclusterPluginURLResolver;
    }
    
    @Override
    public InventoryItem getInventoryItem(Object uid, String site) throws McpvApiException {
        InventoryItem inventoryItem;
        _logger.info("Executing getInventoryItem for site " + site);
        // Same moref conversion as the one-argument overload; the site string is forwarded to the
        // API unchanged.
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("targetMoref value " + targetMoref);
        inventoryItem = metroclusterApiService.getInventoryItem(targetMoref, site);
        // As in the other overload, a null item from the API fails here when the toTree argument
        // is evaluated.
        _logger.debug("inventoryItem is " + inventoryItem.toTree(""));
        return inventoryItem;
    }
    
}
