package com.evdeno.lefun.contactsutil;

public class PhoneDto {
	private String name;
	private String telPhone;
	private boolean ischeck;
	private String sortLetters;
	private int position;
	/**
	 * Created once at class load. getInstance returns this same object to every caller, so fields
	 * set through it are shared by all of them.
	 */
	private static PhoneDto instance = new PhoneDto();

	public PhoneDto() {

	}
	
	public static PhoneDto getInstance(){
		return instance;
	}
	
	

	public String getName() {
		return name;
	}


	public int getPosition() {
		return position;
	}



	public void setPosition(int position) {
		this.position = position;
	}



	public void setName(String name) {
		this.name = name;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * ischeck stays false and position stays 0 here; the ischeck assignment below copies the field
	 * onto itself.
	 */
	public PhoneDto(String name, String telPhone) {
		super();
		this.name = name;
		this.telPhone = telPhone;
		this.ischeck = ischeck;
	}

	public PhoneDto(String name, String telPhone, boolean ischeck) {
		super();
		this.name = name;
		this.telPhone = telPhone;
		this.ischeck = ischeck;
	}

}
