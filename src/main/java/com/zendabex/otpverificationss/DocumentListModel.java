/*
 * Holds one stored document's file name as parsed from the backend's JSON.
 */
package com.zendabex.otpverificationss;

public class DocumentListModel {
    private String filename;

    public String getFilename() {
        return filename;
    }
}
