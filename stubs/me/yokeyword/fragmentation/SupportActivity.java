// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation.SupportActivity), an AppCompatActivity
// on the framework fragment manager (getSupportDelegate().getTransactionDelegate().start(f) starts f on top).
// Back goes first to the top fragment's onBackPressedSupport, then pops the back stack or finishes.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleRegistry;

public class SupportActivity extends AppCompatActivity {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry();

    public LifecycleRegistry getLifecycle() {
        return lifecycle;
    }

    /**
     * Builds a new delegate on the framework fragment manager at each call, whereas
     * Fragmentation's SupportActivity returns one delegate it keeps and works on the support
     * fragment manager.
     */
    public SupportDelegate getSupportDelegate() {
        return new SupportDelegate(getFragmentManager());
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        new TransactionDelegate(getFragmentManager()).loadRoot(containerId, fragment);
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = TransactionDelegate.top(getFragmentManager());
        if (top != null && top.onBackPressedSupport()) {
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
