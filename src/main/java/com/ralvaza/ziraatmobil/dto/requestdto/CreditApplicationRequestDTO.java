/*
 * Carries the fields of a credit application: Gelir, TcKimlikNo, MusteriNo, Vade, KrediTipi, CepNo
 * and KrediTutari, all as text, plus a numeric Action. The accessors pass values through without
 * parsing or checks.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CreditApplicationRequestDTO extends BaseRequestDTO {

    private String Gelir;
    private String TcKimlikNo;
    private String MusteriNo;
    private String Vade;
    private String KrediTipi;
    private String CepNo;
    private String KrediTutari;
    /**
     * Action is a double starting at 0.0, while every text field starts null; because all the
     * other values are strings, any number format they need is up to the caller.
     */
    private double Action;

    public CreditApplicationRequestDTO(){
        super();
    }

    public double getAction() {
        return Action;
    }

    public void setAction(double action) {
        Action = action;
    }

    public String getTcKimlikNo() {
        return TcKimlikNo;
    }

    public void setTcKimlikNo(String tcKimlikNo) {
        TcKimlikNo = tcKimlikNo;
    }

    public String getMusteriNo() {
        return MusteriNo;
    }

    public void setMusteriNo(String musteriNo) {
        MusteriNo = musteriNo;
    }

    public String getVade() {
        return Vade;
    }

    public void setVade(String vade) {
        Vade = vade;
    }

    public String getKrediTipi() {
        return KrediTipi;
    }

    public void setKrediTipi(String krediTipi) {
        KrediTipi = krediTipi;
    }

    public String getGelir() {
        return Gelir;
    }

    public void setGelir(String gelir) {
        Gelir = gelir;
    }

    public String getCepNo() {
        return CepNo;
    }

    public void setCepNo(String cepNo) {
        CepNo = cepNo;
    }

    public String getKrediTutari() {
        return KrediTutari;
    }

    public void setKrediTutari(String krediTutari) {
        KrediTutari = krediTutari;
    }
}
