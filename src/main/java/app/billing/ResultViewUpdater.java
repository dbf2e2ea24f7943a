package app.billing;

public final class ResultViewUpdater
implements Runnable {
    public final ScanAnimationCallback holder;

    public ResultViewUpdater(final ScanAnimationCallback scanAnimationCallback) {
        this.holder = scanAnimationCallback;
    }

    @Override
    public final void run() {
        ScanAnimationCallback holder = this.holder;
        // 8 is View.GONE and 0 is View.VISIBLE. The animation is hidden before the result views
        // and ad appear.
        holder.animationView.setVisibility(8);
        holder.imageView.setVisibility(0);
        holder.textView.setVisibility(0);
        holder.adLoader.showNative(holder.activity, holder.layout, 1);
    }
}
