/*
 * Turns a UTF-8 stream into a list of string arrays, one per line, in file order, with no quoting
 * or header handling. read drains and closes the stream, so a CSVFile serves one call, and a
 * second call finds the stream closed; FindDrill opens data1 afresh for the one call it makes.
 */
package com.melvelor.ThreadKing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a raw data file: one row a line, fields split on commas. String.split drops trailing
 * empty fields, so a row without its last fields comes back shorter.
 */
public class CSVFile {

    private final InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public ArrayList<String[]> read() {
        ArrayList<String[]> resultList = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                resultList.add(line.split(","));
            }
        } catch (IOException e) {
            // I/O errors come out unchecked, so callers need no throws clause.
            throw new RuntimeException("Error reading CSV file", e);
        }
        return resultList;
    }
}
