/*
 * Reads the asset stocks.txt into a static code-to-name map on the first init, then answers name
 * lookups and substring searches from it. Every method locks the class, so a lookup waits until a
 * running init finishes. Before init, getName gives null and search gives an empty list.
 */
package com.pelvania.caijing.util;

import android.content.Context;

import com.pelvania.caijing.channel.Quote;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local stock list: code and name of each stock, read once from the asset stocks.txt
 * (one "code,name" a line).
 */
public class StockNameLookup {

	public static final String FILE = "stocks.txt";

	/**
	 * LinkedHashMap keeps file order, which search results follow. A repeated code keeps its first
	 * position but takes the later name.
	 */
	private static final Map<String, String> names = new LinkedHashMap<String, String>();

	public static synchronized void init(Context context) {
		// Once any line has loaded, later calls return at once. A file with no valid line is read
		// again on every call.
		if (!names.isEmpty()) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// A limit of 2 splits at the first comma only, so a name may contain commas:
				// "600000, Name,A" gives code 600000 and name "Name,A". Lines with no comma are
				// skipped.
				String[] parts = line.split(",", 2);
				if (parts.length == 2) {
					names.put(parts[0].trim(), parts[1].trim());
				}
			}
			reader.close();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/** The name of a code, or null when the list does not hold it. */
	public static synchronized String getName(String code) {
		return names.get(code);
	}

	/** The stocks whose code or name holds the key, in list order, each with name and symbol set. */
	public static synchronized List<Quote> search(String key) {
		List<Quote> out = new ArrayList<Quote>();
		for (Map.Entry<String, String> e : names.entrySet()) {
			// Plain case-sensitive substring match, so an empty key matches every stock.
			if (e.getKey().contains(key) || e.getValue().contains(key)) {
				Quote q = new Quote();
				q.setSymbol(e.getKey());
				q.setName(e.getValue());
				out.add(q);
			}
		}
		return out;
	}
}
