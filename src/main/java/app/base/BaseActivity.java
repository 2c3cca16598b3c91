package app.base;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's fragment-hosting screens: a fragment-stack activity, so its fragments can be loaded, found
 * and started on top, and views in it can observe its lifecycle.
 */
public class BaseActivity extends SupportActivity {
}
