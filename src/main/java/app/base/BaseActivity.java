package app.base;

import e.b.a.i_2;

/**
 * Base of the app's fragment-hosting screens: a fragment-stack activity, so its fragments can be loaded, found
 * and started on top, and views in it can observe its lifecycle.
 */
public class BaseActivity extends i_2 {
}
