package com.lidroid.xutils.http.client;

/** Stand-in for xUtils 2's HttpRequest: only its methods. */
public class HttpRequest {
	public enum HttpMethod { POST }
}
