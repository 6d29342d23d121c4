// Stand-in for the vSphere Web Client's own API (the host hands it in): only what the plug-in reads.
package com.vmware.vise.usersession;

/**
 * A vCenter server of the user's session.
 */
public class ServerInfo {

    /** The session cookie, as the Web Client keeps it: in double quotes. */
    public String sessionCookie;

    public String serviceUrl;
}
