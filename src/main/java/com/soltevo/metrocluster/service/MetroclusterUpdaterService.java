package com.soltevo.metrocluster.service;

import com.soltevo.mcpv.data.Filer;
import com.soltevo.mcpv.data.FilerCred;
import com.soltevo.mcpv.data.InventoryItem;
import com.soltevo.mcpv.data.MigrateStatus;
import com.soltevo.mcpv.data.Site;
import com.soltevo.mcpv.exception.McpvApiException;

/**
 * Metrocluster updater interface.
 *
 */
public interface MetroclusterUpdaterService {

    /**
     * updateSiteOperation
     *
     * 
     * @param site
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem updateSiteOperation(Site site) throws McpvApiException;

    /**
     * addFilerOperation
     *
     * @param filerCred
     * @param morefObj
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem addFilerOperation(FilerCred filerCred, Object morefObj) throws McpvApiException;

    /**
     * removeFilerOperation
     *
     * @param filer
     * @param morefObj
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem removeFilerOperation(Filer filer, Object morefObj) throws McpvApiException;

    /**
     * updateFilerOperation
     *
     * @param filerCred
     * @param morefObj
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem updateFilerOperation(FilerCred filerCred, Object morefObj) throws McpvApiException;

    /**
     * configureSiteHostsOperation
     *
     * @param siteA
     * @param siteB
     * @param morefObj
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem configureSiteHostsOperation(Site siteA, Site siteB, Object morefObj) throws McpvApiException;

    /**
     * migrateOperation
     *
     * @param morefObj
     * @param targetSite
     * @return MigrateStatus
     * @throws McpvApiException
     */
    MigrateStatus migrateOperation(Object morefObj, Site targetSite) throws McpvApiException;

    /**
     * takeOverOperation
     *
     * @param morefObj
     * @param filer
     * @param force
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem takeOverOperation(Object morefObj, Filer filer, Boolean force) throws McpvApiException;

    /**
     * giveBackOperation
     *
     * @param morefObj
     * @param filer
     * @param force
     * @return InventoryItem
     * @throws McpvApiException
     */
    InventoryItem giveBackOperation(Object morefObj, Filer filer, Boolean force) throws McpvApiException;
    
}
