// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.api;

/** A message shared to Weibo (text only here). */
public class WeiboMultiMessage {
    public TextObject textObject;
}
