/*
 * Holds a user's account details and renders the display name, email, phone, address and city as
 * an HTML fragment. The password, VIP flag, status and days left are stored but not rendered.
 */
package com.talmelix.app.android.object;

public class UserInfo 
{
	private String mUserName;
	private String mDisplayName;
	private String mPhoneNumber;
	private String mAddress;
	private String mCity;
	private String mPass;
	private boolean mIsVip;
    /**
     * Stays 0 until setStatus is called.
     */
    private int mStatus = 0;
    private String mVipDayLeft;
    
    public UserInfo()
	{
	}
	
	public void setUserName(String UserName)
	{
		mUserName = UserName;
	}

	public String getUserName()
	{
		return mUserName;
	}
	
	public void setDisplayName(String displayName)
	{
		mDisplayName = displayName;
	}

	public String getDisplayName()
	{
		return mDisplayName;
	}
	
	public void setPhoneNumber(String phoneNumber)
	{
		mPhoneNumber = phoneNumber;
	}

	public String getPhoneNumber()
	{
		return mPhoneNumber;
	}
	
	public void setAddress(String address)
	{
		mAddress = address;
	}

	public String getAddress()
	{
		return mAddress;
	}
	
	public void setCity(String city)
	{
		mCity = city;
	}

	public String getCity()
	{
		return mCity;
	}
	
	public void setVip(boolean isVip)
	{
		mIsVip = isVip;
	}

	public boolean getVip()
	{
		return mIsVip;
	}
	
	public void setStatus(int status)
	{
		mStatus = status;
	}

	public int getStatus()
	{
		return mStatus;
	}
	
	public void setVipDayLeft(String vipDayLeft)
	{
		mVipDayLeft = vipDayLeft;
	}

	public String getVipDayLeft()
	{
		return mVipDayLeft;
	}
	
	public void setPassword(String pass)
	{
		mPass = pass;
	}

	public String getPassword()
	{
		return mPass;
	}
	
	public String createARowInfo(String name, String content)
	{
		String infor = "";
		if (content != null && content.length() > 0)
			infor = "<font color=\"#FF6600\" style=\"font-weight:bold;\"  >" + name + " </font>"+ "<font color=\"#D0D0D0\" style=\"font-weight:normal;\" >" + content + "</font>";
		return infor;
	}
	
	public String createHTMLInfoAcc()
	{
		// The rows are always joined with four <br> tags, so an empty field leaves a blank line.
		// mUserName is the value shown under the email label.
		String info = "";
		info += createARowInfo("Họ tên:", mDisplayName);
		info += "<br>";
		info += createARowInfo("Email:", mUserName);
		info += "<br>";
		info += createARowInfo("Số điện thoại:", mPhoneNumber);
		info += "<br>";
		info += createARowInfo("Địa chỉ:", mAddress);
		info += "<br>";
		info += createARowInfo("Thành phố:", mCity);
		return info;
	}
}
