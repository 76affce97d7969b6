package com.ralvaza.ziraatmobil.enums;

/**
 * Uygulama içerisinde farklı görsel seçeneklerin sunulmasına izin vermek için bazı
 * işlemlerin bitiş akışlarında farklı adımların izlenmesine izin vermek için
 * proses bitiminde gerçekleşmek istenen adımlar bu parametre ile belirlenir. Bu
 * parametreye göre proses bitiminde başka ekranlara yönlendirme
 * gerçekleştirilir.
 */
public enum ProcessType {
    /**
     * This is the only constant, so every process-end routing decision described above rests on
     * it. Add new end steps as further constants.
     */
    AST_ACTIVATION_END()
}
