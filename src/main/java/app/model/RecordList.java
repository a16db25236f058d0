/*
 * Wraps a list of HtmlRecord; the list starts null.
 */
package app.model;

import java.util.List;

public class RecordList {
    public List<HtmlRecord> records;
}
