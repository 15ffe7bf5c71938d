// Stand-in for the Vivo push SDK type com.vivo.push.model.UPSNotificationMessage, which no registry serves. The app only passes it
// between the vendor callbacks and the push plugins, so it carries nothing of its own.
package com.vivo.push.model;

public class UPSNotificationMessage implements java.io.Serializable {
}
