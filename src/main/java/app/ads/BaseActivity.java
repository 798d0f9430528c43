/*
 * Abstract Activity subclass with no fields, methods or overrides of its own.
 */
package app.ads;

import android.app.Activity;

public abstract class BaseActivity extends Activity {}
