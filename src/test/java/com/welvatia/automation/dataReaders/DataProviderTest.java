/*
 * Writes a small JSON test-data file, loads it into DataProvider, and checks plain, nested,
 * computed and missing values read through both the instance and the static lookups.
 */
package com.welvatia.automation.dataReaders;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.testng.annotations.Test;

public class DataProviderTest {

	@Test
	public void loadsPlainNestedAndDateValues() throws Exception {
		File file = new File("target/testData.json");
		String address = "{\"city\":\"Pune\",\"zip\":\"411001\"}";
		// The address object is escaped into a string value, so the file holds a nested JSON
		// document as text.
		Files.write(file.toPath(), ("{\"user\":\"alice\",\"address\":\"" + address.replace("\"", "\\\"")
				+ "\",\"due\":\"PCDate+3\"}").getBytes(StandardCharsets.UTF_8));
		DataProvider.loadTestData(file.getPath());
		DataProvider data = new DataProvider();

		assertEquals(data.get("user"), "alice");
		// The static getValue finds "city" although it exists only inside the nested address text.
		assertEquals(DataProvider.getValue("city"), "Pune");
		// "PCDate+3" comes back as today plus three days in MM/dd/yyyy.
		assertEquals(data.get("due"), LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
		// An unknown key yields an empty string, not an exception.
		assertEquals(data.get("missing"), "");
		assertEquals(DataProvider.GetDataFromJSON("address", "zip"), "411001");
		// An empty inner key returns the nested text unchanged.
		assertEquals(DataProvider.GetDataFromJSON("address", ""), address);
	}
}
