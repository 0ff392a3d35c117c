/*
 * Handles the end of consuming purchase "b". On a successful result it passes 1000 to
 * ScrabbleGUI.addHints, and on any result it clears BillingHelper.consuming.
 */
package game.kelimeci.billing;

import game.kelimeci.gui.ScrabbleGUI;

/**
 * Consumes purchase "b" and adds 1000 on success
 */
class ConsumeHandlerMedium implements ConsumeListener{
	final InventoryHandler owner;
	
	ConsumeHandlerMedium(InventoryHandler inventoryHandler){
		owner =inventoryHandler;
	}		
	@Override		
	public void onConsumeFinished(Purchase pur,
	    BillingResult result) {			
		if(result.isSuccess()){
			ScrabbleGUI.addHints(1000);
		}	
		// Cleared on failure as well, so a failed consume does not leave the flag set.
		BillingHelper.consuming=false;
	}
}
