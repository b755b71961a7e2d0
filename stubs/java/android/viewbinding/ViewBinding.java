// Stand-in for the unserved com.android.databinding:viewbinding library: the supertype that
// android.databinding.ViewDataBinding (library 9.5.0) implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
