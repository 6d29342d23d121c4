// Stand-in for the MCPV server's API: what the plug-in and the stand-in server use.
package com.soltevo.mcpv.data;

import java.io.Serializable;

/**
 * A filer with the credentials the MCPV server logs in with, and the site ("A" or "B") it stands in.
 */
public class FilerCred implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String filerName;

    private final String user;

    private final String password;

    private final String site;

    public FilerCred(String filerName, String user, String password, String site) {
        this.filerName = filerName;
        this.user = user;
        this.password = password;
        this.site = site;
    }

    public String getFilerName() {
        return filerName;
    }

    public String getUser() {
        return user;
    }

    public String getSite() {
        return site;
    }
}
