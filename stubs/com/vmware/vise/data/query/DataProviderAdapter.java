// Stand-in for the vSphere Web Client's own API (the host calls it): only what the plug-in implements.
package com.vmware.vise.data.query;

/**
 * A plug-in's data provider, which the host asks for the data of the types named by its {@link type}.
 */
public interface DataProviderAdapter {

    Response getData(RequestSpec requestSpec) throws Exception;
}
