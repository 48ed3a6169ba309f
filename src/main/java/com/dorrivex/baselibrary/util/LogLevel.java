/*
 * Declares four log severities in order from debug to error.
 */
package com.dorrivex.baselibrary.util;

public enum LogLevel {debug, info, warn, error}
