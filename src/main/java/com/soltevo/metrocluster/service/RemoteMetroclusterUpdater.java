/*
 * Forwards metrocluster changes to the injected MetroclusterApiService: a site update, adding,
 * removing and updating a filer, configuring the hosts of two sites, migrating, and takeover and
 * giveback. Every method except updateSiteOperation first converts its object reference into a
 * "type:value" moref through the injected VimObjectReferenceService and passes that string with
 * the other arguments. updateSiteOperation instead fills the site's id from its string form before
 * sending it. Each method returns whatever the API returns and keeps no state between calls, so
 * the two services set through the setters are the only shared state and must be set before any
 * operation runs.
 */
package com.soltevo.metrocluster.service;

import com.soltevo.mcpv.data.Filer;
import com.soltevo.mcpv.data.FilerCred;
import com.soltevo.mcpv.data.InventoryItem;
import com.soltevo.mcpv.data.MetroclusterApiService;
import com.soltevo.mcpv.data.MigrateStatus;
import com.soltevo.mcpv.data.Site;
import com.soltevo.mcpv.exception.McpvApiException;
import com.vmware.vise.vim.data.VimObjectReferenceService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MetroclusterUpdaterService implementation backed by MetroclusterApiService.
 * 
 */
public class RemoteMetroclusterUpdater implements MetroclusterUpdaterService {

    private static final Log _logger = LogFactory.getLog(RemoteMetroclusterUpdater.class);

    /**
     * Performs every change; the methods here only prepare arguments and log the result.
     */
    private MetroclusterApiService metroclusterApiService;

    /**
     * Turns the uid of each operation into the resource type and value that make up the moref
     * string.
     */
    private VimObjectReferenceService objRefService;
    
    @Override
    public InventoryItem updateSiteOperation(Site site) throws McpvApiException {
        InventoryItem inventoryItem;
        // The site must not be null, since it is dereferenced for this log line before anything
        // else happens.
        _logger.debug("inside updateSiteOperation with site toString() : " + site.toString());
        // The id is derived from getSiteIdStr before the call, so the API receives a Site whose id
        // matches its string form; if valueOf throws, nothing is sent.
        site.setId(Site.SiteId.valueOf(site.getSiteIdStr()));
        inventoryItem = metroclusterApiService.updateSiteOperation(site);
        _logger.debug("inventoryItem is " + inventoryItem);
        return inventoryItem;
    }
    
    @Override
    public InventoryItem addFilerOperation(FilerCred filerCred, Object uid) throws McpvApiException {
        InventoryItem inventoryItem;
        _logger.debug("inside addFilerOperation");
        // The moref is type and value joined by a colon; type ClusterComputeResource with value
        // domain-c7 gives "ClusterComputeResource:domain-c7".
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("The value of targetMoref is as follows " + targetMoref);
        // The credentials are passed on unchanged; the moref names the inventory object the filer
        // is added to.
        inventoryItem = metroclusterApiService.addFilerOperation(filerCred, targetMoref);
        _logger.debug("InventoryItem is " + inventoryItem);
        return inventoryItem;
    }
    
    @Override
    public InventoryItem removeFilerOperation(Filer filer, Object uid) throws McpvApiException {
        InventoryItem inventoryItem;
        _logger.debug("inside addFiler");
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("The value of targetMoref is as follows " + targetMoref);
        // The same moref conversion as addFilerOperation; only the filer object, not its
        // credentials, goes to the API.
        inventoryItem = metroclusterApiService.removeFilerOperation(filer, targetMoref);
        _logger.debug("InventoryItem is " + inventoryItem);
        return inventoryItem;
    }
    
    @Override
    public InventoryItem updateFilerOperation(FilerCred filerCred, Object uid) throws McpvApiException {
        InventoryItem inventoryItem;
        _logger.debug("inside updateFilerOperation");
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("The value of targetMoref is as follows " + targetMoref);
        // Takes the same kind of arguments as addFilerOperation but calls the update endpoint of
        // the API.
        inventoryItem = metroclusterApiService.updateFilerOperation(filerCred, targetMoref);
        _logger.debug("InventoryItem is " + inventoryItem);
        return inventoryItem;
    }
    
    @Override
    public InventoryItem configureSiteHostsOperation(Site siteA, Site siteB, Object uid) throws McpvApiException {
        InventoryItem inventoryItem;
        _logger.debug("inside configureSiteHostsOperation");
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("The value of targetMoref is as follows " + targetMoref);
        // Both sites go to the API in the order received, siteA before siteB, together with the
        // moref.
        inventoryItem = metroclusterApiService.configureSiteHostsOperation(siteA, siteB, targetMoref);
        _logger.debug("InventoryItem is " + inventoryItem);
        return inventoryItem;
    }
    
    @Override
    public MigrateStatus migrateOperation(Object uid, Site targetSite) throws McpvApiException {
        MigrateStatus migrateStatus;
        _logger.debug("inside migrateOperation");
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("The value of targetMoref is as follows " + targetMoref);
        // Unlike the other operations this returns a MigrateStatus, and the moref comes before the
        // target site in the API call.
        migrateStatus = metroclusterApiService.migrateOperation(targetMoref, targetSite);
        _logger.debug("MigrateStatus is " + migrateStatus);
        return migrateStatus;
    }
    
    @Override
    public InventoryItem takeOverOperation(Object uid, Filer filer, Boolean force) throws McpvApiException {
        InventoryItem inventoryItem;
        _logger.debug("inside takeOverOperation");
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("The value of targetMoref is as follows " + targetMoref);
        // The force flag is a Boolean object forwarded as is, so a null is passed on rather than
        // turned into false.
        inventoryItem = metroclusterApiService.takeOverOperation(targetMoref, filer, force);
        // A null item from the API fails here, because toTree is evaluated to build the message
        // even when debug logging is off.
        _logger.debug("inventoryItem is " + inventoryItem.toTree(""));
        return inventoryItem;
    }
    
    @Override
    public InventoryItem giveBackOperation(Object uid, Filer filer, Boolean force) throws McpvApiException {
        InventoryItem inventoryItem;
        _logger.debug("inside giveBackOperation");
        String targetMoref = objRefService.getResourceObjectType(uid) + ":" + objRefService.getValue(uid);
        _logger.debug("The value of targetMoref is as follows " + targetMoref);
        // Mirrors takeOverOperation with the same arguments, calling the giveback endpoint
        // instead.
        inventoryItem = metroclusterApiService.giveBackOperation(targetMoref, filer, force);
        _logger.debug("inventoryItem is " + inventoryItem.toTree(""));
        return inventoryItem;
    }
    
    public MetroclusterApiService getMetroclusterApiService() {
        return metroclusterApiService;
    }

    /**
     * Must be set before any operation runs, since every method calls this service without a null
     * check.
     */
    public void setMetroclusterApiService(MetroclusterApiService metroclusterApiService) {
        this.metroclusterApiService = metroclusterApiService;
    }

    public VimObjectReferenceService getObjRefService() {
        return objRefService;
    }

    /**
     * Needed by every operation except updateSiteOperation, which builds no moref.
     */
    public void setObjRefService(VimObjectReferenceService objRefService) {
        this.objRefService = objRefService;
    }
    
}
