/*
 * Signals a response whose data is null, which an RxJava2 map cannot emit.
 */
package com.dorrivex.mituan.network;

public class NoDataException extends RuntimeException {

    public NoDataException() {
        super("RxJava2 cannot send null");
    }
}
