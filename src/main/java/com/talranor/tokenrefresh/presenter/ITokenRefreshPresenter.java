/*
 * Entry point a view calls to start a device token refresh.
 */
package com.talranor.tokenrefresh.presenter;

public interface ITokenRefreshPresenter {
    void onTokenRefresh(String deviceToken, String deviceType);
}
