/*
 * Holds the result of a payment call as three Strings decoded by Gson from upper-case keys.
 * errorNumber stays text, so numeric checks on it need parsing, and any absent key reads as null.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentStatus {

    @Expose
    @SerializedName("ERRORNO")
    private String errorNumber;

    @Expose
    @SerializedName("MESSAGE")
    private String message;

    @Expose
    @SerializedName("TRANSACTIONNO")
    private String transactionNumber;

    public String getErrorNumber() {
        return errorNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }
}
