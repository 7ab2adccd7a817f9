// Stand-in for a vivo notification message; the app reads nothing of it.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
