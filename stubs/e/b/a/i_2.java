// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation.SupportActivity), an AppCompatActivity
// on the framework fragment manager: R(Class) = findFragment, T(container, fragment) = loadRootFragment,
// S() = getSupportDelegate (S().p().a(f) starts f on top), d() = getLifecycle. Back goes first to the top
// fragment's a() (onBackPressedSupport), then pops the back stack or finishes.
package e.b.a;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import b.o.e_2;

public class i_2 extends AppCompatActivity {
    private final e_2 lifecycle = new e_2();

    public e_2 d() {
        return lifecycle;
    }

    public h_2 S() {
        return new h_2(getFragmentManager());
    }

    public <T extends k> T R(Class<T> fragmentClass) {
        return fragmentClass.cast(getFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    public void T(int containerId, k fragment) {
        new j_2(getFragmentManager()).loadRoot(containerId, fragment);
    }

    @Override
    public void onBackPressed() {
        k top = j_2.top(getFragmentManager());
        if (top != null && top.a()) {
            return;
        }
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
