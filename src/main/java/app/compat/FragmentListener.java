/*
 * A callback pair that receives a g0_2 on attach and again on detach.
 */
package app.compat;

public interface FragmentListener {
    public void onAttachFragment(androidx.fragment.app.g0_2 fragment);

    public void onDetachFragment(androidx.fragment.app.g0_2 fragment);
}
