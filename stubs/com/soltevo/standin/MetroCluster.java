// Stand-in for the MCPV server's own logic (not part of this project): a plain MetroCluster kept in memory.
package com.soltevo.standin;

import java.util.*;

import com.soltevo.mcpv.data.*;
import com.soltevo.mcpv.data.Site.SiteId;
import com.soltevo.mcpv.exception.McpvApiException;

/**
 * A MetroCluster in memory: two sites with their names and hosts, the filers of each site, and the filers
 * taken over. Each call reads or changes that state.
 */
public class MetroCluster implements MetroclusterApiService {

    private final Map<SiteId, Site> sites = new EnumMap<SiteId, Site>(SiteId.class);

    private final Map<String, FilerCred> filers = new TreeMap<String, FilerCred>();

    private final Set<String> takenOver = new HashSet<String>();

    public MetroCluster() {
        for (SiteId id : SiteId.values()) {
            Site site = new Site();
            site.setId(id);
            site.setName("Site " + id);
            sites.put(id, site);
        }
    }

    private Site site(String siteIdStr) throws McpvApiException {
        try {
            return sites.get(SiteId.valueOf(siteIdStr));
        } catch (RuntimeException e) {
            throw new McpvApiException("no site " + siteIdStr);
        }
    }

    private String filer(String name) throws McpvApiException {
        if (!filers.containsKey(name)) {
            throw new McpvApiException("no filer " + name);
        }
        return name;
    }

    private InventoryItem inventory(String moref, Collection<Site> shown) {
        InventoryItem root = new InventoryItem(moref);
        for (Site site : shown) {
            InventoryItem item = root.add("site " + site.getId() + ": " + site.getName());
            for (String host : site.getHosts()) {
                item.add("host " + host);
            }
            for (FilerCred filer : filers.values()) {
                if (filer.getSite().equals(site.getId().name())) {
                    item.add("filer " + filer.getFilerName() + " (user " + filer.getUser() + ")"
                            + (takenOver.contains(filer.getFilerName()) ? " taken over" : ""));
                }
            }
        }
        return root;
    }

    @Override
    public InventoryItem getInventoryItem(String moref) {
        return inventory(moref, sites.values());
    }

    @Override
    public InventoryItem getInventoryItem(String moref, String site) throws McpvApiException {
        return inventory(moref, Collections.singleton(site(site)));
    }

    @Override
    public InventoryItemResult getInventoryItemResult(String moref, String userName) {
        return new InventoryItemResult(getInventoryItem(moref), userName);
    }

    @Override
    public SiteHostAssignmentResult getAvailableHosts(String moref) {
        return new SiteHostAssignmentResult(sites.get(SiteId.A).getHosts(), sites.get(SiteId.B).getHosts());
    }

    @Override
    public InventoryItem updateSiteOperation(Site site) throws McpvApiException {
        Site stored = sites.get(site.getId());
        if (stored == null) {
            throw new McpvApiException("no site id");
        }
        stored.setName(site.getName());
        return getInventoryItem("MetroCluster");
    }

    @Override
    public InventoryItem addFilerOperation(FilerCred filerCred, String moref) throws McpvApiException {
        site(filerCred.getSite());
        if (filers.containsKey(filerCred.getFilerName())) {
            throw new McpvApiException("filer " + filerCred.getFilerName() + " is already there");
        }
        filers.put(filerCred.getFilerName(), filerCred);
        return getInventoryItem(moref);
    }

    @Override
    public InventoryItem removeFilerOperation(Filer filer, String moref) throws McpvApiException {
        filers.remove(filer(filer.getName()));
        takenOver.remove(filer.getName());
        return getInventoryItem(moref);
    }

    @Override
    public InventoryItem updateFilerOperation(FilerCred filerCred, String moref) throws McpvApiException {
        site(filerCred.getSite());
        filers.put(filer(filerCred.getFilerName()), filerCred);
        return getInventoryItem(moref);
    }

    @Override
    public InventoryItem configureSiteHostsOperation(Site siteA, Site siteB, String moref) {
        sites.get(SiteId.A).setHosts(siteA.getHosts());
        sites.get(SiteId.B).setHosts(siteB.getHosts());
        return getInventoryItem(moref);
    }

    @Override
    public MigrateStatus migrateOperation(String moref, Site targetSite) throws McpvApiException {
        Site site = site(targetSite.getSiteIdStr());
        if (site.getHosts().isEmpty()) {
            throw new McpvApiException("site " + site.getId() + " has no host");
        }
        return new MigrateStatus(moref, site.getId(), site.getHosts().get(0));
    }

    @Override
    public InventoryItem takeOverOperation(String moref, Filer filer, Boolean force) throws McpvApiException {
        if (!takenOver.add(filer(filer.getName())) && !Boolean.TRUE.equals(force)) {
            throw new McpvApiException("filer " + filer.getName() + " is already taken over");
        }
        return getInventoryItem(moref);
    }

    @Override
    public InventoryItem giveBackOperation(String moref, Filer filer, Boolean force) throws McpvApiException {
        if (!takenOver.remove(filer(filer.getName())) && !Boolean.TRUE.equals(force)) {
            throw new McpvApiException("filer " + filer.getName() + " is not taken over");
        }
        return getInventoryItem(moref);
    }
}
