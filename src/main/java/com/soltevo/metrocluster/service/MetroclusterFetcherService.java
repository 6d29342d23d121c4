package com.soltevo.metrocluster.service;

import com.soltevo.mcpv.data.InventoryItem;
import com.soltevo.mcpv.data.InventoryItemResult;
import com.soltevo.mcpv.data.SiteHostAssignmentResult;
import com.soltevo.mcpv.exception.McpvApiException;

/**
 * Metrocluster fetcher interface.
 *
 */
public interface MetroclusterFetcherService {

    /**
     * @param uid
     * @return InventoryItemResult
     * @throws McpvApiException
     */
    InventoryItemResult getInventoryItemResult(Object uid) throws McpvApiException;

    /**
     * @param uid
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem getInventoryItem(Object uid) throws McpvApiException;

    /**
     *
     * @param uid
     * @return SiteHostAssignmentResult
     * @throws McpvApiException
     */
    SiteHostAssignmentResult getAvailableHosts(Object uid) throws McpvApiException;

    /**
     * @param uid
     * @param siteStr
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem getInventoryItem(Object uid, String siteStr) throws McpvApiException;
    /**
     * Returns an https link to the export-logs endpoint. It carries the current session cookie and
     * server URL in the query string, so the result is tied to the caller's session.
     */
    String getExportServiceUrl();
}
