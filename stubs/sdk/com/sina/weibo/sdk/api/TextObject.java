// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.api;

/** Text part of a message shared to Weibo. */
public class TextObject {
    public String text;
}
