package app.billing;

public final class AcknowledgeListener implements b4.b_2 {
    public final BillingManager manager;

    public AcknowledgeListener(BillingManager billingManager) {
        this.manager = billingManager;
    }
}
