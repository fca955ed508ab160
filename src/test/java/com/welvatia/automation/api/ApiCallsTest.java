/*
 * Checks that ApiCalls can post a JSON document to the local RetailServer and read fields back,
 * both from a response it is handed and from the last response it got. The server answers a data
 * path with its stored document only when the request carries a cookie from an earlier login, so
 * these checks also show that ApiCalls sent that session cookie.
 */
package com.welvatia.automation.api;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;

import com.sun.jersey.api.client.ClientResponse;

import org.json.JSONException;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import retail.RetailServer;

public class ApiCallsTest {
	private static final String ITEMS = "http://retail-server.example/Retail/data/items/";
	private RetailServer server;

	@BeforeClass
	public void startServer() throws Exception {
		// The server listens on port 80.
		server = new RetailServer(80);
	}

	@AfterClass
	public void stopServer() {
		server.stop();
	}

	@Test
	public void postsAndGetsWithTheSessionCookie() {
		ClientResponse posted = ApiCalls.callPostMethod(ITEMS + "7", "{\"name\":\"pen\",\"price\":2}");
		// The server stores the posted body under the item's path and echoes it back, so the
		// post's own response already holds "name".
		assertEquals(ApiCalls.getValueFromResponse(posted, "name"), "pen");

		ApiCalls.callGetMethod(ITEMS + "7");
		// The one-argument form reads the most recent response; the number 2 comes back as the
		// text "2".
		assertEquals(ApiCalls.getValueFromResponse("price"), "2");

		ApiCalls.callGetMethod(ITEMS + "8");
		// Nothing was posted for item 8, so the server returns a 404 error body that has no
		// "price" key.
		assertThrows(JSONException.class, () -> ApiCalls.getValueFromResponse("price"));
	}
}
