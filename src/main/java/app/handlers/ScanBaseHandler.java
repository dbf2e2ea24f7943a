/*
 * Abstract base that implements ActivityInjector without adding any members.
 */
package app.handlers;

import changelanguage.ui.ActivityInjector;

public abstract class ScanBaseHandler implements ActivityInjector {
}
