package com.norrenex.gri.mmhd;

/**
 * The signed-in user's balance history: each entry and its date, listed as Notificationshow lists
 * the notifications.
 */
public class Blancehistory extends Notificationshow {
    public Blancehistory() {
        url = "http://backend.example/api/balance_history.php";
    }
}
