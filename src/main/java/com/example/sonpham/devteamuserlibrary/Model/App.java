/*
 * Plain bean with a no-argument constructor and setters for name, package, icon and running, which
 * default to null and false.
 */
package com.example.sonpham.devteamuserlibrary.Model;

/**
 * An app listed under "apps" in the database: name, package, icon URL and whether it is promoted
 * now (running).
 */
public class App {
    private String name;
    private String packageName;
    private String icon;
    private boolean running;

    public App() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The property is exposed as getPackage and setPackage because package is a Java keyword and
     * can't name the field.
     */
    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
