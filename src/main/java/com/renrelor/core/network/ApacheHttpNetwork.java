/*
 * Sends HTTP requests through one shared Apache DefaultHttpClient whose thread-safe pool holds at
 * most 5 connections. There are two entry points: submit queues a RequestTask on the executor,
 * which reports through onComplete or onFailure, while execute runs on the caller's thread and
 * returns the parsed value or throws. Both paths follow the same steps: build the request, check
 * that the active network is connected, pick a proxy, set timeouts and gzip, run with a per-call
 * context, stretch the socket timeout for large bodies, then parse. The requests map is shared by
 * all threads and is always touched while synchronized on itself, and each call's finally block
 * removes its call id, releases the connection and closes idle connections.
 */
package com.renrelor.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.BasicPooledConnAdapter;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import com.renrelor.core.task.PriorityTask;
import com.renrelor.core.exception.HttpStatusException;
import com.renrelor.core.exception.NetworkException;
import com.renrelor.core.exception.NetworkIOException;
import com.renrelor.core.exception.ParseException2;
import com.renrelor.core.exception.RequestBuildException;

public class ApacheHttpNetwork implements Network {



	/**
	 * 请求线程池
	 */
	ThreadPoolExecutor executor;


	/**
	 * Shared by every call on every thread; safe to share because the constructor backs it with a
	 * ThreadSafeClientConnManager.
	 */
	DefaultHttpClient httpClient;


	/**
	 * Used only to reach ConnectivityManager, so the network state is read fresh on every request.
	 */
	Context context;

	/**
	 * 记录所有的请求列表
	 */
	Map<Integer, RequestTask<?>> requests = new HashMap<Integer, RequestTask<?>>();

	/**
	 * 网络Socket时间
	 */
	private final static int WEB_SOCKET_TIMEOUT = 20000;

	/**
	 * WIFI环境连接时间
	 */
	private final static int WIFI_CONNECT_TIMEOUT = 20000;

	/**
	 * WIFI环境SOCKET时间
	 */
	private final static int WIFI_SOCKET_TIMEOUT = 20000;

	/**
	 * 2G环境连接时间
	 */
	private final static int WEB2G_CONNECT_TIMEOUT = 20000;

	/**
	 * 2G环境SOCKET时间
	 */
	private final static int WEB2G_SOCKET_TIMEOUT = 20000;

	/**
	 * 最大连接数
	 */
	private  final static int MAX_TOTAL_CONNECTIONS = 5;

	/**
	 * 最大路由数，可影响连接池的大小
	 */
	private  final static int MAX_ROUTE_CONNECTIONS = 5;

	/**
	 * 最大连接队列大小
	 */
	private  final static int MAX_CONNECTION_QUEUE = 25;

	/**
	 * The caller supplies the executor; pool limits and scheme ports are fixed here and cannot
	 * change later.
	 */
	public ApacheHttpNetwork(Context context, ThreadPoolExecutor executor) {
		this.executor = executor;
		this.context = context;
		
        SchemeRegistry schemeRegistry = new SchemeRegistry();  
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        
		HttpParams mHttpParams=new BasicHttpParams();
		// The later setRedirecting call overwrites this one, so the client ends up with
		// redirecting enabled.
		HttpClientParams.setRedirecting(mHttpParams, false);
		// Stale checking is off, so a pooled connection is reused without first probing whether
		// the server has closed it.
		HttpConnectionParams.setStaleCheckingEnabled(mHttpParams, false);
		ConnManagerParams.setMaxTotalConnections(mHttpParams, MAX_TOTAL_CONNECTIONS);
		// With both the per-route and the total limit at 5, a single host can use the whole pool.
		ConnManagerParams.setMaxConnectionsPerRoute(mHttpParams, new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS));
		HttpConnectionParams.setSocketBufferSize(mHttpParams, 8192);
		HttpConnectionParams.setTcpNoDelay(mHttpParams, true);
		HttpClientParams.setRedirecting(mHttpParams, true);
		
		
		ClientConnectionManager cm=new ThreadSafeClientConnManager(mHttpParams, schemeRegistry);
		httpClient=new DefaultHttpClient(cm, mHttpParams);
				
	}

	@Override
	public<T> int submit(AbstractHttpRequest<T> request) {
		RequestTask<T> task = new RequestTask<T>(request);
		synchronized (requests) {
			requests.put(request.getCallId(), task);
		}
		// At 25 or more waiting tasks, the task is passed straight to the executor's rejection
		// handler instead of being queued.
		if (executor.getQueue().size() >= MAX_CONNECTION_QUEUE) {
			executor.getRejectedExecutionHandler().rejectedExecution(task,
					executor);
		} else {
			executor.execute(task);
		}
		return request.getCallId();
	}

	/**
	 * Builds the per-request timeouts for a ConnectivityManager network type; any type other than
	 * WIFI or MOBILE gets the WIFI values. With the present constants, every branch sets 20000 ms
	 * for both connect and socket.
	 */
	protected final HttpParams buildParams(int webType) {
		BasicHttpParams mHttpParams=new BasicHttpParams();
		switch (webType) {
		case ConnectivityManager.TYPE_WIFI:
			HttpConnectionParams.setConnectionTimeout(mHttpParams, WIFI_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(mHttpParams, WIFI_SOCKET_TIMEOUT);
			break;
		case ConnectivityManager.TYPE_MOBILE:
			HttpConnectionParams.setConnectionTimeout(mHttpParams, WEB2G_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(mHttpParams, WEB2G_SOCKET_TIMEOUT);
		    break;
		default:
			HttpConnectionParams.setConnectionTimeout(mHttpParams, WIFI_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(mHttpParams, WIFI_SOCKET_TIMEOUT);
			break;
		}
		return mHttpParams;
	}
	

	/**
	 * Same timeouts as buildParams, plus a DEFAULT_PROXY route so the client connects through
	 * hostName:port.
	 */
	protected final HttpParams buildProxyParams(int webType, String hostName,
			int port) {
		HttpParams params=new BasicHttpParams();
		params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(hostName, port));
		switch (webType) {
		case ConnectivityManager.TYPE_WIFI:
			HttpConnectionParams.setConnectionTimeout(params, WIFI_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, WIFI_SOCKET_TIMEOUT);
			break;
		case ConnectivityManager.TYPE_MOBILE:
			HttpConnectionParams.setConnectionTimeout(params, WEB2G_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, WEB2G_SOCKET_TIMEOUT);
		    break;
		default:
			HttpConnectionParams.setConnectionTimeout(params, WIFI_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, WIFI_SOCKET_TIMEOUT);
			break;
		}

		return params;
	}

	@Override
	public <T> T execute(AbstractHttpRequest<T> request) throws NetworkException {
		HttpUriRequest httpUriRequest;

		// Build failures are rethrown unchanged, so the caller sees the same exception types that
		// RequestTask.run reports through onFailure.
		try {
			httpUriRequest = request.obtainRequest();
		} catch (HttpStatusException e) {
			throw e;
		} catch (RequestBuildException e) {
			throw e;
		}		
		// getActiveNetworkInfo returns null when no network is active; both that case and a
		// non-CONNECTED state end in the HttpStatusException 3001 below.
		NetworkInfo netInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (netInfo != null
				&& (netInfo.getState() == NetworkInfo.State.CONNECTED)) {
			String proxyHost = null;
			int proxyPort = 0;
			// The first proxy with a socket address wins. Proxy.NO_PROXY has a null address and is
			// skipped, so a direct-only result leaves proxyHost null.
			List<Proxy> proxys = ProxySelector.getDefault().select(
					httpUriRequest.getURI());
			if (proxys != null && proxys.size() > 0) {
				Iterator<Proxy> iterator = proxys.iterator();
				Proxy proxy = null;
				InetSocketAddress address = null;
				while (iterator.hasNext()) {
					proxy = iterator.next();
					if (proxy.address() != null
							&& (proxy.address() instanceof InetSocketAddress)) {
						address = (InetSocketAddress) proxy.address();
						proxyHost = address.getHostName();
						proxyPort = address.getPort();
						break;
					}
				}
			}
			// 获得网络类型
			int webType = netInfo.getType();

			HttpParams httpParams = null;
			int type = webType;
			// The proxy is applied only on mobile networks, and only with a non-empty host and a
			// positive port; on WIFI it is ignored.
			if (type == ConnectivityManager.TYPE_MOBILE && proxyHost != null
					&& proxyHost.length() > 0 && proxyPort > 0) {
				httpParams = buildProxyParams(webType, proxyHost, proxyPort);
			} else {
				httpParams = buildParams(webType);
			}
			// Replaces the request's params, so timeouts and the proxy are set per call while the
			// pool settings stay on the client.
			httpUriRequest.setParams(httpParams);
			if (request.getResStream() != null
					&& type == ConnectivityManager.TYPE_MOBILE) {
				// The key "http.socket.timeout" is the socket read timeout. When a response stream
				// is set on mobile it becomes 2 × 20000 = 40000 ms.
				httpUriRequest.getParams().setIntParameter("http.socket.timeout", 2 * WEB_SOCKET_TIMEOUT);
			}
			httpUriRequest.addHeader("Accept-Encoding", "gzip");

			// A fresh context per call keeps the connection attribute separate between threads,
			// while sharing the client's cookie store and credentials so cookies persist across
			// calls.
			HttpContext httpContext = new BasicHttpContext();
			BasicPooledConnAdapter connection = null;
			try {
				httpContext.setAttribute(ClientContext.AUTHSCHEME_REGISTRY,
						httpClient.getAuthSchemes());
				httpContext.setAttribute(ClientContext.COOKIESPEC_REGISTRY,
						httpClient.getCookieSpecs());
				httpContext.setAttribute(ClientContext.COOKIE_STORE,
						httpClient.getCookieStore());
				httpContext.setAttribute(ClientContext.CREDS_PROVIDER,
						httpClient.getCredentialsProvider());

				HttpResponse response;
				response = httpClient.execute(httpUriRequest, httpContext);
			
				// The pooled connection used for this call is read back from the context so its
				// timeout can be changed and it can be released in finally; it may be null.
				connection = (BasicPooledConnAdapter) httpContext
						.getAttribute(ExecutionContext.HTTP_CONNECTION);
				
				// Only status 200 counts as success; any other code, including other 2xx codes,
				// goes to the error branch.
				if (response.getStatusLine().getStatusCode() == 200) {
					Header contentLength = response
							.getFirstHeader("Content-Length");
					if (contentLength != null) {
						long cLen = Long.parseLong(contentLength.getValue());
						// The socket timeout is stretched only for bodies over 20000 bytes. For
						// example, WIFI with 500000 bytes gives 500000/10 = 50000 ms, while mobile
						// with 30000 bytes gives 15000, which is raised to the 20000 ms floor.
						if (cLen > WIFI_SOCKET_TIMEOUT
								&& connection != null
								&& (connection instanceof BasicPooledConnAdapter)) {

							int sTimeout = WEB_SOCKET_TIMEOUT;
							if (webType == ConnectivityManager.TYPE_WIFI) {
								sTimeout = (int) (cLen / 10);
								if (sTimeout <= WEB_SOCKET_TIMEOUT) {
									sTimeout = WEB_SOCKET_TIMEOUT;
								}
							} else {
								sTimeout = (int) (cLen / 2);
								if (sTimeout <= WEB_SOCKET_TIMEOUT) {
									sTimeout = WEB_SOCKET_TIMEOUT;
								}
							}

							((BasicPooledConnAdapter) connection)
									.setSocketTimeout(sTimeout);
						}
					}

					Header contentEncoding = response
							.getFirstHeader("Content-Encoding");
					// The gzip check ignores case; any other encoding, or none, goes to plain
					// parse.
					if (contentEncoding != null
							&& contentEncoding.getValue().equalsIgnoreCase(
									"gzip")) {
						return request.getParser().parseGzip(
								response.getEntity(), request.getStatusCallback());
					}
					return request.getParser().parse(response.getEntity(),
							request.getStatusCallback());
				} else {
					// The body is drained before throwing so the connection can return to the pool
					// cleanly.
					if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
					HttpStatusException hse = new HttpStatusException(response
							.getStatusLine().getStatusCode(), httpUriRequest
							.getRequestLine().toString());
					int statusCode = response.getStatusLine().getStatusCode();
					throw hse;
				}

			} catch (ClientProtocolException e) {
				throw new NetworkIOException(e);
			} catch (ConnectTimeoutException e) {
				throw new NetworkIOException(e);
			} catch (ConnectException e) {
				throw new NetworkIOException(e);
			} catch (SocketTimeoutException e) {
				throw new NetworkIOException(e);
			} catch (SocketException e) {
				throw new NetworkIOException(e);
			} catch (IOException e) {
				throw new NetworkIOException(e);
			} catch (ParseException2 pe) {
				throw pe;
			} catch (HttpStatusException e) {
				throw e;
			} catch (NullPointerException e) {
				// A NullPointerException anywhere in the call is reported as status 3001 with a
				// fixed message.
				e.printStackTrace();
				throw new HttpStatusException(3001, "NullPointerException");
			} catch(IllegalStateException e){
				request.onFailure(new NetworkIOException(e));
				return null;
			}finally {
				// This runs on success, on throw and on the null return alike, removing any entry
				// for this call id even though execute never added one.
				synchronized (requests) {
					requests.remove(request.getCallId());
				}
				if (connection != null) {
					connection.releaseConnection();
				}
				
				// A zero idle time closes every idle connection in the pool after each call, so
				// later calls open new sockets.
				httpClient.getConnectionManager().closeIdleConnections(0,
						TimeUnit.SECONDS);
			}

		} else {
			throw new HttpStatusException(3001, httpUriRequest.toString());
		}

	}



	/**
	 * The task's priority comes from the request and is handed to PriorityTask. One instance
	 * handles one call id, including every redirect it follows.
	 */
	public class RequestTask<T> extends PriorityTask {
		private AbstractHttpRequest<T> networkRequest;
		private HttpUriRequest httpRequest;
		/**
		 * Counts redirects already followed; it lives on the task, so it keeps growing across the
		 * nested run() calls for a redirect chain.
		 */
		private int redirects;

		public RequestTask(AbstractHttpRequest<T> networkRequest) {
			super(networkRequest.getPriority());
			this.networkRequest = networkRequest;
		}

		public AbstractHttpRequest<T> getNetworkRequest() {
			return networkRequest;
		}


		@Override
		public void run() {

			try {
				// Called again on each redirect, so a request whose URI was changed by setUri is
				// rebuilt from the new URI.
				httpRequest = networkRequest.obtainRequest();
			} catch (HttpStatusException e) {
				networkRequest.onFailure(e);
				return;
			} catch (RequestBuildException e) {
				networkRequest.onFailure(e);
				return;
			}
			
			NetworkInfo netInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// With no connected network, the failure carries status 3001 and the text of the built
			// request.
			if (netInfo != null
					&& (netInfo.getState() == NetworkInfo.State.CONNECTED)) {
				String proxyHost = null;
				int proxyPort = 0;
				List<Proxy> proxys = ProxySelector.getDefault().select(
						httpRequest.getURI());
				if (proxys != null && proxys.size() > 0) {
					Iterator<Proxy> iterator = proxys.iterator();
					Proxy proxy = null;
					InetSocketAddress address = null;
					while (iterator.hasNext()) {
						proxy = iterator.next();
						if (proxy.address() != null
								&& (proxy.address() instanceof InetSocketAddress)) {
							address = (InetSocketAddress) proxy.address();
							proxyHost = address.getHostName();
							proxyPort = address.getPort();
							break;
						}
					}
				}
				// 获得网络类型
				int webType = netInfo.getType();

				HttpParams httpParams = null;
				int type = webType;
				// Same rule as in execute: the proxy is used only on mobile with a usable host and
				// port.
				if (type == ConnectivityManager.TYPE_MOBILE
						&& proxyHost != null && proxyHost.length() > 0
						&& proxyPort > 0) {
					httpParams = buildProxyParams(webType, proxyHost, proxyPort);
				} else {
					httpParams = buildParams(webType);
				}
				httpRequest.setParams(httpParams);
				if (networkRequest.getResStream() != null
						&& type == ConnectivityManager.TYPE_MOBILE) {
					httpRequest.getParams().setIntParameter("http.socket.timeout", 2 * WEB_SOCKET_TIMEOUT);
				}
				httpRequest.addHeader("Accept-Encoding", "gzip");

				HttpContext httpContext = new BasicHttpContext();
				BasicPooledConnAdapter connection = null;
				try {
					httpContext.setAttribute(ClientContext.AUTHSCHEME_REGISTRY,
							httpClient.getAuthSchemes());
					httpContext.setAttribute(ClientContext.COOKIESPEC_REGISTRY,
							httpClient.getCookieSpecs());
					httpContext.setAttribute(ClientContext.COOKIE_STORE,
							httpClient.getCookieStore());
					httpContext.setAttribute(ClientContext.CREDS_PROVIDER,
							httpClient.getCredentialsProvider());
					HttpResponse response = null;

					response = httpClient.execute(httpRequest, httpContext);
				
					connection = (BasicPooledConnAdapter) httpContext
							.getAttribute(ExecutionContext.HTTP_CONNECTION);
					
					if (response.getStatusLine().getStatusCode() == 200) {
						
 
						// The same Content-Length timeout stretching as in execute, with the same
						// floor of 20000 ms.
						Header contentLength = response
								.getFirstHeader("Content-Length");
						if (contentLength != null) {
							long cLen = Long.parseLong(contentLength.getValue());
							if (cLen > WIFI_SOCKET_TIMEOUT
									&& connection != null
									&& (connection instanceof BasicPooledConnAdapter)) {

								int sTimeout = WEB_SOCKET_TIMEOUT;
								if (webType == ConnectivityManager.TYPE_WIFI) {
									sTimeout = (int) (cLen / 10);
									if (sTimeout <= WEB_SOCKET_TIMEOUT) {
										sTimeout = WEB_SOCKET_TIMEOUT;
									}
								} else {
									sTimeout = (int) (cLen / 2);
									if (sTimeout <= WEB_SOCKET_TIMEOUT) {
										sTimeout = WEB_SOCKET_TIMEOUT;
									}
								}

								((BasicPooledConnAdapter) connection)
										.setSocketTimeout(sTimeout);
							}
						}

						Header contentEncoding = response
								.getFirstHeader("Content-Encoding");
						if (contentEncoding != null
								&& contentEncoding.getValue().equalsIgnoreCase(
										"gzip")) {
							// Returns straight after the gzip parse so the plain parse below is
							// not also run.
							networkRequest.onComplete(networkRequest
									.getParser()
									.parseGzip(
											response.getEntity(),
											((AbstractHttpRequest) networkRequest)
													.getStatusCallback()));
							return;
						}
						networkRequest.onComplete(networkRequest
								.getParser()
								.parse(response.getEntity(),
										((AbstractHttpRequest) networkRequest)
												.getStatusCallback()));
					} else {
						// A 301 or 302 that reaches here is followed by pointing the request at
						// the Location value and calling run() again on this thread. The new URI
						// goes through the same build, proxy and timeout steps. The body is
						// consumed first, so the connection goes back to the pool before the inner
						// call, and a chain longer than the client's redirect limit fails.
						if (response.getStatusLine().getStatusCode() == 301
								|| response.getStatusLine().getStatusCode() == 302) {
							Header locationHeader = response
									.getFirstHeader("location");
							if (locationHeader != null) {
								String newuri = locationHeader.getValue();
								System.out
										.println("The page was redirected to:"
												+ newuri);
								if (response.getEntity() != null) {
									response.getEntity().consumeContent();
								}
								// MAX_REDIRECTS falls back to 100 when the client params do not
								// set it, so the 101st redirect in one chain fails with the
								// current status code and request line.
								if (++redirects > httpClient.getParams().getIntParameter(ClientPNames.MAX_REDIRECTS, 100)) {
									networkRequest.onFailure(new HttpStatusException(
											response.getStatusLine().getStatusCode(),
											httpRequest.getRequestLine().toString()));
									return;
								}
								try {
									// A malformed Location value is reported as NetworkIOException
									// and the chain stops. After the nested run() returns, this
									// frame's finally still runs for its own connection.
									networkRequest.setUri(new URI(newuri));
									run();
								} catch (URISyntaxException e) {
									networkRequest
											.onFailure(new NetworkIOException(e));
								}

							} else {
								System.err
										.println("Location field value is null.");
								// The body is read into a string and logged before the failure is
								// reported; reading it also drains the entity.
								String body = EntityUtils.toString(response
										.getEntity());
								Log.e("HTTP", body);
								response.getEntity().consumeContent();
								HttpStatusException hse = new HttpStatusException(
										response.getStatusLine().getStatusCode(),
										httpRequest.getRequestLine().toString());
								int statusCode = response.getStatusLine().getStatusCode();
								networkRequest.onFailure(hse);
							}
						} else {
							// The body of other non-200 responses is logged only when an entity
							// exists; a missing entity goes straight to the failure.
							if (response.getEntity() != null) {
								String body = EntityUtils.toString(response.getEntity());
								Log.e("HTTP", body);
								response.getEntity().consumeContent();
							}
							HttpStatusException hse = new HttpStatusException(
									response.getStatusLine().getStatusCode(),
									httpRequest.getRequestLine().toString());
							int statusCode = response.getStatusLine().getStatusCode();
							networkRequest.onFailure(hse);
						}
					}
				} catch (ClientProtocolException e) {
					networkRequest.onFailure(new NetworkIOException(e));
				} catch (ConnectTimeoutException e) {
					networkRequest.onFailure(new NetworkIOException(e));
				} catch (ConnectException e) {
					networkRequest.onFailure(new NetworkIOException(e));
				} catch (SocketTimeoutException e) {
					networkRequest.onFailure(new NetworkIOException(e));
				} catch (SocketException e) {
					networkRequest.onFailure(new NetworkIOException(e));
				} catch (IOException e) {
					networkRequest.onFailure(new NetworkIOException(e));
				} catch (ParseException2 pe) {
					networkRequest.onFailure(pe);
				} catch (HttpStatusException e) {
					e.getStatusCode();
					networkRequest.onFailure(e);
				} catch (NullPointerException e) {
					e.printStackTrace();
					networkRequest.onFailure(new HttpStatusException(3001,
							"NullPointerException"));
				} catch(IllegalStateException e){
					// Unlike execute, IllegalStateException here is reported the same way as the
					// I/O failures.
					networkRequest.onFailure(new NetworkIOException(e));
				} finally {
					// Each nested run() for a redirect also reaches this block, so the call id is
					// removed once by the inner frame and again, with no effect, by the outer one.
					synchronized (requests) {
						requests.remove(networkRequest.getCallId());
					}
					if (connection != null) {
						connection.releaseConnection();
					}
					httpClient.getConnectionManager().closeIdleConnections(0,
							TimeUnit.SECONDS);
				}

			} else {
				networkRequest.onFailure(new HttpStatusException(3001,
						httpRequest.toString()));
			}

		}

	}

}
