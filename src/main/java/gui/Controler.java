/*
 * Lets UI parts ask the main window to open a web address.
 */
package gui;

public interface Controler {
    public void displayURL(String url);
}
