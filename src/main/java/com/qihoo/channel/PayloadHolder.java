/*
 * Mutable pair of a byte array and an index, null and -1 until set.
 */
package com.qihoo.channel;

/**
 * 存放字节数据
 * 
 */
final class PayloadHolder {
    public byte[] data = null;
    public int index = -1;

    public PayloadHolder() {}
}
