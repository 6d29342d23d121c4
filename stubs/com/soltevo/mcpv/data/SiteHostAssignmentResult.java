// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.data;

import java.io.Serializable;
import java.util.List;

/**
 * The hosts of each site.
 */
public class SiteHostAssignmentResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<String> siteAHosts;

    private final List<String> siteBHosts;

    public SiteHostAssignmentResult(List<String> siteAHosts, List<String> siteBHosts) {
        this.siteAHosts = siteAHosts;
        this.siteBHosts = siteBHosts;
    }

    @Override
    public String toString() {
        return "A: " + siteAHosts + ", B: " + siteBHosts;
    }
}
