// Stand-in for the Meizu push SDK type com.meizu.cloud.pushsdk.platform.message.SubAliasStatus, which no registry serves. The app only passes it
// between the vendor callbacks and the push plugins, so it carries nothing of its own.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus implements java.io.Serializable {
}
