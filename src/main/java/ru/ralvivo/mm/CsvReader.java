package ru.ralvivo.mm;

import java.io.UnsupportedEncodingException;

/**
 * Reads a CSV resource into a rectangular table.
 */
public class CsvReader implements ICsvReader {
	private String[][] data = null;
	
	public CsvReader() {
	}
	
	/**
	 * Rows must end in CR followed by one more character (CRLF), which is skipped. A last row with
	 * no line end is not counted. Commas inside quotes are not handled.
	 */
	public void read(String filename) {
		String contents = null;
		
		try {
		    contents = new String(Res.getResourceAsBytes(filename), "UTF-8");
		}catch (UnsupportedEncodingException ex) {
			Debug.print("Unsupported encoding in file: " + ex.getMessage());
		}
		
		// !!! suppose all rows have equal number of columns
		
		// scan number of rows and columns
		int rowsCount = 0;
		int columnsCount = 1;
		int maxColumnsCount = 0;
		int previousColumnsCount = 0;
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) == ',') {
				columnsCount++;
			}
			else if (contents.charAt(i) == 0x0D) {
				// Compares only against the row just before, so the width is wrong if an earlier
				// row was wider. With one row, that row's count is used.
				maxColumnsCount = Math.max(columnsCount, previousColumnsCount);				
				previousColumnsCount = columnsCount;
				columnsCount = 1;
				rowsCount++;
				i++;
			}
		}
		
		// alloc data
		data = new String[rowsCount][];
		for (int i = 0; i < data.length; i++) {
			data[i] = new String[maxColumnsCount];
		}

		// fill data
		int row = 0;
		int col = 0;
		int startPos = 0;
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) == ',') {
				String value = contents.substring(startPos, i);
				data[row][col] = stripQuotes(value);
				
				// The next field starts right after the comma.
				startPos = i + 1;
				col++;
			}
			else if (contents.charAt(i) == 0x0D) {
				String value = contents.substring(startPos, i);
				data[row][col] = stripQuotes(value);
				
				startPos = ++i + 1;
				row++;
				col = 0;
			}
		}
	}
	
	private String stripQuotes(String str) {
		
		// An empty field is returned as it is.
		if (str.length() > 0 && str.charAt(0) == '"') str = str.substring(1);
		if (str.length() > 0 && str.charAt(str.length() - 1) == '"') str = str.substring(0, str.length() - 1);
		
		return str;
	}
	
	public int getRowsCount() {
		return data.length;
	}
	
	public int getColsCount() {
		// Fails when the file has no complete rows.
		return data[0].length;
	}
	
	public String getValue(int row, int col) {
		return data[row][col];
	}
}
