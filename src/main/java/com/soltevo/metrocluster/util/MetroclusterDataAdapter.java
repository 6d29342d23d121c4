/*
 * Registers as the data provider for the samples:Metrocluster type and holds an injected fetcher
 * service, but each getData call returns null without reading the request or the fetcher.
 */
package com.soltevo.metrocluster.util;

import com.soltevo.metrocluster.service.MetroclusterFetcherService;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.type;

/**
 * Data provider adapter for the "samples:Metrocluster" type.
 */
@type(value = "samples:Metrocluster")
public class MetroclusterDataAdapter implements DataProviderAdapter {

	/**
	 * Supplied through setMetroclusterFetcher and stays null until that setter runs.
	 */
	private MetroclusterFetcherService metroclusterFetcher;

	/**
	 * Nothing to do here; no data is provided.
	 */
	@Override
	public Response getData(RequestSpec requestSpec) throws Exception {
		return null;
	}
	

	public MetroclusterFetcherService getMetroclusterFetcher() {
		return metroclusterFetcher;
	}

	public void setMetroclusterFetcher(MetroclusterFetcherService metroclusterFetcher) {
		this.metroclusterFetcher = metroclusterFetcher;
	}

}
