// Stand-in for androidx.fragment.app.DialogFragment on the framework android.app.DialogFragment:
// requireActivity() is the host activity, as the app's activity type.
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

public class DialogFragment extends android.app.DialogFragment {

    public AppCompatActivity requireActivity() {
        return (AppCompatActivity) getActivity();
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.fm, tag);
    }
}
