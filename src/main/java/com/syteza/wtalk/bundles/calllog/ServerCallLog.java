/*
 * Declares an empty ServerCallLog type with no fields or methods.
 */
package com.syteza.wtalk.bundles.calllog;

public class ServerCallLog
{
}
