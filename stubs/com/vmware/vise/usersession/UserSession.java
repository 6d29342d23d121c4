// Stand-in for the vSphere Web Client's own API (the host hands it in): only what the plug-in reads.
package com.vmware.vise.usersession;

/**
 * The logged-in user's session in the Web Client.
 */
public class UserSession {

    public String userName;

    /** One entry per vCenter server the user is logged in to. */
    public ServerInfo[] serversInfo;
}
