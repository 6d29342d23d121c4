// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One of the two sites of a MetroCluster. The plug-in's screens send the id as a string.
 */
public class Site implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The two sites.
     */
    public enum SiteId { A, B }

    private String siteIdStr;

    private SiteId id;

    private String name;

    private List<String> hosts = new ArrayList<String>();

    public String getSiteIdStr() {
        return siteIdStr;
    }

    public void setSiteIdStr(String siteIdStr) {
        this.siteIdStr = siteIdStr;
    }

    public SiteId getId() {
        return id;
    }

    public void setId(SiteId id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }
}
