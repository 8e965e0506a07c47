/*
 * Pairs a name with a View; the name can be changed later, but the view is set only through the
 * two-argument constructor.
 */
package app.model.holder;

import android.view.View;

/**
 * <p>Description: item</p>
 */

public class ViewItem {

    private String name;

    private View view;

    public String getName() {
        return name;
    }

    public View getView() {
        return view;
    }

    public void setName(String name){
        this.name = name;
    }
    public ViewItem(String name, View view){
        this.name = name;
        this.view = view;
    }

    public ViewItem(){
    }
}
