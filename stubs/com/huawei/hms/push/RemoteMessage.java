// Stand-in for the Huawei push SDK type com.huawei.hms.push.RemoteMessage, which no registry serves. The app only passes it
// between the vendor callbacks and the push plugins, so it carries nothing of its own.
package com.huawei.hms.push;

public class RemoteMessage implements java.io.Serializable {
}
