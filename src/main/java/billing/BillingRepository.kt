package billing

/**
 * The billing data source handed to GoogleBillingViewModel; the view model calls none of its
 * members, so it has none.
 */
class BillingRepository
