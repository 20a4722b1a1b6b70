package com.norrenex.gri.mmhd;

/**
 * One row of a list: a network level with its active users (NetworkAdapter), or a notification
 * or balance entry with its date (notiadapter).
 */
public class Clients {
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
