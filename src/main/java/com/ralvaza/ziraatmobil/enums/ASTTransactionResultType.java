package com.ralvaza.ziraatmobil.enums;

/**
 * The constants carry no codes of their own, so any mapping from an external result depends on
 * name() or ordinal(). Renaming or reordering them changes that mapping.
 */
public enum ASTTransactionResultType {
    OK, // İşlem başarıyla tamamlandı.
    CANCELLED_BY_USER, // Kullanıcı AST ekranındaki iptal butonu ile işlemi iptal ettiğinde geriye döner.
    USER_CONFIRMATION_TIMEOUT, // AST ekranında işlem kodu/pin girilmemiş iken çağıran uygulamaya dönülür.
    INVALID_PIN, // AST alıcısında kullanıcı kimlik doğrulamayı geçmediğinde hata döner. Bu sayı işlem başına bir kaç kez artabilir.
    FAILED_SIGNATURE_NOT_VERIFIED, // Bankacılık sürecinde gerekli durumlarda imza doğrulaması yapılıyorsa ve doğrulanmıyorsa bu durumda döner.
    FAILED, // Satış ya da bir operasyonel hata meydana gelmiş olabilir.
    APP_DISCONNECTED, // Üye işyerinin fiziksel cihaz ile olan bağlantısı süreç içinde koptuğunda ya da bir nedenden dolayı o ana kadarki bekleyen tüm verilerini silerek yeniden oturum açtığında bu hata döner.
    WAITING_RESPONSE, // İstek daha önce yapılmış, sonucu bekleniyor.
    DEVICE_GO_ONLINE_TIMEOUT // Cihazın bankacılık mesajlarının cihaz tarafından gönderilmesi için online olması bekleniyor, süre aşıldı. İşlemi tekrar deneyiniz.
}
