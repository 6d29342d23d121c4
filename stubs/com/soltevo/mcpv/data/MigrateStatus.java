// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.data;

import java.io.Serializable;

/**
 * The outcome of moving a VM to a site.
 */
public class MigrateStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String vm;

    private final Site.SiteId site;

    private final String host;

    public MigrateStatus(String vm, Site.SiteId site, String host) {
        this.vm = vm;
        this.site = site;
        this.host = host;
    }

    @Override
    public String toString() {
        return vm + " migrated to site " + site + " on host " + host;
    }
}
