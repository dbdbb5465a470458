/*
 * Holds one unused voucher as read from the server. It gives the amount as a one-decimal string
 * and classifies the voucher by voucherType and voucherDiscount.
 */
package com.pingan.base.module.http.model;

public class UnuseCoupons {
	public boolean isNew;
	public String voucherId;
	public String voucherName;
	private int voucherType;
	public String expiredEndDate;
	public String voucherDiscount;
	public String expiredEndDateStr;
	public String expiredStartDateStr;
	public String expiredStartDate;
	public String voucherReceiveId;
	public String voucherSendId;
	public String usingDate;

	private int voucherAmt;

	public String getVoucherAmt(){
		// voucherAmt is held in hundredths. For example, 1250 becomes 12.5f and formats as "12.5".
		// The default locale picks the decimal separator.
		return String.format("%.1f", voucherAmt / 100f);
	}

	public boolean isCashType(){
		return voucherType == 1;
	}

	public boolean isDiscount(){
		if(voucherType == 2){
			Float discount;
			try{
				// A null or unparsable discount counts as 0. A type-2 voucher like that reports
				// isFree() true and isDiscount() false.
				discount = voucherDiscount == null ? 0 : Float.valueOf(voucherDiscount);
			}catch(NumberFormatException e){
				discount = 0f;
			}

			return discount.floatValue() > 0;
		}

		return false;
	}

	public boolean isFree(){
		if(voucherType == 2){
			Float discount;
			try{
				discount = voucherDiscount == null ? 0 : Float.valueOf(voucherDiscount);
			}catch(NumberFormatException e){
				discount = 0f;
			}

			// Only type-2 vouchers can be free; any other type returns false.
			return discount == 0;
		}

		return false;
	}
}
