package com.facebook;

/**
 * Stand-in for the Facebook SDK's exception for an operation that the user canceled.
 */
public class FacebookOperationCanceledException extends RuntimeException {
}
