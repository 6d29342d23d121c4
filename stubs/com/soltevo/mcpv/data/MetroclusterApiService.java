// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.data;

import com.soltevo.mcpv.exception.McpvApiException;

/**
 * The MCPV server's remote API. A moref is "type:value", for example "ClusterComputeResource:domain-c7".
 */
public interface MetroclusterApiService {

    InventoryItem getInventoryItem(String moref) throws McpvApiException;

    /**
     * @param site "A" or "B"
     */
    InventoryItem getInventoryItem(String moref, String site) throws McpvApiException;

    InventoryItemResult getInventoryItemResult(String moref, String userName) throws McpvApiException;

    SiteHostAssignmentResult getAvailableHosts(String moref) throws McpvApiException;

    /**
     * Renames the site that the id of the given site names.
     */
    InventoryItem updateSiteOperation(Site site) throws McpvApiException;

    InventoryItem addFilerOperation(FilerCred filerCred, String moref) throws McpvApiException;

    InventoryItem removeFilerOperation(Filer filer, String moref) throws McpvApiException;

    InventoryItem updateFilerOperation(FilerCred filerCred, String moref) throws McpvApiException;

    /**
     * Gives site A the hosts of siteA and site B those of siteB.
     */
    InventoryItem configureSiteHostsOperation(Site siteA, Site siteB, String moref) throws McpvApiException;

    MigrateStatus migrateOperation(String moref, Site targetSite) throws McpvApiException;

    InventoryItem takeOverOperation(String moref, Filer filer, Boolean force) throws McpvApiException;

    InventoryItem giveBackOperation(String moref, Filer filer, Boolean force) throws McpvApiException;
}
