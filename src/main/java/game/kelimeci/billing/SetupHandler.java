/*
 * Receives the billing setup result. Success sets setupDone and starts the first inventory query;
 * failure clears setupDone and notifies the gui listener if one was set.
 */
package game.kelimeci.billing;

/**
 * Checks if billing service is properly initialized through setupListener
 *
 */
class SetupHandler implements SetupListener{

	final BillingHelper owner;
	
	SetupHandler(BillingHelper billingHelper){
		owner=billingHelper;
	}
	
	@Override		
	public void onSetupFinished(BillingResult result) {				
		if(result.isSuccess()){
			BillingHelper.setupDone=true;				
			// Check the inventory for past purchases.
			owner.queryInventory();								
		}
		else{
			BillingHelper.setupDone=false;
			// gui may still be null when setup finishes, since it is only set through setGui.
			if(owner.gui!=null)
				owner.gui.onViewClick(null);
		}	
	}
}
