/*
 * View binding for the no-internet dialog, exposing its dismiss button; inflate takes the same
 * parent and attach arguments as LayoutInflater.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import satellite.finder.comptech.R;

/**
 * View binding of dialog_internet.xml.
 */
public final class DialogInternetBinding {
    private final View root;
    public final Button btnDismiss;

    private DialogInternetBinding(View root) {
        this.root = root;
        this.btnDismiss = root.findViewById(R.id.btn_dismiss);
    }

    public View getRoot() {
        return root;
    }

    /**
     * With attachToParent true, inflate returns the parent rather than the dialog root, so
     * btnDismiss is then looked up inside the parent and getRoot returns the parent.
     */
    public static DialogInternetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogInternetBinding(inflater.inflate(R.layout.dialog_internet, parent, attachToParent));
    }
}
