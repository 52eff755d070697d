/*
 * Shared string constants and three empty byte arrays; because the arrays are empty, LEN_A, LEN_B
 * and LEN_C are all 0.
 */
package com.qihoo.channel;

public interface Const {

    String PREFIX = "";

    String ERROR = "err";

    String DEFAULT_CHARSET = "UTF-8";

    byte[] EMPTY_BYTES_A = new byte[] {};

    byte[] EMPTY_BYTES_B = new byte[] {};

    byte[] EMPTY_BYTES_C = new byte[] {};

    int LEN_A = EMPTY_BYTES_A.length;

    int LEN_B = EMPTY_BYTES_B.length;

    int LEN_C = EMPTY_BYTES_C.length;

    String DEFAULT = "default";
}
