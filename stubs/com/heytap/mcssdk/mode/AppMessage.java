// Stand-in for the OPPO push SDK type com.heytap.mcssdk.mode.AppMessage, which no registry serves. The app only passes it
// between the vendor callbacks and the push plugins, so it carries nothing of its own.
package com.heytap.mcssdk.mode;

public class AppMessage implements java.io.Serializable {
}
