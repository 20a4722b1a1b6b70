/*
 * Plain holder for one list row. Networkshow fills only levels and activeuser from each JSON
 * entry, so notification and date stay null there.
 */
package com.norrenex.gri.mmhd;

/** A network level and its active users, or a notification and its date. */
public class Clients {
    /**
     * The fields are package-private, so code in this package can also reach them without the
     * accessors.
     */
    String levels;
    String activeuser;
    String notification;
    String date;

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public String getActiveuser() {
        return activeuser;
    }

    public void setActiveuser(String activeuser) {
        this.activeuser = activeuser;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
