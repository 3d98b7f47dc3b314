/*
 * Declares the model call that fetches one page of transactions, given filter, ordering and paging
 * strings.
 */
package com.talranor.transactions.model;

import android.app.Activity;

public interface ITransactionModel {
    void onGetTransactionList(Activity activity,String filter,String initialRequest,String orderByFieldName,String page,String rowsPerPage);
}
