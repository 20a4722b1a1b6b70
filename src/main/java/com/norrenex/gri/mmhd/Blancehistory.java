/*
 * Reuses Notificationshow's list and only replaces its url, which the constructor sets before any
 * view is created.
 */
package com.norrenex.gri.mmhd;

/** The balance history: entries and dates, listed as Notificationshow lists its notifications. */
public class Blancehistory extends Notificationshow {
    public Blancehistory() {
        url = "http://backend.example/api/balance_history.php";
    }
}
