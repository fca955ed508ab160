package com.welvatia.automation.api;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.client.apache.ApacheHttpClient;
import com.sun.jersey.client.apache.config.ApacheHttpClientConfig;
import com.sun.jersey.client.apache.config.DefaultApacheHttpClientConfig;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Every call logs in again and sends the session cookie; the last response is kept in a static
 * field.
 */
public class ApiCalls {

	public ApiCalls() {

	}

	/**
	 * Function to get the Authentication Cookies
	 * 
	 * @return NewCookie
	 */
	private static NewCookie getAuthCookies() {
		ApacheHttpClientConfig clientConfig = new DefaultApacheHttpClientConfig();
		// Cookie handling must be on for the login response to carry the session cookie read
		// below.
		clientConfig.getProperties().put(ApacheHttpClientConfig.PROPERTY_HANDLE_COOKIES, true);
		ApacheHttpClient restClient = ApacheHttpClient.create(clientConfig);

		String loginUrl = "http://retail-server.example/Retail/data/login";
		MultivaluedMap<String, String> formData = new MultivaluedMapImpl();
		formData.add("loginName", "<LOGIN_NAME>");
		formData.add("password", "<PASSWORD>");

		restClient.getProperties().put(ClientConfig.PROPERTY_FOLLOW_REDIRECTS, true);
		WebResource wr = restClient.resource(loginUrl);
		ClientResponse cr = wr.accept("application/json").post(ClientResponse.class, formData);

		NewCookie returnValue = null;
		// Only the first cookie whose name contains "REFSSession" is used; if none is present,
		// null is returned and later requests go without a session.
		Iterator<NewCookie> iterator = cr.getCookies().iterator();
		while (iterator.hasNext()) {
			NewCookie nc = iterator.next();
			if (nc.getName().contains("REFSSession")) {
				returnValue = nc;
				break;
			}

		}
		cr.close();
		restClient.destroy();
		return returnValue;
	}

	/**
	 * Shared by all callers and overwritten by each GET or POST, so the key-only
	 * getValueFromResponse reads whatever call ran last.
	 */
	private static ClientResponse response = null;

	/**
	 * Function to get rest client. Following are the settings provided: follow
	 * redirects, cookie handling, read timeout set to 30 seconds
	 * 
	 * @return ApacheHttpClient
	 */
	private static ApacheHttpClient getRestClient() {
		// Jersey properties
		ApacheHttpClientConfig clientConfig = new DefaultApacheHttpClientConfig();
		clientConfig.getProperties().put(ApacheHttpClientConfig.PROPERTY_HANDLE_COOKIES, true);
		clientConfig.getProperties().put(ClientConfig.PROPERTY_FOLLOW_REDIRECTS, true);
		// Read timeout in milliseconds: 30000 is 30 seconds.
		clientConfig.getProperties().put(ClientConfig.PROPERTY_READ_TIMEOUT, 30000);

		return ApacheHttpClient.create(clientConfig);
	}

	/**
	 * Function to call GET message
	 * 
	 * @param url(String)
	 *            - provide URL
	 * @return ClientResponse
	 */
	public static ClientResponse callGetMethod(String url) {
		// A new login runs before every GET, so each call costs two round trips.
		NewCookie authCookie = getAuthCookies();
		ApacheHttpClient restClient = getRestClient();

		WebResource wr = restClient.resource(url);
		WebResource.Builder requestBuilder = wr.getRequestBuilder();
		requestBuilder = requestBuilder.cookie(authCookie);
		requestBuilder.type("application/json; charset=utf8");

		// Stored in the shared field as well as returned.
		response = requestBuilder.get(ClientResponse.class);
		return response;
	}

	/**
	 * Function to call POST message
	 * 
	 * @param url(String)
	 *            - provide URL
	 * @param input
	 *            (String)- provide JSONObject in String format
	 * @return ClientResponse
	 */
	public static ClientResponse callPostMethod(String url, String input) {
		NewCookie authCookie = getAuthCookies();
		ApacheHttpClient restClient = getRestClient();

		WebResource wr = restClient.resource(url);
		WebResource.Builder requestBuilder = wr.getRequestBuilder();
		requestBuilder = requestBuilder.cookie(authCookie);
		requestBuilder.type("application/json; charset=utf8");

		// Stored in the shared field as well as returned.
		response = requestBuilder.post(ClientResponse.class, input);
		return response;
	}

	/**
	 * Function to convert input stream to string
	 * 
	 * @param is
	 *            (InputStream)
	 * @return String
	 */
	private static String inputStreamToString(InputStream is) {
		String strToReturn = "";
		try {
			// On an IOException the empty string is returned, and JSON parsing of it fails later.
			strToReturn = IOUtils.toString(is, "UTF-8");
		} catch (IOException e) {
			System.out.println("Error in processing Stream to String");

		}
		return strToReturn;
	}

	/**
	 * Function to get the value from the JSON body of the given Response
	 * 
	 * @param response
	 *            (ClientResponse)
	 * @param key
	 *            (String)
	 * @return String return value at that specified key
	 */
	public static String getValueFromResponse(ClientResponse response, String key) {
		// Reads the entity stream, which can be consumed only once, so a second lookup on the same
		// response finds no body.
		String responseData = inputStreamToString(response.getEntityInputStream());
		JSONObject responseJson = new JSONObject(responseData);
		return responseJson.get(key).toString();
	}

	/**
	 * Function to get the value of key from global ClientResponse
	 * 
	 * @param key
	 *            (String)
	 * @return String return value at that specified key
	 */

	public static String getValueFromResponse(String key) {
		// Throws a NullPointerException if no GET or POST has run yet.
		String responseData = inputStreamToString(response.getEntityInputStream());
		JSONObject responseJson = new JSONObject(responseData);
		return responseJson.get(key).toString();
	}

}
