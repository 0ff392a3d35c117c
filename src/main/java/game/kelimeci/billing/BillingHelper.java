/*
 * Drives in-app billing through BillingClient for five products named "a" to "e". The constructor
 * starts setup, and SetupHandler calls queryInventory when setup succeeds. InventoryHandler then
 * consumes or records what was bought. PurchaseHandler queries the inventory again after each
 * successful purchase, so new purchases are applied along the same path. The public static flags
 * are shared by every instance and are set by those handler classes, so callers can poll them to
 * see which step is running.
 */
package game.kelimeci.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.gui.ViewClickListener;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Helper class that sets up billing, queries the inventory and launches purchases.
 *
 */
public class BillingHelper {
	
	// Billing setup completed successfully
	public static boolean setupDone=false;
	// Inventory query process is running
	public static boolean queryInProgress = false;
	// Consuming process is running
	public static boolean consuming = false;
	// Purchase process is running
	public static boolean purchasing= false;
	// Indicates that the inventory has been checked
	public static volatile boolean inventoryChecked = false;
	
	/**
	 * Set through setGui. SetupHandler calls its onViewClick(null) when setup fails, and skips
	 * that call while this is still null.
	 */
	ViewClickListener gui = null;
	// Helper variable for communicating with Android billing classes
	public BillingClient helper;
	// Receives the results of launched purchases
	private PurchaseListener purchaseListener;
	
	// Consume sign for the received purchases
	private boolean consumeOnFinish;
	
	public BillingHelper(Context ctxt,boolean pcon){
		// The client is given the value of WordDatabase property 3.
		helper = new BillingClient(ctxt,WordDatabase.getInstance().getProp(3));
		helper.setAutoReconnect(false);
		
		consumeOnFinish=pcon;
		// Initialization bindings
		helper.startSetup(new SetupHandler(this));		
		// This one PurchaseHandler instance receives the result of every buy method below.
		purchaseListener = new PurchaseHandler(this);
	}	
	// Queries users' inventory. Checks for existing purchases
	public void queryInventory(){
		// Set before the async call and cleared by InventoryHandler.onQueryFinished, whether the
		// query succeeded or failed.
		queryInProgress = true;
		helper.queryInventoryAsync(new InventoryHandler(this));
	}
	
	// Initiate purchasing process for product A
	public void buyProductA(Activity ak){
		// Need to set up a random string
		byte[] merchantSignature = new byte[32];
		// Fills the 32 bytes from SecureRandom, each with a value from 0 to 199. The Base64 text
		// of the array is passed along with the purchase.
		Random rnd=new SecureRandom();
		for(int i=0;i<32;i++)
			merchantSignature[i] = (byte)rnd.nextInt(200);
		
		purchasing= true;
		// Each product has its own request code here (10003 for "a"), and all results go to
		// purchaseListener. purchasing stays true until PurchaseHandler clears it.
		helper.launchPurchase(ak, "a", 10003, purchaseListener, 
				Base64.encodeToString(merchantSignature,Base64.DEFAULT));
	}
	
	// Initiate purchasing process for product B
	public void buyProductB(Activity ak){
		// Need to set up a random string
		byte[] merchantSignature = new byte[32];
		Random rnd=new SecureRandom();
		for(int i=0;i<32;i++)
			merchantSignature[i] = (byte)rnd.nextInt(200);
		
		purchasing= true;
		// Same steps as buyProductA, with sku "b" and request code 10001.
		helper.launchPurchase(ak, "b", 10001, purchaseListener, 
				Base64.encodeToString(merchantSignature,Base64.DEFAULT));
	}
	
	// Initiate purchasing process for product C
	public void buyProductC(Activity ak){
		// Need to set up a random string
		byte[] merchantSignature = new byte[32];
		Random rnd=new SecureRandom();
		for(int i=0;i<32;i++)
			merchantSignature[i] = (byte)rnd.nextInt(200);
		
		purchasing= true;
		// Same steps as buyProductA, with sku "c" and request code 10002.
		helper.launchPurchase(ak, "c", 10002, purchaseListener, 
				Base64.encodeToString(merchantSignature,Base64.DEFAULT));
	}
	
	// Initiate purchasing process for product D
	public void buyProductD(Activity ak){
		// Need to set up a random string
		byte[] merchantSignature = new byte[32];
		Random rnd=new SecureRandom();
		for(int i=0;i<32;i++)
			merchantSignature[i] = (byte)rnd.nextInt(200);
		
		purchasing= true;
		// Same steps as buyProductA, with sku "d" and request code 10004.
		helper.launchPurchase(ak, "d", 10004, purchaseListener, 
				Base64.encodeToString(merchantSignature,Base64.DEFAULT));
	}
	
	// Initiate purchasing process for product E
	public void buyProductE(Activity ak){
		// Need to set up a random string
		byte[] merchantSignature = new byte[32];
		Random rnd=new SecureRandom();
		for(int i=0;i<32;i++)
			merchantSignature[i] = (byte)rnd.nextInt(200);
		
		purchasing= true;
		// Same steps as buyProductA, with sku "e" and request code 10005.
		helper.launchPurchase(ak, "e", 10005, purchaseListener, 
				Base64.encodeToString(merchantSignature,Base64.DEFAULT));
	}
	
	public void setGui(ViewClickListener igui){
		gui = igui;
	}
}
