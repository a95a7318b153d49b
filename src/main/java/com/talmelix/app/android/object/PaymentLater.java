/*
 * Three public int fields, days, price and canPaymentLater, with no behaviour.
 */
package com.talmelix.app.android.object;

public class PaymentLater 
{
	public int days;
	public int price;
	public int canPaymentLater;
}
