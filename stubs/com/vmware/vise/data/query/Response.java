// Stand-in for the vSphere Web Client's own API: the plug-in only returns it.
package com.vmware.vise.data.query;

/**
 * The answer to a data request.
 */
public class Response {
}
