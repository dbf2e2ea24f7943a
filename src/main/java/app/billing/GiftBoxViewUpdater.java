package app.billing;

import android.view.View;

/**
 * Runs once the gift-box dialog's native ad has loaded: the animation gives way to the close
 * button, the label and the ad.
 */
public final class GiftBoxViewUpdater
implements Runnable {
    public final GiftBoxDialogCallback holder;

    public GiftBoxViewUpdater(final GiftBoxDialogCallback dialogCallback) {
        this.holder = dialogCallback;
    }

    @Override
    public final void run() {
        // The animation is hidden before the close button, label and ad appear.
        holder.animationView.setVisibility(View.GONE);
        holder.closeButton.setVisibility(View.VISIBLE);
        holder.adLabel.setVisibility(View.VISIBLE);
        holder.adManager.showNative(holder.activity, holder.adContainer, 1);
    }
}
