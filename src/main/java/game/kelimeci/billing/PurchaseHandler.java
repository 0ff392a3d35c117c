/*
 * Gets the result of every purchase launched by BillingHelper. A successful purchase of one of the
 * five known skus starts a new inventory query, and that query is where the purchase is actually
 * applied.
 */
package game.kelimeci.billing;

/**
 * Called when purchase process is finished. Either succeeded or failed.
 */
class PurchaseHandler implements PurchaseListener{

	final BillingHelper owner;
	
	PurchaseHandler(BillingHelper billingHelper){
		owner = billingHelper;
	}
	
	@Override
	public void onPurchaseFinished(BillingResult result, Purchase info) {
		// On failure only the purchasing flag is cleared and nothing is queried.
		if (result.isFailure()) {
			BillingHelper.purchasing= false;					
			} else {					
				if(info.getSku().equals("c")||info.getSku().equals("b")||info.getSku().equals("a")
						||info.getSku().equals("e")||info.getSku().equals("d")){					
					// Query the inventory again to apply the purchase
					BillingHelper.queryInProgress=true;		
					BillingHelper.purchasing= false;
					// The query result reaches InventoryHandler, which consumes "a", "b" or "c"
					// and records "d" or "e".
					owner.queryInventory();
				}					
				// purchasing ends up false on every outcome, including a successful sku outside
				// the five listed.
				BillingHelper.purchasing= false;
			}	
	}
}
