/*
 * Carries a BillingResult as a checked exception. The int-and-message constructors build that
 * result, and every path ends in the last constructor, which takes the exception message from the
 * result and keeps the result for getResponse.
 */
package game.kelimeci.billing;

public class BillingException extends Exception {
    BillingResult response;

    public BillingException(int response,String message){
        this(new BillingResult(response,message));
    }
    public BillingException(int response,String message,Exception cause){
        this(new BillingResult(response,message),cause);
    }
    public BillingException(BillingResult reseResult){
        this(reseResult,null);
    }
    public BillingException(BillingResult reseResult,Exception cause){
        super(reseResult.getMessage(),cause);
        this.response = reseResult;
    }
    public BillingResult getResponse(){ return response;}
}
