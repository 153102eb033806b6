package com.evdeno.lefun.contactsutil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
	private Context context;

	public PhoneUtil(Context context) {
		this.context = context;
	}

	/**
	 * These match the contacts provider column names for a phone row's display name and number.
	 */
	public final static String NAME = "display_name";
	public final static String NUM = "data1";
	private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

	/**
	 * Returns one entry per phone row, so a contact with two numbers yields two entries. Every
	 * entry starts with ischeck false.
	 */
	public List<PhoneDto> getPhone() {
		List<PhoneDto> list = new ArrayList<PhoneDto>();
		Cursor cursor = context.getContentResolver().query(phoneUri,
				new String[] { NUM, NAME }, null, null, null);
		while (cursor.moveToNext()) {
			list.add(new PhoneDto(cursor.getString(cursor.getColumnIndex(NAME)),
					cursor.getString(cursor.getColumnIndex(NUM)), false));
		}
		return list;
	}
	
	
	
	public List<PhoneDto> getPhonesList(){
		List<PhoneDto> list = new ArrayList<PhoneDto>();
		Cursor cursor = context.getContentResolver().query(phoneUri,
				new String[] { NUM, NAME }, null, null, null);
		while (cursor.moveToNext()) {
		   String name=cursor.getString(cursor.getColumnIndex(NAME));
		   // skip names longer than 21 bytes
		   if(name.getBytes().length<=21){
			   list.add(new PhoneDto(cursor.getString(cursor.getColumnIndex(NAME)),
						cursor.getString(cursor.getColumnIndex(NUM)), false));
		   }
		}
		return list;
		
	}

}
