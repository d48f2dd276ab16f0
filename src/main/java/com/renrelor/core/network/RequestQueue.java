package com.renrelor.core.network;

/**
 * Where callers put their requests; each one is submitted to the network.
 */
public class RequestQueue {
	private final Network network;

	public RequestQueue(Network network) {
		this.network = network;
	}

	public int add(AbstractHttpRequest<?> request) {
		return network.submit(request);
	}
}
