// Stand-in for the Xiaomi push SDK type com.xiaomi.mipush.sdk.MiPushMessage, which no registry serves. The app only passes it
// between the vendor callbacks and the push plugins, so it carries nothing of its own.
package com.xiaomi.mipush.sdk;

public class MiPushMessage implements java.io.Serializable {
}
