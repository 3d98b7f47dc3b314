/*
 * Stand-in for the Facebook SDK's FacebookException: the error type of FacebookCallback. The
 * stand-in login has no failure of its own (no network), so it never raises one.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
