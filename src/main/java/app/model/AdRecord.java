/*
 * Plain holder of ad fields with no behaviour; all fields start null.
 */
package app.model;

public class AdRecord {
    public String url;
    public String recordKey;
    public String name;
    public String type;
    public String title;
    public String extra;
}
