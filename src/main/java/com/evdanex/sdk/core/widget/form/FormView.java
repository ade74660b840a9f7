/*
 * Base for a form row. It holds the inflated root view, the field type, a label that stays empty
 * until a subclass sets it, and a typed value. It also declares onActivated for subclasses to
 * respond when the row is chosen. ValueListener is the callback that pickers use to report a new
 * value.
 */
package com.evdanex.sdk.core.widget.form;

import android.view.ViewGroup;

import com.evdanex.sdk.core.enums.ProfileFieldType;
import com.evdanex.sdk.core.util.Logger;

public abstract class FormView<T> {

    private static final String TAG = Logger.tagFor(FormView.class);

    protected ViewGroup rootView;
    protected ProfileFieldType fieldType;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
    private T value;

    protected String label = "";

    public String getLabel() {
        return label;
    }

    protected abstract void onActivated();

    public interface ValueListener<T> {
        void onValueChanged(T value);
    }

    /**
     * Returns rootView in both cases; a null is logged, because it means the subclass's inflation
     * failed.
     */
    public ViewGroup getRootView() {
        if (rootView != null)
            return rootView;
        else
            Logger.logError(TAG, "viewGroup is null, maybe its view is not inflated properly");
        return rootView;
    }

}
