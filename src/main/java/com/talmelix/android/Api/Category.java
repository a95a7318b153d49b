/*
 * Holds a category's ID, map, name, order and link. The constructor sets them and the getters read
 * them, with no setters. Order is kept as a string, not a number.
 */
package com.talmelix.android.Api;

public class Category 
{	
	private int m_ID;
	private String m_Map;
	private String m_Name; 
	private String m_Order;
	private String m_Link;
	
	 public Category(int ID, String Map, String Name, String Order, String Link){
		 this.m_ID = ID;
		 this.m_Map = Map;
		 this.m_Name = Name;
		 this.m_Order = Order;
		 this.m_Link = Link;
	 }

	 public int GetID(){
		 return m_ID;
	 }
	 public String GetMap(){
		 return m_Map;
	 }
	 public String GetName(){
		 return m_Name;
	 }
	 public String GetOrder(){
		 return m_Order;
	 }
	 public String GetLink(){
		 return m_Link;
	 }
}
