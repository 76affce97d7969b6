/*
 * Gson-style model of a saving view response built on BaseResponsePOJO, whose field names equal
 * the JSON keys. It holds a list of KazandiranKazancInfo entries, and getKazancLenght reports how
 * many entries are currently stored.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class BankCardSavingViewResponsePOJO extends BaseResponsePOJO {

	/**
	 * Starts as an empty list, so a fresh instance reports a count of 0 rather than failing.
	 */
	@Expose
	private List<KazandiranKazancInfo> KazandiranKazancInfo = new ArrayList<KazandiranKazancInfo>();

	
	public List<KazandiranKazancInfo> getKazandiranKazancInfo() {
		return KazandiranKazancInfo;
	}
	
	/**
	 * Returns the size of whatever list is currently stored; it throws NullPointerException if
	 * setKazandiranKazancInfo was given null.
	 */
	public int getKazancLenght(){
		return KazandiranKazancInfo.size();
	}

	/**
	 * Stores the given reference as is, so later counts reflect that list and any changes the
	 * caller makes to it.
	 */
	public void setKazandiranKazancInfo(List<KazandiranKazancInfo> KazandiranKazancInfo) {
		this.KazandiranKazancInfo = KazandiranKazancInfo;
	}


	/**
	 * One entry of the list. KazancTutar is a boxed Double, so it stays null when never set,
	 * whereas the long fields default to 0; only the amount can tell missing apart from zero.
	 */
	public class KazandiranKazancInfo {

		@Expose
		private long MusteriNo;

		@Expose
		private long CardNo;

		@Expose
		private long Ekno;

		@Expose
		private Double KazancTutar;

		@Expose
		private String Donem;

		@Expose
		private String Tipi;

		@Expose
		private String UniqueID;

		public long getMusteriNo() {
			return MusteriNo;
		}

		public void setMusteriNo(long MusteriNo) {
			this.MusteriNo = MusteriNo;
		}

		public long getCardNo() {
			return CardNo;
		}

		public void setCardNo(long CardNo) {
			this.CardNo = CardNo;
		}

		public long getEkno() {
			return Ekno;
		}

		public void setEkno(long Ekno) {
			this.Ekno = Ekno;
		}

		public Double getKazancTutar() {
			return KazancTutar;
		}

		public void setKazancTutar(Double KazancTutar) {
			this.KazancTutar = KazancTutar;
		}

		public String getDonem() {
			return Donem;
		}

		public void setDonem(String Donem) {
			this.Donem = Donem;
		}

		public String getTipi() {
			return Tipi;
		}

		public void setTipi(String Tipi) {
			this.Tipi = Tipi;
		}

		public String getUniqueID() {
			return UniqueID;
		}

		public void setUniqueID(String UniqueID) {
			this.UniqueID = UniqueID;
		}

	
	}

}
