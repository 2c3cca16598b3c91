// Stand-in for androidx.fragment.app.DialogFragment on the framework android.app.DialogFragment:
// N1(Bundle) = onCreateDialog, Q1(fm, tag) = show, v() = getActivity.
package b.m.a;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class b_2 extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return N1(savedInstanceState);
    }

    public Dialog N1(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public AppCompatActivity v() {
        return (AppCompatActivity) getActivity();
    }

    public void Q1(h manager, String tag) {
        show(manager, tag);
    }

    public void show(h manager, String tag) {
        show(manager.fm, tag);
    }
}
