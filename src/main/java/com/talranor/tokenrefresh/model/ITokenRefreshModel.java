/*
 * Declares the one call that sends a device token and device type for refresh.
 */
package com.talranor.tokenrefresh.model;

public interface ITokenRefreshModel {
  void onTokenRefreshApi(String deviceToken, String deviceType);
}
