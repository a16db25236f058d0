/*
 * Pairs a label with a view and a visibility flag that starts out true.
 */
package app.model;

import android.view.View;

public class ViewItem {

    public String label;
    public View view;
    public boolean visible;

    public ViewItem(String label, View view) {
        this.label = label;
        this.view = view;
        this.visible = true;
    }
}
