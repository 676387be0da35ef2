/*
 * Maps the document_list object of the backend's answer, with one entry per upload slot. The field
 * names match APIService's form fields, and a slot the parser does not fill stays null.
 */
package com.zendabex.otpverificationss;

public class DocumentModel {
    private DocumentListModel dp, pan, adhaar, bankfile, adhaar_bk, joiningfile, signaturefile;

    public DocumentListModel getDp() {
        return dp;
    }

    public DocumentListModel getPan() {
        return pan;
    }

    public DocumentListModel getAdhaar() {
        return adhaar;
    }

    public DocumentListModel getBankfile() {
        return bankfile;
    }

    public DocumentListModel getAdhaar_bk() {
        return adhaar_bk;
    }

    public DocumentListModel getJoiningfile() {
        return joiningfile;
    }

    public DocumentListModel getSignaturefile() {
        return signaturefile;
    }
}
