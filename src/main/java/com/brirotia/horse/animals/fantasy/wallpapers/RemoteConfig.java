/*
 * Holds the app's ad settings as a plain bean of five long values and six strings, each with a
 * public getter and setter. Firebase Realtime Database fills it through DataSnapshot.getValue and
 * writes it through setValue, matching record keys to these property names. This relies on the
 * public no-argument constructor Java supplies here.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

// Field names are the keys of the Firebase record, so they must stay as they are
public class RemoteConfig {

	public String commanded;
	public String geophysics;
	/**
	 * WallpaperActivity compares this with a roll from 1 to 100 and zeroes the "depends"
	 * preference when the roll is higher. For example, 30 keeps it for rolls 1 to 30 only.
	 */
	public long smallest;
	public long records;
	public long elisa;
	public long favorite;
	public long vendors;
	public String flavor;
	public String integers;
	public String hasbro;
	public String nirmalya;

	public String getCommanded() {
		return commanded;
	}

	public void setCommanded(String h) {
		commanded = h;
	}

	public String getGeophysics() {
		return geophysics;
	}

	public void setGeophysics(String h) {
		geophysics = h;
	}

	public long getSmallest() {
		return smallest;
	}

	public void setSmallest(long t) {
		smallest = t;
	}

	public long getRecords() {
		return records;
	}

	public void setRecords(long a) {
		records = a;
	}

	public long getElisa() {
		return elisa;
	}

	public void setElisa(long a) {
		elisa = a;
	}

	public long getFavorite() {
		return favorite;
	}

	public void setFavorite(long r) {
		favorite = r;
	}

	public long getVendors() {
		return vendors;
	}

	public void setVendors(long r) {
		vendors = r;
	}

	public String getFlavor() {
		return flavor;
	}

	public void setFlavor(String h) {
		flavor = h;
	}

	public String getIntegers() {
		return integers;
	}

	public void setIntegers(String h) {
		integers = h;
	}

	public String getHasbro() {
		return hasbro;
	}

	public void setHasbro(String h) {
		hasbro = h;
	}

	public String getNirmalya() {
		return nirmalya;
	}

	public void setNirmalya(String h) {
		nirmalya = h;
	}
}
