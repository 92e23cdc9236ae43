/*
 * Stand-in for the data-binding runtime (androidx.databinding), written from the committed
 * callers: maps an inflated layout to the binding class generated for it.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /**
     * Returns the binding for {@code view}, the root inflated from {@code layoutId}, or null when
     * this mapper does not know the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
