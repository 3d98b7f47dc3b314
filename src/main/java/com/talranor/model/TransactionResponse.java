/*
 * Adds a "data" payload, parsed as CategoryModel, to the status fields Gson also fills from the
 * ResponseStatus superclass.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Transaction response class
 * */
public class TransactionResponse extends ResponseStatus {

    @SerializedName("data")
    @Expose
    private CategoryModel transactionData;

    /**
     * @return transaction data
     * */
    public CategoryModel getTransactionData() {
        return transactionData;
    }
}
