// Stand-in for the vSphere Web Client's own API: the plug-in only passes it on.
package com.vmware.vise.data.query;

/**
 * A data request from the host.
 */
public class RequestSpec {
}
