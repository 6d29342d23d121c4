// Stand-in for the vSphere Web Client's own API (the host hands it in): only what the plug-in calls.
package com.vmware.vise.vim.data;

/**
 * The host's service that reads the parts of a vSphere object reference.
 */
public interface VimObjectReferenceService {

    /**
     * @return the object's type, for example "ClusterComputeResource"
     */
    String getResourceObjectType(Object reference);

    /**
     * @return the object's value, for example "domain-c7"
     */
    String getValue(Object reference);
}
