// Stand-in for the vSphere Web Client's own API (the host hands it in): only what the plug-in calls.
package com.vmware.vise.usersession;

/**
 * The host's service that answers the current user's session.
 */
public interface UserSessionService {

    /**
     * @return the current session, or null while the Web Client is still bootstrapping
     */
    UserSession getUserSession();
}
