/*
 * The json_data object: a status such as TRUE or FALSE, a message the tests expect as a toast, and
 * the document list.
 */
package com.zendabex.otpverificationss;

public class ProfileModel {
    private String status;
    private String message;
    private DocumentModel document_list;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DocumentModel getDocument_list() {
        return document_list;
    }
}
