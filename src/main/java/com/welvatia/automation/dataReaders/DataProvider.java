/*
 * Loads a JSON file of string values into two static maps shared by every instance. inputData
 * keeps the top-level entries as read. map flattens values that look like JSON objects into their
 * inner pairs, and rewrites values starting with PCDate through DateHelper. Lookups give the empty
 * string for absent keys, so loadTestData must run first.
 */
package com.welvatia.automation.dataReaders;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welvatia.automation.utilities.DateHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to load test data for populating UI controls to values specified in test
 * data file
 *
 */
public class DataProvider {

	/**
	 * Flattened field lookup; nested keys can overwrite top-level ones, and each later load adds
	 * to or replaces earlier entries.
	 */
	private static HashMap<String, String> map = new HashMap<String, String>();
	private static HashMap<String, String> inputData = new HashMap<String, String>();

	/**
	 * To load test data provided in JSON layout
	 * 
	 * @param filePath - path to json file
	 */
	public static void loadTestData(String filePath) {
		Map<String, String> fileData;
		
		try {
			final ObjectMapper mapper = new ObjectMapper();			
			// Top-level values must map to strings, so an actual nested object fails here, the
			// exception is printed and nothing is loaded.
			fileData = mapper.readValue(new File(filePath), new TypeReference<Map<String, String>>() {
			});
			inputData.putAll(fileData);
			
			for (String key : fileData.keySet()) {
				// A value such as {"a":"1"} is spread into map as a=1 rather than stored under its
				// own key.
				if(fileData.get(key).startsWith("{")){
					Map<String, String> nestedData = mapper.readValue(fileData.get(key), new TypeReference<Map<String, String>>() {
					});
					map.putAll(nestedData);
				}else{
					map.put(key,fileData.get(key));
				}
			}
			for (String key : map.keySet()) {
				String fieldValue = map.get(key);
				// Replacing the value of an existing key while iterating keySet is not a
				// structural change, so it does not throw.
				if(fieldValue.startsWith("PCDate")){
					map.put(key, DateHelper.calculateDate(fieldValue, "PCDate"));
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to get the value for given field from test data map
	 * @param fieldName
	 * @return value of the field from test data file
	 */
	public String get(String fieldName) {
		String value = "";
		if (map.containsKey(fieldName)) {
			value = map.get(fieldName);
		}
		return value;
	}
	
	public static String getValue(String fieldName){
		String value = "";
		if (map.containsKey(fieldName)) {
			value = map.get(fieldName);
		}
		return value;
	}
	
	public void set(String key, String value){
		map.put(key, value);		
	}
	
	public void printTestData(){
		for(String key : map.keySet()){
			System.out.println(key + ": " + map.get(key));
		}
	}
	
	public String getDataInStringFormat(String filePath) throws Exception {
		FileReader fr = new FileReader(new File(filePath));
		BufferedReader br = new BufferedReader(fr);
		String line = null;
		String data = "";
		while ((line = br.readLine()) != null) {
			data = data + line + "\n";
		}
		br.close();
		return data;
	}
	
	public static String GetDataFromJSON(String jsonObj, String jsonMember){
		final ObjectMapper objectMapper = new ObjectMapper();
		String value = "";
		// An empty member returns the raw stored string; a member absent from the JSON leaves
		// node.get null, the error is printed, and the empty string is returned.
		if(!"".equals(jsonMember)){
		try {
		JsonNode node = objectMapper.readValue(inputData.get(jsonObj), JsonNode.class);
		value = node.get(jsonMember).asText();
		} catch (JsonParseException e) {
		} catch (JsonMappingException e) {
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		}else{
			value = inputData.get(jsonObj);
		}
		return value;
	}
	
	public static void main(String args[]) {
		DataProvider dp = new DataProvider();
		try {
			loadTestData("C:\\RWFMAutomation\\GitCopy\\WFMAutomation\\testData\\EditSiteTimeOffRequestPartialDay.json");
			dp.printTestData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
