/*
 * Immutable pair of an icon resource id and the row text for the drawer menu.
 */
package com.example.pc.forecast.model;

/**
 * One drawer menu row: its icon and its text ("HEADER" and "LINE" mark the special rows).
 */
public class Nav_menu_item
{
    private int icon;
    private String text;

    public Nav_menu_item(int icon, String text)
    {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
