// Stand-in for the Meizu push SDK type com.meizu.cloud.pushsdk.handler.MzPushMessage, which no registry serves. The app only passes it
// between the vendor callbacks and the push plugins, so it carries nothing of its own.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage implements java.io.Serializable {
}
