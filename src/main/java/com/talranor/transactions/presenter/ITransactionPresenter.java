/*
 * Declares the entry point a screen calls to request one page of transactions.
 */
package com.talranor.transactions.presenter;

import android.app.Activity;

public interface ITransactionPresenter {
      void onGetTransactionsList(Activity activity,String filter,String initialRequest,String orderByFieldName,String page,String rowsPerPage);
}
