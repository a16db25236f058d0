/*
 * One html_table row: recordId maps to _id, createDate to crdate and version to ver.
 */
package app.model;

public class HtmlRecord {

    public Integer recordId;
    public String createDate;
    public String data;
    public String name;
    public String version;
}
